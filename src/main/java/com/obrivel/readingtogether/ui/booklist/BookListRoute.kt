/*
 * Wraps BookListScreen as a navigation destination and forwards its callbacks.
 */
package com.obrivel.readingtogether.ui.booklist

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable

@ExperimentalFoundationApi
@Composable
fun BookListRoute(
    onNavigateToBookDetail: (String, Int) -> Unit,
    onNavigableUp: () -> Unit,
) {
    // System back goes to the same onNavigableUp given to the screen.
    BackHandler {
        onNavigableUp()
    }
    BookListScreen(
        onBookDetail = onNavigateToBookDetail,
        onNavigableUp = onNavigableUp,
    )
}
