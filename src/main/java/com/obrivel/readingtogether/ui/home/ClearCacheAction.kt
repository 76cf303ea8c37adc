/*
 * Click handler that closes the menu, asks the download view model to clean its cache, then shows
 * a short confirmation toast.
 */
package com.obrivel.readingtogether.ui.home

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.obrivel.readingtogether.R
import com.obrivel.readingtogether.download.FileDownloadViewModel

internal class ClearCacheAction(
    private val fileDownloadViewModel: FileDownloadViewModel,
    private val context: Context,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        fileDownloadViewModel.cleanCache()
        // The toast follows cleanCache directly, with nothing checked in between.
        Toast.makeText(context, R.string.clean_cache_completed, Toast.LENGTH_SHORT)
            .show()
    }

}
