/*
 * Shows a dark gray, full-width container that hosts MapFlowBlankList with the given blanks. It
 * passes each positioning report (id, offset, radius) from that list straight on to the caller's
 * onPositioned.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.obrivel.readingtogether.ui.map.state.MapBlankUiState

import java.util.UUID

@Composable
fun MapFlowTop(
    modifier: Modifier = Modifier,
    blanks: List<MapBlankUiState>,
    onPositioned: (UUID, Offset, Dp) -> Unit,
) {
    BoxWithConstraints(
        modifier
            .fillMaxWidth()
            .background(color = Color.DarkGray)
    ) {
        // The list fills the container and is centered, so the reported offsets come from its own
        // layout inside this box.
        MapFlowBlankList(
            modifier = Modifier.fillMaxSize().align(Alignment.Center),
            blanks = blanks,
            onPositioned = { id: UUID, offset: Offset, radius: Dp ->
                onPositioned(id, offset, radius)
            }
        )
    }
}
