/*
 * Shows a map as a tree above a row of options, both drawn from the single uiState flow of
 * MapTreeViewModel. The effect loads the map into that view model first, or fake data when debug
 * is set. Both children send each item's id, center and radius back to the view model, and clicks
 * and reset also go there. The new state then recomposes both halves.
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
import com.obrivel.readingtogether.ui.map.component.MapTreeTop
import com.obrivel.readingtogether.ui.map.state.MapType
import com.obrivel.readingtogether.ui.map.viewmodel.MapTreeViewModel

@Composable
fun MapTree(
    modifier: Modifier = Modifier,
    mapTreeViewModel: MapTreeViewModel = viewModel(),
    bookDetailInteractionViewModel: BookDetailInteractionViewModel = viewModel(),
    debug : Boolean = false
) {
    val uiState by mapTreeViewModel.uiState.collectAsState()
    // Runs on first composition and runs again whenever debug or the current thinking map changes,
    // so the tree reloads for a new map.
    LaunchedEffect(debug,bookDetailInteractionViewModel.currentThinkingMap) {
        if (!debug) {
            mapTreeViewModel.initMap(bookDetailInteractionViewModel.currentThinkingMap)
        } else {
            mapTreeViewModel.fakeInitMap()
        }
    }
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
    ) {
        // The tree takes five sixths of the height, the options get the rest
        val topHeight = maxHeight * 5 / 6
        // Subtracting keeps the two heights summing exactly to maxHeight, e.g. 600.dp gives 500.dp
        // top and 100.dp bottom.
        val bottomHeight = maxHeight - topHeight
        MapTreeTop(
            modifier = Modifier
                .height(topHeight)
                .align(Alignment.TopCenter),
            root = uiState.root,
            subtrees = uiState.subtrees,
            setBlankCenter = { id, center, radius ->
                mapTreeViewModel.setBlankCenter(id, center, radius)
            }
        )
        // Clicking an option toggles it by id in the view model, and the movedIdSet from state
        // comes back here.
        MapBottom(
            modifier = Modifier
                .height(bottomHeight)
                .align(Alignment.BottomCenter),
            type = MapType.TREE,
            options = uiState.options,
            movedIdSet = uiState.movedIdSet,
            onClick = { id -> mapTreeViewModel.toggleOption(id) },
            onPositioned = { id, center, radius ->
                mapTreeViewModel.setOptionCenter(id, center, radius)
            },
            onReset = { mapTreeViewModel.reset() }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun MapTreePreview() {
    // Uses default view models with debug false, so the preview loads the map through initMap and
    // not fake data.
    MapTree()
}
