/*
 * Watches a lazy grid's layout and calls onLoadMore whenever the last item becomes visible.
 */
package com.obrivel.readingtogether.extension

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter

/**
 * 滚动到底部加载更多数据
 */
@Composable
fun LazyGridState.OnBottomReached(
    onLoadMore: () -> Unit
) {
    val loadMore = remember {
        derivedStateOf {
            val totalItemsCount = layoutInfo.totalItemsCount
            val lastItem = layoutInfo.visibleItemsInfo.lastOrNull()
            val lastIndex = lastItem?.index ?: 0
            
            // For 20 items, this is true once index 19 is visible.
            lastIndex == totalItemsCount - 1 && totalItemsCount != 0
        }
    }
    
    // snapshotFlow emits only changed values, so onLoadMore runs once per false-to-true change,
    // not on every scroll frame.
    LaunchedEffect(loadMore) {
        snapshotFlow { loadMore.value }
            .filter { it }
            .collect { onLoadMore() }
    }
}
