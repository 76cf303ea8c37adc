/*
 * Places the given blanks evenly around a circle sized to the available height and reports each
 * blank's on-screen center to the caller. Each blank gets an equal share of 360 degrees and is
 * carried out to the radius by a rotated full-height box. Once laid out, each blank's center in
 * root coordinates is passed to onPositioned with its id and size.
 */
package com.obrivel.readingtogether.ui.map.component

import android.util.Log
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
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import java.util.UUID

@Composable
fun MapCircleBlankList(
    modifier: Modifier = Modifier,
    blanks: List<MapBlankUiState>,
    onPositioned: (UUID, Offset, Dp) -> Unit
) {
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // With six blanks this is 60, so the blanks sit at 0, 60 and so on up to 300 degrees, with
        // 0 straight above the center; an empty list gives a non-finite step, but then no blank is
        // drawn.
        val blankAngle = 360f / blanks.size
        /* This is the size of the blank */
        val blankSize = maxHeight * 0.16666667f
        // For a 600 dp height, each blank is 100 dp wide and its center lies 180 dp from the
        // middle.
        val radius = maxHeight * 0.3f
        val negativeRadius = -1f * radius

        blanks.forEachIndexed { index, blank ->
            val angle = blankAngle * index
            val negAngle = -blankAngle * index
            Log.d("MapBlankList", angle.toString())
            // Each blank sits on a circle: a full-size box is rotated and then shifted up by the radius
            // and the blank in it is turned back by the same angle, so it stands upright.
            Box(
                modifier = Modifier
                    .size(maxHeight)
                    .align(Alignment.Center)
                    .rotate(angle)
                    .absoluteOffset(0.dp, negativeRadius),
                contentAlignment = Alignment.TopStart
            ) {
                MapCircleBlank(
                    modifier = Modifier
                        .size(blankSize)
                        .align(Alignment.Center)
                        .rotate(negAngle)
                        .onGloballyPositioned { pos ->
                            try {
                                val positionInRoot = pos.boundsInRoot()
                                // Skips positions that are not yet resolved, so the caller never
                                // gets an unspecified center.
                                if (!positionInRoot.center.isUnspecified) {
                                    Log.d(
                                        "BlankCenter",
                                        positionInRoot.center.toString() + " " +
                                                positionInRoot.size.toString() + " " +
                                                blankSize.toString()
                                    )
                                    // This runs again whenever the layout moves, so one id can be
                                    // reported several times, each time with its latest center.
                                    onPositioned(blank.id, positionInRoot.center, blankSize)
                                }
                            } catch (e: Exception) {
                                // Any exception, including one thrown by onPositioned, is printed
                                // and dropped instead of ending the layout.
                                e.printStackTrace()
                            }
                        },
                )
            }
        }
    }
}
