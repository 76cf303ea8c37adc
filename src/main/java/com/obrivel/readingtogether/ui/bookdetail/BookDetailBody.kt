package com.obrivel.readingtogether.ui.bookdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Fills all space it is given with black.
 */
@Composable
fun BookDetailBody(modifier: Modifier = Modifier) {
    // Caller's modifier comes first, so any padding it adds also shrinks the black area.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {

    }
}
