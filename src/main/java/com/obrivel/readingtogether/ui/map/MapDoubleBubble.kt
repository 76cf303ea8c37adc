/*
 * Draws a full-size split screen: the top five sixths shows root nodes and blank connections, and
 * the bottom sixth shows selectable options. Both halves report their measured centers and radii
 * back to MapDoubleBubbleViewModel, whose uiState drives the whole layout. A keyed effect loads
 * the map before the user interacts: the current thinking map from BookDetailInteractionViewModel,
 * or fake data when debug is set.
 */
package com.obrivel.readingtogether.ui.map

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel

import com.obrivel.readingtogether.ui.bookdetail.BookDetailInteractionViewModel
import com.obrivel.readingtogether.ui.map.component.MapDoubleBubbleBottom
import com.obrivel.readingtogether.ui.map.component.MapDoubleBubbleTop
import com.obrivel.readingtogether.ui.map.viewmodel.MapDoubleBubbleViewModel

@Composable
fun MapDoubleBubble(
    modifier: Modifier = Modifier,
    mapDoubleBubbleViewModel: MapDoubleBubbleViewModel = viewModel(),
    bookDetailInteractionViewModel: BookDetailInteractionViewModel = viewModel(),
    debug: Boolean = false,
) {
    val uiState by mapDoubleBubbleViewModel.uiState.collectAsState()
    // The effect restarts, cancelling any run still in progress, whenever debug or the current
    // thinking map changes. The map is therefore reloaded for a new map, not on every
    // recomposition.
    LaunchedEffect(
        debug,
        bookDetailInteractionViewModel.currentThinkingMap
    ) {
        if (!debug) {
            mapDoubleBubbleViewModel.initMap(bookDetailInteractionViewModel.currentThinkingMap)
        } else {
            mapDoubleBubbleViewModel.fakeInitMap()
        }
    }

    BoxWithConstraints(
        modifier
            .fillMaxSize()
    ) {
        // Top part takes five sixths of the height, the bottom part the rest
        val topHeight = maxHeight.times(5).div(6)
        // Taking the bottom as the remainder makes the two parts add up to exactly maxHeight. For
        // example, 600.dp gives a 500.dp top and a 100.dp bottom.
        val bottomHeight = maxHeight - topHeight

        // The connector callbacks store each node's and blank's on-screen center and radius in the
        // view model.
        MapDoubleBubbleTop(
            Modifier
                .height(topHeight)
                .align(Alignment.TopCenter),
            roots = uiState.roots,
            blankConnections = uiState.blanks,
            onNodeChildConnectorChange = { id, offset, radius ->
                mapDoubleBubbleViewModel.setNodeCenter(id, offset, radius)
            },
            onBlankChildConnectorChange = { id, offset, radius ->
                mapDoubleBubbleViewModel.setBlankCenter(id, offset, radius)
            },
        )

        // The option, part and reset events all go to the view model. The updated uiState then
        // recomposes both halves.
        MapDoubleBubbleBottom(
            Modifier
                .height(bottomHeight)
                .align(Alignment.BottomCenter),
            currentPart = uiState.currentPart,
            options = uiState.options,
            movedIdSet = uiState.movedIdSet,
            onClick = mapDoubleBubbleViewModel::toggleOption,
            onPositioned = { id, offset, radius ->
                mapDoubleBubbleViewModel.setOptionCenter(id, offset, radius)
            },
            onChangePart = { part ->
                mapDoubleBubbleViewModel.updateCurrentPart(part)
            },
            onReset = {
                mapDoubleBubbleViewModel.reset()
            }
        )
    }

}

@Preview
@Composable
fun MapDoubleBubblePreview() {
    // All defaults apply here, so debug is false and initMap is used rather than fakeInitMap.
    MapDoubleBubble()
}
