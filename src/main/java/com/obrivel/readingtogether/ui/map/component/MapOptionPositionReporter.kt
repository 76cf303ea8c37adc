/*
 * Layout callback that MapOption attaches ahead of its offset modifier. Because of that order,
 * each report describes the option's slot in the bar, not where its glide has taken it. It reads
 * the box's bounds relative to the root layout and logs the center, the measured size and the max
 * height under OptionCenter before forwarding the option's id. Any exception is printed and not
 * rethrown.
 */
package com.obrivel.readingtogether.ui.map.component

import android.util.Log
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.unit.Dp
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import java.util.UUID

internal class MapOptionPositionReporter(
    private val scope: BoxWithConstraintsScope,
    private val onPositioned: (id: UUID, bottomCenter: Offset, height: Dp) -> Unit,
    private val option: MapOptionUiState,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        try {
            with (coordinates.boundsInRoot()) {
                // An unspecified center means the bounds cannot be placed yet, so nothing is
                // reported and callers only receive usable offsets.
                if (center.isUnspecified) {
                    return
                }

                Log.d("OptionCenter", "$center $size ${scope.maxHeight}")

                // Passes the bounds center in root coordinates and the enclosing box's maximum
                // height, not the measured size.
                onPositioned(option.id, center, scope.maxHeight)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
