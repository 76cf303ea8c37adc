/*
 * Builds the five items of a dropdown menu: clean cache, check for update, open privacy policy,
 * about us and logout. Every item's action gets the shared expanded flag and sets it to false, so
 * the menu collapses after a choice. The about-us action also sets showAboutUs to true for other
 * composables to react to. The context feeds the toast and browser actions, while the two view
 * models receive the cache and logout requests.
 */
package com.obrivel.readingtogether.ui.home

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.obrivel.readingtogether.R
import com.obrivel.readingtogether.download.FileDownloadViewModel

internal class DropdownMenuContent(
    private val expanded: MutableState<Boolean>,
    private val onCheckUpdate: () -> Unit,
    private val showAboutUs: MutableState<Boolean>,
    private val fileDownloadViewModel: FileDownloadViewModel,
    private val context: Context,
    private val homeViewModel: HomeViewModel
) {
    // Items of the home top bar's dropdown menu; scope is the menu's column
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The clear-cache, privacy-policy and logout handlers are built anew on each
        // recomposition, unlike the two remembered ones.
        DropdownMenuItem(
            text = {
                Text(
                    stringResource(
                        R.string.clean_cache
                    )
                )
            },
            onClick = ClearCacheAction(fileDownloadViewModel, context, expanded)
        )
        DropdownMenuItem(
            text = {
                Text(
                    stringResource(
                        R.string.check_update
                    )
                )
            },
            onClick = remember(expanded, onCheckUpdate) {
                // Remembered with its inputs as keys, so a new handler is made only when expanded
                // or onCheckUpdate changes.
                CheckUpdateAction(
                    expanded,
                    onCheckUpdate
                )
            }
        )
        DropdownMenuItem(
            text = {
                Text(
                    stringResource(
                        R.string.open_privacy_policy
                    )
                )
            },
            onClick = OpenPrivacyPolicyAction(context, expanded)
        )
        DropdownMenuItem(
            text = {
                Text(
                    stringResource(
                        R.string.about_us
                    )
                )
            },
            onClick = remember(expanded, showAboutUs) {
                // Keyed on both flags; the handler closes the menu and raises showAboutUs.
                ShowAboutUsAction(
                    expanded,
                    showAboutUs
                )
            }
        )
        // Logout shows its toast before it collapses the menu and calls the view model.
        DropdownMenuItem(
            text = {
                Text(
                    stringResource(
                        R.string.logout
                    )
                )
            },
            onClick = LogoutAction(context, homeViewModel, expanded)
        )
    }

}
