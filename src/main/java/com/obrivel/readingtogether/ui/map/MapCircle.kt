/*
 * Splits the screen into a map area over the top five sixths and an option area below it, both
 * driven by MapCircleViewModel. The view model's uiState flows down into MapCircleTop and
 * MapBottom. Layout positions, option clicks and resets flow back up into the view model through
 * callbacks. The map is loaded in an effect before the user interacts, from the current thinking
 * map or from fake data in debug mode.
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
import com.obrivel.readingtogether.ui.map.component.MapBottom
import com.obrivel.readingtogether.ui.map.component.MapCircleTop
import com.obrivel.readingtogether.ui.map.state.MapType
import com.obrivel.readingtogether.ui.map.viewmodel.MapCircleViewModel

@Composable
fun MapCircle(
    modifier: Modifier = Modifier,
    mapCircleViewModel: MapCircleViewModel =
        viewModel<MapCircleViewModel>(),
    bookDetailInteractionViewModel: BookDetailInteractionViewModel =
        viewModel<BookDetailInteractionViewModel>(),
    debug: Boolean = false
) {
    val uiState by mapCircleViewModel.uiState.collectAsState()

    // Keyed on both values, so the map reloads whenever debug flips or another thinking map
    // becomes current.
    LaunchedEffect(debug, bookDetailInteractionViewModel.currentThinkingMap) {
        if (!debug) {
            mapCircleViewModel.initMap(bookDetailInteractionViewModel.currentThinkingMap)
        } else {
            mapCircleViewModel.fakeInitMap()
        }
    }

    BoxWithConstraints(
        modifier = modifier.fillMaxSize()
    ) {
        // For example, a maxHeight of 600dp gives a top of 500dp and a bottom of 100dp. Because
        // the bottom is taken as the remainder, the two heights always sum to maxHeight.
        val topHeight = this.maxHeight * 5 / 6
        val bottomHeight = this.maxHeight - topHeight
        // Each blank reports its center and size after layout, so the view model keeps the blanks'
        // current on-screen geometry.
        MapCircleTop(
            root = uiState.root,
            blanks = uiState.blanks,
            onPositioned = { id, center, size ->
                mapCircleViewModel.setBlankCenter(id, center, size)
            },
            modifier = Modifier.height(topHeight)
                .align(Alignment.TopCenter)
        )
        MapBottom(
            type = MapType.CIRCLE,
            options = uiState.options,
            movedIdSet = uiState.movedIdSet,
            onClick = mapCircleViewModel::toggleOption,
            onPositioned = mapCircleViewModel::setOptionCenter,
            onReset = mapCircleViewModel::reset,
            modifier = Modifier.height(bottomHeight)
                .align(Alignment.BottomCenter)
        )
    }
}

@Preview
@Composable
fun MapCirclePreview() {
    // Uses the default view models with debug false, so the preview runs initMap rather than
    // fakeInitMap.
    MapCircle()
}
