/*
 * Shows a centered icon button inside a box with 5 dp of padding, and forwards taps to onClick.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MapResetButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    BoxWithConstraints(
        modifier.padding(5.dp), Alignment.Center
    ) {
        // The button's content comes from mapResetButtonIcon, and onClick is passed through as its
        // click handler.
        IconButton(onClick, content = mapResetButtonIcon)
    }
}
