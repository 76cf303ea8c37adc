/*
 * Draw callback that MapTreeTop hands to the one-unit-high Canvas between the tree root and the
 * subtree row. It converts the 2 dp stroke and the unit to pixels with the DrawScope's density.
 * Every line is placed relative to the canvas's horizontal center and to half-unit and full-unit
 * heights, so the lines meet the root above and each subtree node below.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obrivel.readingtogether.ui.map.state.MapTreeUiState

internal class MapTreeTopDivider(
    private val unit: Dp,
    private val subtrees: List<MapTreeUiState.MapSubtreeUiState>,
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        with (canvas) {
            val width = 2.dp.toPx()
            val actualUnitPx = unit.toPx()

            // Vertical stem from the top center down to the horizontal bar
            drawLine(Color.White, start = Offset(size.width / 2, 0f), end = Offset(size.width / 2, actualUnitPx / 2), width)

            // Subtree centers sit three units apart, so the bar spans the first to the last
            // center. For example, 3 subtrees at 10px give 60px, and one subtree gives 0.
            val actualWidth = (subtrees.size - 1) * actualUnitPx * 3
            // Centering on size.width / 2 puts the drops under the subtree columns only because
            // MapTreeTop centers their row on the same width.
            val start = size.width / 2 - actualWidth / 2

            // Horizontal bar spanning all subtrees, then one short drop per subtree
            drawLine(Color.White, start = Offset(start, actualUnitPx / 2), end = Offset(start + actualWidth, actualUnitPx / 2), width)

            // Each drop runs from the bar, at half a unit, down to one full unit, at x = start + i
            // * 3 units.
            for (i in subtrees.indices) {
                drawLine(Color.White, start = Offset(start + i * actualUnitPx * 3, actualUnitPx / 2), end = Offset(start + i * actualUnitPx * 3, actualUnitPx), width)
            }
        }
    }
}
