/*
 * Lays out the top of a double-bubble map and reports where each circle lands. All sizes scale
 * with the available height. MapDoubleBubbleLine is drawn into the same box before a centered row
 * places three blank columns and two roots. Each circle's onGloballyPositioned runs a reporter
 * that passes its id, root-space center and diameter to the node or blank callback. The reported
 * diameters are the computed sizes, the same ones the circles are drawn at.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import com.obrivel.readingtogether.ui.map.state.MapDoubleBubbleUiState.MapDoubleBubblePart
import com.obrivel.readingtogether.ui.map.state.MapDoubleBubbleUiState.MapDoubleBubbleRootUiState
import java.util.UUID

/**
 * The two roots with the blanks of each part: LEFT blanks, the left root, CENTER blanks (shared by
 * both roots), the right root, RIGHT blanks. Each root and blank reports its center.
 */
@Composable
fun MapDoubleBubbleTop(
    modifier: Modifier = Modifier,
    roots: MapDoubleBubbleRootUiState,
    blankConnections: Map<MapDoubleBubblePart, List<MapBlankUiState>>,
    onNodeChildConnectorChange: (UUID, Offset, Dp) -> Unit,
    onBlankChildConnectorChange: (UUID, Offset, Dp) -> Unit,
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.DarkGray),
    ) {
        // Sizes are sixtieths of the height, as in the other maps: 300.dp gives a 65.dp root and
        // 50.dp blanks.
        val s = maxHeight.value / 60f
        // maxHeight, and so s, is infinite when the parent sets no height bound, which would make
        // every size infinite; this layout needs a bounded height.
        val rootSize = s * 13
        val blankSize = s * 10

        // Drawn first, so the lines sit underneath the circles.
        MapDoubleBubbleLine(roots = roots, blanks = blankConnections)
        // The gaps are 8 sixtieths of the height, which is 40.dp at a height of 300.dp.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy((s * 8).dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A part missing from the map gives null and an empty column, which still takes a slot
            // in the row's spacing.
            BlankColumn(s, blankConnections[MapDoubleBubblePart.LEFT]) {
                MapDoubleBubbleTopLeftBlankReporter(blankSize, onBlankChildConnectorChange, it)
            }
            MapCircleRoot(
                modifier = Modifier
                    .size(rootSize.dp)
                    .onGloballyPositioned(MapDoubleBubbleTopLeftRootReporter(rootSize, onNodeChildConnectorChange, roots)),
                node = roots.left
            )
            BlankColumn(s, blankConnections[MapDoubleBubblePart.CENTER]) {
                MapDoubleBubbleTopCenterBlankReporter(blankSize, onBlankChildConnectorChange, it)
            }
            MapCircleRoot(
                modifier = Modifier
                    .size(rootSize.dp)
                    .onGloballyPositioned(MapDoubleBubbleTopRightRootReporter(rootSize, onNodeChildConnectorChange, roots)),
                node = roots.right
            )
            BlankColumn(s, blankConnections[MapDoubleBubblePart.RIGHT]) {
                MapDoubleBubbleTopRightBlankReporter(blankSize, onBlankChildConnectorChange, it)
            }
        }
    }
}

/**
 * Stacks blanks 2 sixtieths apart (10.dp at a height of 300.dp) and draws each 10 sixtieths wide,
 * the same value the caller passes as blankSize. reporter turns each blank into its own
 * positioning callback.
 */
@Composable
private fun BlankColumn(
    s: Float,
    blanks: List<MapBlankUiState>?,
    reporter: (MapBlankUiState) -> (androidx.compose.ui.layout.LayoutCoordinates) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy((s * 2).dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null list draws nothing.
        blanks?.forEach { blank ->
            MapCircleBlank(
                modifier = Modifier
                    .size((s * 10).dp)
                    .onGloballyPositioned(reporter(blank))
            )
        }
    }
}
