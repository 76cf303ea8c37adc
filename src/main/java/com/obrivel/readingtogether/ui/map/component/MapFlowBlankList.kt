/*
 * Lays out a flow's blanks in two centered rows that fit the box and attaches a position reporter
 * to each blank. One blankLength, a plain dp number taken from the constraints, sets the blank
 * size, the arrow font size and the row gap together.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obrivel.readingtogether.data.fakeMapFlowUiState
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import java.util.UUID

/**
 * The blanks of a flow in two rows, first half above, second half below, an arrow between steps.
 * Each blank reports its center.
 */
@Composable
fun MapFlowBlankList(
    modifier: Modifier = Modifier,
    blanks: List<MapBlankUiState>,
    onPositioned: (UUID, Offset, Dp) -> Unit,
) {
    BoxWithConstraints(modifier = modifier) {
        // Half the count rounded up, so 5 blanks split 3 and 2, 1 blank leaves the second row
        // empty, and 0 blanks give two empty rows.
        val perRow = (blanks.size + 1) / 2
        // Each step takes a blank and an arrow's width; two rows and their gap share the height.
        val blankLength = minOf(maxWidth.value / (perRow.coerceAtLeast(1) * 2), maxHeight.value / 4)
        // A box 360 dp wide and 200 dp high with 5 blanks gives min(360 / 6, 200 / 4) = 50, so
        // blanks are 50 dp and the rows sit 25 dp apart.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(blankLength.dp / 2),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            listOf(blanks.take(perRow), blanks.drop(perRow)).forEachIndexed { row, rowBlanks ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    rowBlanks.forEachIndexed { index, blank ->
                        if (index > 0) {
                            // Drawn only between neighbours, so a row of n blanks gets n - 1
                            // arrows, each in a font of half the blank length read as sp.
                            Text("→", color = Color.White, fontSize = (blankLength / 2).sp)
                        }
                        // Both reporter classes take the same arguments and send the same values,
                        // so the rows differ only in which class carries the callback.
                        val reporter = if (row == 0) MapFlowBlankListFirstRowReporter(blankLength, onPositioned, blank)
                        else MapFlowBlankListSecondRowReporter(blankLength, onPositioned, blank)
                        MapCircleBlank(modifier = Modifier.size(blankLength.dp).onGloballyPositioned(reporter))
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun MapFlowBlankListPreview() {
    MapFlowBlankList(blanks = fakeMapFlowUiState.blanks, onPositioned = MapFlowBlankListPreviewCallback)
}
