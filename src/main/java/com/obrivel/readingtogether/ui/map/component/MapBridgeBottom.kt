/*
 * Builds a gray bottom strip for the map bridge screen. It has a black label column on the left,
 * one option row per bridge part in the middle and a reset button on the right. Every size comes
 * from one square unit derived from the available width and height. Each row gets its options by
 * looking up its part in the given map, and clicks come back tagged with that part. Moved ids and
 * position reports pass straight through to every row, and the reset click is relayed unchanged.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp

import com.obrivel.readingtogether.R
import com.obrivel.readingtogether.ui.map.state.MapBridgeUiState
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import com.obrivel.readingtogether.ui.theme.colorBlue

import java.util.UUID

@Composable
fun MapBridgeBottom(
    modifier: Modifier = Modifier,
    options: Map<MapBridgeUiState.MapBridgePart, List<MapOptionUiState>>,
    movedIdSet: Set<UUID>,
    onClick: (
        part: MapBridgeUiState.MapBridgePart,
        optionId: UUID
    ) -> Unit,
    onPositioned: (
        id: UUID,
        offset: Offset,
        circleSize: Dp
    ) -> Unit,
    onReset: () -> Unit,
) {
    BoxWithConstraints(modifier = modifier
        .fillMaxWidth()
        .background(Color.Gray)) {
        // Side column and reset button are square, capped at a tenth of the width
        val resetSize = min(maxHeight, maxWidth / 10)
        // Half the height goes to each label because the part enum has exactly two values. For
        // example, at 400dp by 60dp the unit is min(60, 40) = 40, so each label box is 30 tall.
        val rowHeight = maxHeight / 2
        // Eight units in the middle plus one unit at each side make ten, which fits because the
        // unit is at most a tenth of the width. In the 400dp example that is 320dp.
        val rowWidth = resetSize * 8

        Column(
            modifier = Modifier
                .width(resetSize)
                .fillMaxHeight()
                .align(Alignment.CenterStart)
                .background(color = Color.Black),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Iterating the enum in declaration order keeps the labels in the same order as the
            // option rows built by the loop below.
            for (part in MapBridgeUiState.MapBridgePart.values()) {
                Box(
                    modifier = Modifier
                        .height(rowHeight)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = getPartText(part),
                        modifier = Modifier.align(Alignment.Center),
                        color = colorBlue,
                        fontSize = 16.sp
                    )
                }
            }
        }

        Column(
            modifier = Modifier
                .width(rowWidth)
                .height(resetSize * 2)
                .align(Alignment.Center)
                .background(color = Color.Gray),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            for (part in MapBridgeUiState.MapBridgePart.values()) {
                MapCircleOptionList(
                    Modifier
                        .width(rowWidth)
                        .height(resetSize)
                        .background(Color.Gray),
                    options = options[part] ?: emptyList(),
                    movedIdSet = movedIdSet,
                    onClick = { onClick(part, it) },
                    onPositioned = onPositioned
                )
            }
        }

        MapResetButton(
            modifier = Modifier
                .size(resetSize)
                .align(Alignment.CenterEnd),
            onClick = { onReset() }
        )
    }
}

@Composable
private fun getPartText(part: MapBridgeUiState.MapBridgePart): String {
    // The when has no else branch, so a new bridge part must get its own label here or this will
    // not compile.
    return when (part) {
        MapBridgeUiState.MapBridgePart.TOP -> stringResource(R.string.top)
        MapBridgeUiState.MapBridgePart.BOTTOM -> stringResource(R.string.bottom)
    }
}
