/*
 * Layout callback that MapFlowBlankList attaches to each blank of its second row. Its steps match
 * the first-row reporter: it reads the bounds relative to the root layout, writes a BlankCenter
 * log entry, and sends the blank's id, the pixel center and the constructor length as dp. Because
 * of this, callers can treat blanks of both rows alike.
 */
package com.obrivel.readingtogether.ui.map.component

import android.util.Log
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import java.util.UUID

class MapFlowBlankListSecondRowReporter(
    private val blankLength: Float,
    private val onPositioned: (UUID, center: Offset, length: Dp) -> Unit,
    private val blank: MapBlankUiState
) : (LayoutCoordinates) -> Unit {
    /**
     * Errors from boundsInRoot or onPositioned are printed, not rethrown. Unspecified centers
     * return before the callback runs.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        try {
            val bounds = coordinates.boundsInRoot()
            val center = bounds.center
            if(center.isUnspecified) return
            Log.d("BlankCenter", "$center ${bounds.size} ${blankLength.dp}")
            onPositioned(blank.id, center, blankLength.dp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
