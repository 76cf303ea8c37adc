/*
 * Holds a composable lambda that draws the filled back-arrow icon tinted white with no content
 * description, so it can be passed as a value.
 */
package com.obrivel.readingtogether.ui.booklist

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val BookListTopAppbarArrowBackIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = null,
        tint = Color.White
    )
}
