/*
 * Stacks a fixed-height top bar above a body that fills the rest of the screen. The update
 * callback goes to the bar, and the scan and book-list callbacks go to the body.
 */
package com.obrivel.readingtogether.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * 展示首页的顶部工具栏与快捷入口区域。
 */
@Composable
fun HomeScreen(onScan: () -> Unit,
               onBookList: () -> Unit,
               onCheckUpdate: () -> Unit = {}){
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bar is full width and 50 dp high. It is placed first, so the body below can only
        // take the height that is left.
        HomeTopBar(modifier = Modifier
            .fillMaxWidth()
            .height(50.dp), onCheckUpdate=onCheckUpdate)
        HomeBody(modifier = Modifier.fillMaxSize(), onScan = onScan, onBookList = onBookList)
    }

}

@Preview
@Composable
fun HomeScreenPreview() {
    // onCheckUpdate is left out here, so it uses its empty default.
    HomeScreen(
        onScan = {},
        onBookList = {}
    )
}
