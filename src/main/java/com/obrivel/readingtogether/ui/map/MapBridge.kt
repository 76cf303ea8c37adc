/*
 * Loads a thinking map into MapBridgeViewModel and lays out the screen as a top area of blanks
 * over a bottom area of options, both drawn from the view model's collected UI state. The child
 * components send measured centers, option clicks and resets back to the view model through
 * callbacks. The view model therefore holds both the map content and the on-screen positions.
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
import com.obrivel.readingtogether.ui.map.component.MapBridgeBottom
import com.obrivel.readingtogether.ui.map.component.MapBridgeTop
import com.obrivel.readingtogether.ui.map.viewmodel.MapBridgeViewModel

@Composable
fun MapBridge(
    modifier: Modifier = Modifier,
    mapBridgeViewModel: MapBridgeViewModel = viewModel(),
    bookDetailInteractionViewModel: BookDetailInteractionViewModel = viewModel(),
    debug: Boolean = false,
) {
    // collectAsState recomposes this function whenever the view model's state flow emits a new
    // value.
    val uiState by mapBridgeViewModel.getUiState().collectAsState()
    // Keyed on debug and the current thinking map, so the map loads again whenever either of them
    // changes.
    LaunchedEffect(debug, bookDetailInteractionViewModel.currentThinkingMap) {
        if (!debug) {
            mapBridgeViewModel.initMap(bookDetailInteractionViewModel.currentThinkingMap)
        } else {
            mapBridgeViewModel.fakeInitMap()
        }
    }
    BoxWithConstraints(
        modifier = modifier.fillMaxSize(),
    ) {
        // Top area takes two thirds of the height, bottom area the rest
        val topHeight = maxHeight * 4 / 6
        // Subtracting instead of dividing separately makes the two heights add up to exactly
        // maxHeight; for example, 600dp gives 400dp plus 200dp.
        val bottomHeight = maxHeight - topHeight
        MapBridgeTop(
            modifier =
                Modifier
                    .height(topHeight)
                    .align(Alignment.TopCenter),
            blanks = uiState.blanks,
            onBlankPositioned = { id, offset, size ->
                mapBridgeViewModel.setBlankCenter(id, offset, size)
            },
        )
        MapBridgeBottom(
            modifier =
                Modifier
                    .height(bottomHeight)
                    .align(Alignment.BottomCenter),
            options = uiState.options,
            movedIdSet = uiState.movedIdSet,
            onClick = mapBridgeViewModel::toggleOption,
            onPositioned = mapBridgeViewModel::setOptionCenter,
            onReset = mapBridgeViewModel::reset,
        )
    }
}

/**
 * Uses every default, so debug is false and the preview takes the initMap path.
 */
@Preview
@Composable
fun MapBridgePreview() {
    MapBridge()
}
