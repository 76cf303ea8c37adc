/*
 * Shows a two-part screen: notes at the top and a list of options at the bottom, both drawn from
 * MapMultiFlowViewModel's uiState. Both halves report the on-screen center and distance of each
 * node, blank and option back to that view model through callbacks. Option clicks, part changes
 * and resets also go to it. The map is loaded again whenever the debug flag or the book detail
 * view model's current thinking map changes, either from that map or from fake data.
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
import com.obrivel.readingtogether.ui.map.component.MapMultiFlowBottom
import com.obrivel.readingtogether.ui.map.component.MapMultiFlowTop
import com.obrivel.readingtogether.ui.map.viewmodel.MapMultiFlowViewModel

@Composable
fun MapMultiFlow(
    modifier: Modifier = Modifier,
    mapMultiFlowViewModel: MapMultiFlowViewModel = viewModel(),
    bookDetailInteractionViewModel: BookDetailInteractionViewModel = viewModel(),
    debug: Boolean = false
) {
    // collectAsState recomposes this screen on every new uiState emission, so both halves always
    // read the same snapshot.
    val mapMultiFlowUiState by mapMultiFlowViewModel.uiState.collectAsState()

    // Keyed on debug and currentThinkingMap, so the map is reloaded only when one of them changes,
    // not on every recomposition.
    LaunchedEffect(debug, bookDetailInteractionViewModel.currentThinkingMap) {
        if (!debug) {
            mapMultiFlowViewModel.initMap(bookDetailInteractionViewModel.currentThinkingMap)
        } else {
            mapMultiFlowViewModel.fakeInitMap()
        }
    }

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
    ) {
        // The top area gets five sixths of the available height; for example, a 600.dp maximum
        // gives 500.dp here.
        val upperHeight = this@BoxWithConstraints.maxHeight * 5 / 6
        // Taking the remainder makes the two heights add up to exactly maxHeight, giving 100.dp in
        // the 600.dp example.
        val lowerHeight = this@BoxWithConstraints.maxHeight - upperHeight

        // 中上部分：笔记流
        MapMultiFlowTop(
            modifier = Modifier
                .height(upperHeight)
                .align(Alignment.TopCenter),
            root = mapMultiFlowUiState.root,
            blanks = mapMultiFlowUiState.blanks,
            onNodePositioned = { noteId, center, distance ->
                mapMultiFlowViewModel.setNodeCenter(
                    noteId,
                    center,
                    distance
                )
            },
            onBlankPositioned = { noteIndex, center, distance ->
                mapMultiFlowViewModel.setBlankCenter(
                    noteIndex,
                    center,
                    distance
                )
            },
        )

        // 底部：选项列表
        MapMultiFlowBottom(
            modifier = Modifier
                .height(lowerHeight)
                .align(Alignment.BottomCenter),
            currentPart = mapMultiFlowUiState.currentPart,
            options = mapMultiFlowUiState.options,
            movedIdSet = mapMultiFlowUiState.movedIdSet,
            onClick = mapMultiFlowViewModel::toggleOption,
            onPositioned = { optionId, center, distance ->
                mapMultiFlowViewModel.setOptionCenter(
                    optionId,
                    center,
                    distance
                )
            },
            onChangePart = { part -> mapMultiFlowViewModel.updateCurrentPart(part) },
            onReset = { mapMultiFlowViewModel.reset() }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun MapMultiFlowPreview() {
    // The preview passes no arguments, so debug is false and initMap runs with the default book
    // detail view model's map rather than fakeInitMap.
    MapMultiFlow()
}
