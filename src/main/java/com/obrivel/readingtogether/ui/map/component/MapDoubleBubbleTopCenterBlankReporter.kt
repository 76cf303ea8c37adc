/*
 * Layout callback for one CENTER blank. It passes blank.id, the center of the blank's root-space
 * bounds and the fixed blankSize as dp to onBlankPositioned. MapDoubleBubbleTop makes one per
 * blank, and its body matches the LEFT and RIGHT blank reporters.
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

class MapDoubleBubbleTopCenterBlankReporter(
    private val blankSize: Float,
    private val onBlankPositioned: (UUID, center: Offset, diameter: Dp) -> Unit,
    private val blank: MapBlankUiState
) : (LayoutCoordinates) -> Unit {
    /**
     * Any exception is printed and swallowed, including one thrown by onBlankPositioned, so this
     * report is lost but the positioning pass continues.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        try {
            // boundsInRoot is clipped by ancestors, so a blank partly out of view reports the
            // center of its visible part.
            val bounds = coordinates.boundsInRoot()
            val center = bounds.center
            // An unspecified center is dropped rather than passed on.
            if(center.isUnspecified) return
            Log.d("BlankCenter", "$center ${bounds.size} ${blankSize.dp}")
            onBlankPositioned(blank.id, center, blankSize.dp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
