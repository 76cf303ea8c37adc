/*
 * Positioning callback for the left root circle of MapDoubleBubbleTop. Each time the circle is
 * placed, it passes the root's center in root coordinates and the fixed rootSize to
 * onNodePositioned. On error it prints the error and drops the report.
 */
package com.obrivel.readingtogether.ui.map.component

import android.util.Log
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obrivel.readingtogether.ui.map.state.MapDoubleBubbleUiState
import java.util.UUID

/**
 * Reports only the left root's center. roots.right.id is never sent from here, and the diameter is
 * always rootSize as dp whatever the measured size.
 */
class MapDoubleBubbleTopLeftRootReporter(
    private val rootSize: Float,
    private val onNodePositioned: (UUID, center: Offset, diameter: Dp) -> Unit,
    private val roots: MapDoubleBubbleUiState.MapDoubleBubbleRootUiState
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        try {
            // Bounds are root-relative pixels, so bounds (10,20) to (50,60) give center (30,40).
            val bounds = coordinates.boundsInRoot()
            val center = bounds.center
            // A center that is Offset.Unspecified is dropped with no log line and no callback.
            if(center.isUnspecified) return
            Log.d("NodeCenter", "$center ${bounds.size} ${rootSize.dp}")
            onNodePositioned(roots.left.id, center, rootSize.dp)
        } catch (e: Exception) {
            // An exception thrown by onNodePositioned also lands here and is swallowed, so layout
            // carries on.
            e.printStackTrace()
        }
    }
}
