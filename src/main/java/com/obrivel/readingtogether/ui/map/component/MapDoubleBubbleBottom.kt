/*
 * Draws a gray bottom bar for the double-bubble map with three regions side by side: a black
 * column of part-selector buttons on the left, a stack of option lists in the middle and a reset
 * button on the right. The caller owns which part is current. Tapping a selector only reports the
 * part through onChangePart, and the new part comes back in as currentPart to recolor the buttons
 * and raise that part's list. Option clicks are tagged with their part before they reach onClick.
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
import com.obrivel.readingtogether.ui.map.state.MapDoubleBubbleUiState
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import com.obrivel.readingtogether.ui.theme.colorBlue

import java.util.UUID

/**
 * Sizes everything from one unit, height: the selector column and the reset button are one unit
 * wide each and the list area is eight, so the row takes ten units and fits because height is at
 * most maxWidth / 10. For example, 400dp wide by 60dp tall gives height 40dp, laid out as 40 + 320
 * + 40 = 400dp.
 */
@Composable
fun MapDoubleBubbleBottom(
    modifier: Modifier = Modifier,
    currentPart: MapDoubleBubbleUiState.MapDoubleBubblePart,
    options: Map<MapDoubleBubbleUiState.MapDoubleBubblePart, List<MapOptionUiState>>,
    movedIdSet: Set<UUID>,
    onClick: (MapDoubleBubbleUiState.MapDoubleBubblePart, UUID) -> Unit,
    onPositioned: (UUID, Offset, Dp) -> Unit,
    onChangePart: (MapDoubleBubbleUiState.MapDoubleBubblePart) -> Unit,
    onReset: () -> Unit
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Gray)
    ) {
        // Bar height, capped at a tenth of the available width
        val height = if (maxHeight < maxWidth / 10) maxHeight else maxWidth / 10
        // Divides by three because the when in getPartText covers LEFT, CENTER and RIGHT, one
        // button per part, so the buttons fill the column's full height; at 60dp that is 20dp
        // each.
        val buttonHeight = maxHeight / 3
        Column(
            modifier = Modifier
                .width(height)
                .fillMaxHeight()
                .align(Alignment.CenterStart)
                .background(Color.Black),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            MapDoubleBubbleUiState.MapDoubleBubblePart.values().forEach { part ->
                Button(
                    onClick = { onChangePart(part) },
                    modifier = Modifier
                        .height(buttonHeight)
                        .fillMaxWidth(),
                    shape = RectangleShape,
                    colors = getButtonColor(currentPart, part),
                    contentPadding = PaddingValues(2.dp)
                ) {
                    Text(
                        text = getPartText(part),
                        fontSize = 10.sp
                    )
                }
            }
        }
        Box(
            modifier = Modifier
                .width(height * 8)
                .height(height)
                .align(Alignment.Center)
                .background(Color.Gray)
        ) {
            // Every part's list is composed at the same place, size and gray background, and only
            // the z-index differs, so the current part's list covers the others while they stay
            // composed. A part with no entry in options gets an empty list.
            MapDoubleBubbleUiState.MapDoubleBubblePart.values().forEach { part ->
                MapCircleOptionList(
                    modifier = Modifier
                        .width(height * 8)
                        .height(height)
                        .background(Color.Gray)
                        .align(Alignment.Center)
                        .zIndex(getZIndex(currentPart, part)),
                    options = options[part] ?: emptyList(),
                    movedIdSet = movedIdSet,
                    onClick = { onClick(part, it) },
                    onPositioned = onPositioned
                )
            }
        }
        MapResetButton(
            modifier = Modifier
                .size(height)
                .align(Alignment.CenterEnd),
            onClick = onReset
        )
    }
}

@Composable
private fun getButtonColor(
    currentPart: MapDoubleBubbleUiState.MapDoubleBubblePart,
    part: MapDoubleBubbleUiState.MapDoubleBubblePart
): ButtonColors {
    // The selected part shows blue text on the bar's gray, so it matches the list area behind it;
    // the other parts stay white on black.
    return if ((part == currentPart)) ButtonDefaults.buttonColors(
        containerColor = Color.Gray,
        contentColor = colorBlue
    ) else ButtonDefaults.buttonColors(
        containerColor = Color.Black,
        contentColor = Color.White
    )
}

@Composable
private fun getPartText(part: MapDoubleBubbleUiState.MapDoubleBubblePart): String {
    return when (part) {
        MapDoubleBubbleUiState.MapDoubleBubblePart.LEFT -> stringResource(id = R.string.left)
        MapDoubleBubbleUiState.MapDoubleBubblePart.CENTER -> stringResource(id = R.string.center)
        MapDoubleBubbleUiState.MapDoubleBubblePart.RIGHT -> stringResource(id = R.string.right)
    }
}

/**
 * The current part gets 1 and the others get 0, so the current part's list draws above the rest
 * however they are ordered in values().
 */
private fun getZIndex(
    currentPart: MapDoubleBubbleUiState.MapDoubleBubblePart,
    part: MapDoubleBubbleUiState.MapDoubleBubblePart
): Float = if (part == currentPart) 1f else 0f
