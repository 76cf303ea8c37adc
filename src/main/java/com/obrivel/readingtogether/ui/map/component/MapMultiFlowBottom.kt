/*
 * Draws a gray bottom bar with three slots: a black column of part-selector buttons on the left,
 * the option lists in the middle and a reset button on the right. The caller owns all state. It
 * passes in the current part, the options for each part and the set of moved ids. It gets back
 * part changes, option clicks tagged with their part, positions reported by the lists and reset
 * requests. All part lists stay composed at once and only their z-order changes, so switching part
 * changes which list is visible.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obrivel.readingtogether.R
import com.obrivel.readingtogether.ui.map.state.MapMultiFlowUiState
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import com.obrivel.readingtogether.ui.theme.colorBlue
import java.util.UUID

/**
 * Holds no state of its own. The same movedIdSet and onPositioned are handed unchanged to every
 * part's list.
 */
@Composable
fun MapMultiFlowBottom(
    modifier: Modifier = Modifier,
    currentPart: MapMultiFlowUiState.MapMultiFlowPart,
    options: Map<MapMultiFlowUiState.MapMultiFlowPart, List<MapOptionUiState>>,
    movedIdSet: Set<UUID>,
    onClick: (MapMultiFlowUiState.MapMultiFlowPart, UUID) -> Unit,
    onPositioned: (UUID, Offset, Dp) -> Unit,
    onChangePart: (MapMultiFlowUiState.MapMultiFlowPart) -> Unit,
    onReset: () -> Unit,
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Gray),
    ) {
        // The slot width is a tenth of the bar width, capped at the bar height. For example, a
        // 400x60dp bar gives 40dp, while a 400x30dp bar gives 30dp.
        val optionColumnWidth =
            if (this.maxHeight >= this.maxWidth / 10) this.maxWidth / 10 else this.maxHeight
        // Half the height per button fits exactly two parts. The exhaustive when in getPartText,
        // with no else branch, means LEFT and RIGHT are the only ones.
        val optionColumnButtonHeight = (this.maxHeight / 2)
        // Eight slots for the list plus one each for the selector column and the reset button make
        // ten. At 400x60dp the parts are 40, 320 and 40dp and meet edge to edge. When the height
        // cap applies, gaps open on both sides of the centered list.
        val listWidth = optionColumnWidth * 8

        Column(
            modifier = Modifier
                .width(optionColumnWidth)
                .fillMaxHeight()
                .align(Alignment.CenterStart)
                .background(Color.Black),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Iterating values() stacks the buttons top to bottom in the enum's declaration order.
            for (p in MapMultiFlowUiState.MapMultiFlowPart.values()) {
                Button(
                    onClick = {
                        onChangePart(p)
                    },
                    modifier = Modifier
                        .height(optionColumnButtonHeight)
                        .fillMaxWidth(),
                    colors = getButtonColor(currentPart, p),
                    contentPadding = PaddingValues(2.dp),
                    shape = RectangleShape
                ) {
                    Text(
                        text = getPartText(p),
                        fontSize = 12.sp
                    )
                }
            }
        }

        Box(
            modifier = Modifier
                .width(listWidth)
                .height(optionColumnWidth)
                .align(Alignment.Center)
                .background(Color.Gray),
            contentAlignment = Alignment.TopStart
        ) {
            // The lists of all parts are stacked; the current part is drawn on top.
            for (p in MapMultiFlowUiState.MapMultiFlowPart.values()) {
                // Each list's click is wrapped with its own part p so the caller can tell which
                // list it came from. A part missing from the map gets an empty list.
                MapCircleOptionList(
                    modifier = Modifier
                        .width(listWidth)
                        .height(optionColumnWidth)
                        .background(Color.Gray)
                        .align(Alignment.Center)
                        .zIndex(getZIndex(currentPart, p)),
                    options = options[p] ?: emptyList(),
                    movedIdSet = movedIdSet,
                    onClick = { id ->
                        onClick(p, id)
                    },
                    onPositioned = onPositioned
                )
            }
        }
        // The button is square at the slot size and pinned to the right edge, mirroring the
        // selector column.
        MapResetButton(
            modifier = Modifier
                .size(optionColumnWidth)
                .align(Alignment.CenterEnd),
            onClick = { onReset() }
        )
    }
}

@Composable
private fun getPartText(part: MapMultiFlowUiState.MapMultiFlowPart): String =
    when (part) {
        MapMultiFlowUiState.MapMultiFlowPart.LEFT -> stringResource(R.string.left)
        MapMultiFlowUiState.MapMultiFlowPart.RIGHT -> stringResource(R.string.right)
    }

@Composable
private fun getButtonColor(
    currentPart: MapMultiFlowUiState.MapMultiFlowPart,
    part: MapMultiFlowUiState.MapMultiFlowPart,
): ButtonColors =
    if (part == currentPart) {
        ButtonDefaults.buttonColors(Color.Gray, colorBlue)
    } else {
        ButtonDefaults.buttonColors(Color.Black, Color.White)
    }

/**
 * This is a plain function, not a composable. Giving 1f to the current part and 0f to the rest
 * puts the current list above the others in the Box.
 */
private fun getZIndex(currentPart: MapMultiFlowUiState.MapMultiFlowPart, part: MapMultiFlowUiState.MapMultiFlowPart): Float =
    if (part == currentPart) {
        1f
    } else {
        0f
    }
