/*
 * Positioning callback for each RIGHT blank, built like the LEFT and CENTER ones: the root-space
 * bounds give the center, and blankSize gives the diameter. Each new placement of the blank
 * triggers a new report with the current center.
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

/**
 * Reports blank.id with the center of its root-space bounds. blankSize as dp is sent in place of
 * the measured width.
 */
class MapDoubleBubbleTopRightBlankReporter(
    private val blankSize: Float,
    private val onBlankPositioned: (UUID, center: Offset, diameter: Dp) -> Unit,
    private val blank: MapBlankUiState
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        try {
            // boundsInRoot is clipped by ancestors, so a blank partly outside the visible area
            // reports the center of the part still inside.
            val bounds = coordinates.boundsInRoot()
            val center = bounds.center
            if(center.isUnspecified) return
            Log.d("BlankCenter", "$center ${bounds.size} ${blankSize.dp}")
            // Only reached with a specified center, so the callback never sees Offset.Unspecified.
            onBlankPositioned(blank.id, center, blankSize.dp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
