/*
 * Shows a reading mind map split into a top pane of blanks and a bottom pane of options, both fed
 * from MapFlowViewModel's observed state. A launched effect loads the map from
 * BookDetailInteractionViewModel, or fake data in debug mode. Both panes report each item's id,
 * offset and size back so the view model can record their centers. Option clicks and reset also go
 * to the view model, and the panes redraw from its next state.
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
import com.obrivel.readingtogether.ui.map.component.MapFlowTop
import com.obrivel.readingtogether.ui.map.state.MapType
import com.obrivel.readingtogether.ui.map.viewmodel.MapFlowViewModel

/**
 * 阅读思维导图
 * @param modifier Modifier
 * @param mapFlowViewModel viewModel管理状态
 * @param bookDetailInteractionViewModel 获取保存的地图信息
 * @param debug 调试模式
 */
@Composable
fun MapFlow(modifier: Modifier = Modifier,
            mapFlowViewModel: MapFlowViewModel = viewModel(),
            bookDetailInteractionViewModel: BookDetailInteractionViewModel = viewModel(),
            debug: Boolean = false) {
    val uiState by mapFlowViewModel.uiState.collectAsState()
    // The effect is keyed on debug and currentThinkingMap, so a new map or a mode switch starts
    // the load again.
    LaunchedEffect(debug, bookDetailInteractionViewModel.currentThinkingMap) {
        if (!debug) mapFlowViewModel.initMap(bookDetailInteractionViewModel.currentThinkingMap) //  建构地图
        else mapFlowViewModel.fakeInitMap()
    }
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // 上方占 5/6 高度，下方占剩余部分
        val topHeight = maxHeight * 5 / 6
        // Subtracting keeps the two heights summing exactly to maxHeight: 600.dp gives 500.dp and
        // 100.dp, while 601.dp gives about 500.83.dp and 100.17.dp.
        val bottomHeight = maxHeight - topHeight
        MapFlowTop(modifier = Modifier
            .height(topHeight)
            .align(Alignment.TopCenter),
            blanks = uiState.blanks,
            onPositioned = { id, offset, size ->
               mapFlowViewModel.setBlankCenter(id, offset, size)
            })
        // The bottom pane only draws options and movedIdSet from uiState; what it shows changes
        // only when the view model emits new state.
        MapBottom(modifier = Modifier
            .height(bottomHeight)
            .align(Alignment.BottomCenter),
            type = MapType.FLOW,
            options = uiState.options,
            movedIdSet = uiState.movedIdSet,
            onClick = { id -> mapFlowViewModel.toggleOption(id) },
            onPositioned = { id, offset, size ->
                mapFlowViewModel.setOptionCenter(id, offset, size)
            },
            onReset = {
                mapFlowViewModel.reset()
            }
        )
    }
}

@Preview
@Composable
fun MapFlowPreview() {
    // Uses the default view models and debug off, so the preview calls initMap rather than
    // fakeInitMap.
    MapFlow()
}
