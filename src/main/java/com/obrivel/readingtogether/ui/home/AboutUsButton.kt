/*
 * Composable confirm button, labelled with the platform's OK string, whose click sets the shared
 * showAboutUs flag to false.
 */
package com.obrivel.readingtogether.ui.home

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

internal class AboutUsButton(
    private val showAboutUs: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // The handler is remembered with showAboutUs as its key, so recomposition reuses the same
        // object.
        Button(
            onClick = remember(showAboutUs) { CloseAboutUsAction(showAboutUs) }
        ) {
            Text(
                stringResource(android.R.string.ok)
            )
        }
    }

}
