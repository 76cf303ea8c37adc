/*
 * Layout callback that MapTreeTop attaches to each blank under a subtree node. On every
 * positioning it reads the blank's bounds relative to the root layout and passes the blank's id,
 * its pixel center and a size derived from the unit to onPositioned. Unlike the flow reporters it
 * writes no log entry. Any exception is printed rather than thrown.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.unit.Dp
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import java.util.UUID

internal class MapTreeTopPositionReporter(
    private val onPositioned: (id: UUID, bottomCenter: Offset, height: Dp) -> Unit,
    private val blank: MapBlankUiState,
    private val unit: Dp,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        try {
            with (coordinates.boundsInRoot()) {
                // Skips an unspecified center so the callback only ever gets placed positions.
                if (center.isUnspecified) {
                    return
                }

                // Reports a fixed height of two units instead of the measured height, with the
                // center in root coordinates.
                onPositioned(blank.id, center, unit * 2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
