/*
 * Lays out the top of a map as concentric layers, each later one drawn above the earlier: a root
 * node circle, a ring around it, then the blank slots. All three are centered in a full-width dark
 * gray box and sized from its height. Each blank's id, offset and size go straight to the caller
 * through onPositioned.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import com.obrivel.readingtogether.ui.map.state.MapNodeUiState
import java.util.UUID

@Composable
fun MapCircleTop(
    modifier: Modifier = Modifier,
    root: MapNodeUiState,
    blanks: List<MapBlankUiState>,
    onPositioned: (UUID, Offset, Dp) -> Unit,
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.DarkGray)
    ) {
        // Root circle and ring are sized relative to the available height
        val rootSize = maxHeight * 0.2666666667f
        // With a maxHeight of 300.dp, the root comes out at about 80.dp and the ring at about
        // 280.dp, so the ring fits inside the box height.
        val ringSize = maxHeight * 0.9333333333f

        MapCircleRoot(
            Modifier
                .size(rootSize)
                .align(Alignment.Center),
            root
        )

        MapCircleRing(
            Modifier
                .size(ringSize)
                .align(Alignment.Center)
        )

        // The blank list gets a maxHeight-sized square, centered like the ring, so the blanks
        // share the root's center.
        MapCircleBlankList(
            modifier = Modifier
                .size(maxHeight)
                .align(Alignment.Center),
            blanks = blanks,
            onPositioned = { id, pos, size ->
                onPositioned(id, pos, size)
            }
        )
    }
}
