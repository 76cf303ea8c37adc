/*
 * Lays out the top of a tree map on one size unit. It draws a root circle, a divider strip, then a
 * row of subtree columns, each a node with its blanks stacked beneath. Every circle is two units
 * across, so the divider's geometry and the sizes the blanks report match what is drawn.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.obrivel.readingtogether.data.fakeMapTreeUiState
import com.obrivel.readingtogether.ui.map.state.MapNodeUiState
import com.obrivel.readingtogether.ui.map.state.MapTreeUiState
import java.util.UUID

/**
 * The root, the divider down to each subtree, and under each subtree's node its blanks, which
 * report their centers. Subtree centers are three units apart, as the divider draws them.
 */
@Composable
fun MapTreeTop(
    modifier: Modifier = Modifier,
    root: MapNodeUiState,
    subtrees: List<MapTreeUiState.MapSubtreeUiState>,
    setBlankCenter: (UUID, Offset, Dp) -> Unit,
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.DarkGray),
    ) {
        // The deepest subtree sets the unit: its node, its blanks and the divider share the height.
        val rows = 2 + 1 + 2 + 2 * (subtrees.maxOfOrNull { it.blanks.size } ?: 0)
        // With at most 3 blanks per subtree, rows is 11, so a box 440 dp high and 360 dp wide with
        // 3 subtrees gives min(40, 40) = 40 dp. coerceAtLeast(1) avoids dividing by zero when
        // there are no subtrees.
        val unit = minOf(maxHeight / rows, maxWidth / (3 * subtrees.size.coerceAtLeast(1)))
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            MapCircleRoot(modifier = Modifier.size(unit * 2), node = root)
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(unit),
                onDraw = MapTreeTopDivider(unit, subtrees)
            )
            // Two-unit columns with one-unit gaps put the column centers three units apart. The
            // row is 3n - 1 units wide and centered below the full-width strip, so its first
            // center lies (n - 1) × 1.5 units left of the middle, which is where the divider's bar
            // starts.
            Row(horizontalArrangement = Arrangement.spacedBy(unit)) {
                subtrees.forEach { subtree ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        MapCircleRoot(modifier = Modifier.size(unit * 2), node = subtree.root)
                        // Each reporter carries the unit, so the size sent for a blank equals the
                        // two units it is drawn at.
                        subtree.blanks.forEach { blank ->
                            MapCircleBlank(
                                modifier = Modifier
                                    .size(unit * 2)
                                    .onGloballyPositioned(MapTreeTopPositionReporter(setBlankCenter, blank, unit))
                            )
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun MapTreeTopPreview() {
    MapTreeTop(
        root = fakeMapTreeUiState.root,
        subtrees = fakeMapTreeUiState.subtrees,
        setBlankCenter = MapTreeTopPreviewCallback
    )
}
