/*
 * Passes the three navigation callbacks unchanged to HomeScreen under its parameter names, adding
 * no state or logic of its own.
 */
package com.obrivel.readingtogether.ui.home

import androidx.compose.runtime.Composable

/**
 * 首页路由入口，负责对外暴露主页导航逻辑。
 */
@Composable
fun HomeRoute(onNavigateToScan: () -> Unit,
              onNavigateToBookList: () -> Unit,
              onCheckUpdate: () -> Unit) {

    HomeScreen(
        onScan = onNavigateToScan,
        onBookList = onNavigateToBookList,
        onCheckUpdate = onCheckUpdate
    )
}
