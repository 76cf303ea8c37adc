/*
 * Arranges one circular blank per entry in blanks on a ring around the centre of the available
 * space, spaced evenly by angle, each with a short white tick line. It reports every blank's
 * centre in root coordinates through onPositioned, keyed by the blank's id. The ring radius and
 * blank size scale with maxHeight, while the tick uses the smaller bound.
 */
package com.obrivel.readingtogether.ui.map.component

import android.util.Log
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import java.util.UUID

@Composable
fun MapBubbleBlankList(
    modifier: Modifier = Modifier,
    blanks: List<MapBlankUiState>,
    onPositioned: (UUID, Offset, Dp) -> Unit,
) {
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // The smaller of the two bounds; it is used only for the tick line's length and stroke
        // width.
        val bubbleBlankSize =
            if (maxHeight < maxWidth) {
                maxHeight
            } else {
                maxWidth
            }
        // Even angular step: 4 blanks give 90, so the angles are 0, 90, 180 and 270. With no
        // blanks the float division gives Infinity, but the loop below never runs.
        val interval = 360F / blanks.size
        val blankSize = 1F / 6F * maxHeight
        val blankOffset = 0.3F * maxHeight

        blanks.forEachIndexed { index, blank ->
            val angle = index * interval
            val negAngle = -angle

            Log.d("MapBlankList", angle.toString())
            // Each box is a centred square of side maxHeight. The offset follows rotate, so the
            // upward shift of 0.3 × maxHeight is made in the rotated frame, which places every
            // blank on a ring.
            Box(
                modifier =
                    Modifier
                        .size(maxHeight)
                        .align(Alignment.Center)
                        .rotate(angle)
                        .absoluteOffset(y = -blankOffset),
            ) {
                Canvas(modifier = Modifier.fillMaxSize()) {
                    val canvasWidth = size.width
                    val canvasHeight = size.height

                    val height = bubbleBlankSize.toPx()
                    val strokeWidth = 1F / 6F * bubbleBlankSize

                    // The line runs from height/12 to height/6 below the canvas centre. With a
                    // 300dp bound that is 25dp to 50dp, and the stroke is 50dp in px divided by
                    // 50, about 1dp.
                    drawLine(
                        color = Color.White,
                        start =
                            Offset(
                                canvasWidth / 2F,
                                1F / 12F * height + canvasHeight / 2F,
                            ),
                        end = Offset(canvasWidth / 2F, 1F / 6F * height + canvasHeight / 2F),
                        strokeWidth = strokeWidth.toPx() / 50,
                    )
                }

                MapCircleBlank(
                    Modifier
                        .size(blankSize)
                        .align(Alignment.Center)
                        .rotate(negAngle / 2)
                        .run {
                            onGloballyPositioned { coordinates ->
                                try {
                                    val rect = coordinates.boundsInRoot()
                                    // Skips reporting until the bounds have a defined centre.
                                    if (rect.center.isUnspecified) return@onGloballyPositioned

                                    Log.d("BlankCenter", "${rect.center} ${rect.size} $blankSize")
                                    // This can fire again whenever the blank moves, and any
                                    // exception is printed and swallowed, so callers must handle
                                    // repeated updates.
                                    onPositioned(blank.id, rect.center, blankSize)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        },
                )
            }
        }
    }
}
