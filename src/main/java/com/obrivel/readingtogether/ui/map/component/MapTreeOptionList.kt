/*
 * Lays out up to 24 map options in a two-row grid that fills the available space, with twelve
 * slots per row. Each slot's size is derived from the container's height. Empty slots are filled
 * with spacers of the same size, so every option keeps a fixed position no matter how many options
 * exist. Clicks and reported positions from each option are forwarded upward unchanged, and each
 * option receives the same set of moved ids.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.obrivel.readingtogether.data.fakeMapTreeUiState
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import java.util.UUID

/**
 * Options are read by index: entries 0 to 11 fill the top row, 12 to 23 fill the bottom row, and
 * any entries past index 23 are never shown.
 */
@Composable
fun MapTreeOptionList(
    modifier: Modifier = Modifier,
    options: List<MapOptionUiState>,
    movedIdSet: Set<UUID>,
    onClick: (optionId: UUID) -> Unit,
    onPositioned: (
        optionId: UUID,
        unscaledInRootOffset: Offset,
        unscaledSize: Dp
    ) -> Unit,
) {
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {

        // 单个问题选项的大小
        val roundedBoxSize = maxHeight * 0.45f

        // With a maxHeight of 200.dp, each box is 90.dp, so the two rows use 180.dp and
        // SpaceAround splits the remaining 20.dp into gaps above, between and below the rows.
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier
                    .height(roundedBoxSize)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // getOrNull returns null past the end of a short list instead of throwing.
                for (i in 0..<12) {
                    val option = options.getOrNull(i)
                    if (option == null) {
                        // The spacer keeps later slots in place; with 5 options, slots 5 to 11
                        // stay empty.
                        Spacer(Modifier.size(roundedBoxSize))
                    } else {
                        MapOption(
                            Modifier.size(roundedBoxSize), option, movedIdSet,
                            { id -> onClick(id) },
                            { id, offset, size -> onPositioned(id, offset, size) })
                    }
                }
            }
            Row(
                Modifier
                    .height(roundedBoxSize)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // With 15 options, only slots 12 to 14 in this row show options.
                for (i in 12..<24) {
                    val option = options.getOrNull(i)
                    if (option == null) {
                        Spacer(Modifier.size(roundedBoxSize))
                    } else {
                        MapOption(
                            Modifier.size(roundedBoxSize), option, movedIdSet,
                            { id -> onClick(id) },
                            { id, offset, size -> onPositioned(id, offset, size) })
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun MapTreeOptionListPreview() {
    // Renders with fake state and callbacks that do nothing.
    MapTreeOptionList(
        options = fakeMapTreeUiState.options,
        movedIdSet = fakeMapTreeUiState.movedIdSet,
        onClick = {},
        onPositioned = { _, _, _ -> },
    )
}
