/*
 * Lays out a horizontal map band with blank circles in a left column, the root node circle in the
 * middle and blank circles in a right column, all sized from the available height. A connecting
 * line composable is emitted first, underneath the row. After layout, each circle reports its id,
 * its center in root coordinates and its declared size through the two callbacks. These callbacks
 * may fire again whenever the layout is repositioned, not only once.
 */
package com.obrivel.readingtogether.ui.map.component

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import com.obrivel.readingtogether.ui.map.state.MapMultiFlowUiState
import com.obrivel.readingtogether.ui.map.state.MapNodeUiState
import java.util.UUID

@Composable
fun MapMultiFlowTop(
    modifier: Modifier = Modifier,
    root: MapNodeUiState,
    blanks: Map<MapMultiFlowUiState.MapMultiFlowPart, List<MapBlankUiState>>,
    onNodePositioned: (UUID, Offset, Dp) -> Unit,
    onBlankPositioned: (UUID, Offset, Dp) -> Unit
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.DarkGray),
    ) {
        // Sizes are expressed in sixtieths of the available height
        val s = maxHeight / 60f

        // With maxHeight at 600dp, s is 10dp, so the three row slots are 150dp apart and stacked
        // blanks are 20dp apart.
        val rowPadding = s * 15
        val columnPadding = s * 2

        // At that height the root is 130dp and each blank is 100dp. Five blanks with their four
        // gaps take 580dp, and a sixth would exceed 600dp.
        val rootSize = s * 13
        val blankSize = s * 10

        // Emitted before the Row, so as a later child of the box the Row's circles draw on top of
        // it.
        MapMultiFlowLine(
            root = root,
            blanks = blanks,
        )
        // Filling the height lets the middle Box span the whole band, while the two columns stay
        // vertically centered.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(rowPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column (
                verticalArrangement = Arrangement.spacedBy(columnPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A missing LEFT key makes the safe call skip the loop and leaves this column
                // empty. List order becomes top-to-bottom order.
                blanks[MapMultiFlowUiState.MapMultiFlowPart.LEFT]?.forEach { blank ->
                    MapCircleBlank(
                        modifier = Modifier
                            .size(blankSize)
                            .onGloballyPositioned { coordinates ->
                                try {
                                    // Bounds are in pixels relative to the root layout, but the
                                    // size passed on is the requested Dp, not rect.size.
                                    val rect = coordinates.boundsInRoot()
                                    // Skips this pass so that no unspecified center ever reaches
                                    // the callback.
                                    if (rect.center.isUnspecified) {
                                        return@onGloballyPositioned
                                    }
                                    Log.d("BlankCenter", "${rect.center} ${rect.size} $blankSize")
                                    onBlankPositioned(blank.id, rect.center, blankSize)
                                } catch (e: Exception) {
                                    // A failure here is only printed, and no position is reported
                                    // for that layout pass.
                                    e.printStackTrace()
                                }
                            },
                    )
                }
            }
            // TopStart applies only to unaligned children; the root circle overrides it with
            // align(Center) and so sits mid-height.
            Box(
                modifier = Modifier
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                MapCircleRoot(
                    modifier = Modifier
                        .size(rootSize)
                        .align(Alignment.Center)
                        .onGloballyPositioned { coordinates ->
                            try {
                                val rect = coordinates.boundsInRoot()
                                if (rect.center.isUnspecified) {
                                    return@onGloballyPositioned
                                }
                                Log.d("NodeCenter", "${rect.center} ${rect.size} $rootSize")
                                // Reported under root.id, so each repeated layout pass reports the
                                // same node again.
                                onNodePositioned(root.id, rect.center, rootSize)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        },
                    root
                )
            }
            Column (
                verticalArrangement = Arrangement.spacedBy(columnPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Mirrors the left column but reads the RIGHT entry, with the same empty-column
                // behavior when the key is absent.
                blanks[MapMultiFlowUiState.MapMultiFlowPart.RIGHT]?.forEach { blank ->
                    MapCircleBlank(
                        modifier = Modifier
                            .size(blankSize)
                            .onGloballyPositioned { coordinates ->
                                try {
                                    val rect = coordinates.boundsInRoot()
                                    if (rect.center.isUnspecified) {
                                        return@onGloballyPositioned
                                    }
                                    Log.d("BlankCenter", "${rect.center} ${rect.size} $blankSize")
                                    onBlankPositioned(blank.id, rect.center, blankSize)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            },
                    )
                }
            }
        }
    }
}
