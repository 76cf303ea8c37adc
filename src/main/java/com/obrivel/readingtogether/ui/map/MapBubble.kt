/*
 * Renders a bubble-style map screen whose state lives entirely in MapCircleViewModel. It loads the
 * map when first shown and again whenever the debug flag or the current thinking map changes. The
 * screen is split into a top bubble area and a bottom options area. Both child components report
 * their measured centers and radii back to the view model, and option clicks and resets are
 * forwarded to it as well.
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
import com.obrivel.readingtogether.ui.map.component.MapBubbleTop
import com.obrivel.readingtogether.ui.map.state.MapType
import com.obrivel.readingtogether.ui.map.viewmodel.MapCircleViewModel

@Composable
fun MapBubble(
    modifier: Modifier = Modifier,
    mapCircleViewModel: MapCircleViewModel = viewModel(),
    bookDetailInteractionViewModel: BookDetailInteractionViewModel = viewModel(),
    debug: Boolean = false,
) {
    // Delegated reading makes every new uiState emission recompose this screen.
    val uiState by mapCircleViewModel.uiState.collectAsState()
    
    // Both values are effect keys, so a change in either cancels the running effect and starts it
    // again.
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
        // Top area takes five sixths of the height, the bottom area the rest
        val topHeight = maxHeight * 5 / 6
        // Subtracting instead of dividing again makes the two heights add up to maxHeight exactly;
        // for 480dp that gives 400dp on top and 80dp below.
        val bottomHeight = maxHeight - topHeight

        MapBubbleTop(
            modifier = Modifier
                .height(topHeight)
                .align(Alignment.TopCenter),
            root = uiState.root,
            blanks = uiState.blanks,
            onPositioned = {id, center, radius -> mapCircleViewModel.setBlankCenter(id, center, radius)}
        )

        MapBottom(
            modifier = Modifier
                .height(bottomHeight)
                .align(Alignment.BottomCenter),
            type = MapType.BUBBLE,
            options = uiState.options,
            movedIdSet = uiState.movedIdSet,
            onClick = {id -> mapCircleViewModel.toggleOption(id)},
            onPositioned = {id, center, radius -> mapCircleViewModel.setOptionCenter(id, center, radius)},
            onReset = {mapCircleViewModel.reset()}
        )
    }
}

@Preview(
    showBackground = true,
    widthDp = 320,
    heightDp = 480
)
@Composable
fun MapBubblePreview() {
    // With no arguments, the preview uses default view models and debug false, so it runs initMap
    // rather than fakeInitMap.
    MapBubble()
}
