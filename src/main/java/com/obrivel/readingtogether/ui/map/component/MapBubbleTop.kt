/*
 * Lays out a full-width dark gray strip whose height comes from the incoming constraints, and
 * centers two layers in it: the root bubble and, drawn above it, the list of blank bubbles. Blank
 * positions reported by the list are passed on unchanged to the caller's onPositioned.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import com.obrivel.readingtogether.ui.map.state.MapNodeUiState

import java.util.UUID

@Composable
fun MapBubbleTop(
    modifier: Modifier = Modifier,
    root: MapNodeUiState,
    blanks: List<MapBlankUiState>,
    onPositioned: (UUID, Offset, Dp) -> Unit
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.DarkGray)
    ) {
        // The root takes 0.4/1.5 of the height, about 27 percent, so a 300.dp strip gives an 80.dp
        // root.
        val rootSize = maxHeight * (0.4f / 1.5f)
        val blankSize = maxHeight

        MapBubbleRoot(
            modifier = Modifier
                .size(rootSize)
                .align(Alignment.Center),
            root = root
        )

        // Remembered so the callback stays stable while onPositioned is unchanged.
        val onBlankPositionedStable = remember(onPositioned) {
            { id: UUID, offset: Offset, diameter: Dp -> onPositioned(id, offset, diameter) }
        }

        // Placed after the root, so it is drawn over it, and both share the same center.
        MapBubbleBlankList(
            modifier = Modifier
                .size(blankSize)
                .align(Alignment.Center),
            blanks = blanks,
            onPositioned = onBlankPositionedStable
        )
    }
}
