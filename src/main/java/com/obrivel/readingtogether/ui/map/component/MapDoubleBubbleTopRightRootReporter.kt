/*
 * Layout callback that tells its caller where the right root of a double-bubble map lands. Each
 * time the node is positioned, it reads the node's bounds relative to the root layout. It gives up
 * while the center is unspecified. Otherwise it logs the center, the measured size and the
 * configured diameter under the NodeCenter tag, then calls onNodePositioned. Any exception in
 * these steps is printed and not rethrown.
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
 * Reports the right root's center, keyed by roots.right.id, with rootSize as dp for the diameter.
 */
class MapDoubleBubbleTopRightRootReporter(
    private val rootSize: Float,
    private val onNodePositioned: (UUID, center: Offset, diameter: Dp) -> Unit,
    private val roots: MapDoubleBubbleUiState.MapDoubleBubbleRootUiState
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        try {
            val bounds = coordinates.boundsInRoot()
            val center = bounds.center
            // The center is in pixels while the diameter is in dp, so a receiver must convert one
            // before comparing them.
            if(center.isUnspecified) return
            Log.d("NodeCenter", "$center ${bounds.size} ${rootSize.dp}")
            onNodePositioned(roots.right.id, center, rootSize.dp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
