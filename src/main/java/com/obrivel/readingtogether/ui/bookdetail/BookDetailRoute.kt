/*
 * Shows the book detail screen and routes both the system back gesture and the screen's up action
 * to onNavigableUp.
 */
package com.obrivel.readingtogether.ui.bookdetail

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

@Composable
internal fun BookDetailRoute(
    onNavigableUp: ()-> Unit
) {
    BackHandler {
        onNavigableUp()
    }
    BookDetailScreen(onNavigableUp = onNavigableUp)
}
