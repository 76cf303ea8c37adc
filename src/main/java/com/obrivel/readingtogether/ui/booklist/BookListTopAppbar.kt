/*
 * Draws the blue header strip with a white back arrow pinned to the left and a white 20sp title in
 * the middle. Size comes wholly from the caller's modifier; BookListScreen passes full width and
 * 50dp height. The only behaviour is the back button, which invokes onNavigableUp with no extra
 * logic.
 */
package com.obrivel.readingtogether.ui.booklist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import com.obrivel.readingtogether.R
import com.obrivel.readingtogether.ui.theme.colorBlue

/**
 * 书单顶部栏：左侧返回按钮，中间标题
 */
@Composable
fun BookListTopAppbar(modifier: Modifier,onNavigableUp:()->Unit) {
    // Box lets the button and title overlap freely; the background is chained after the caller's
    // modifier so the colour fills whatever size it sets.
    Box(
        modifier = modifier.background(colorBlue),
        contentAlignment = Alignment.TopStart
    ) {
        // CenterStart overrides the Box's TopStart default, keeping the button vertically centred
        // on the left edge.
        IconButton(
            modifier = Modifier.align(Alignment.CenterStart),
            onClick = onNavigableUp
        ) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                tint = Color.White,
                contentDescription = stringResource(id = R.string.navigate_backward)
            )
        }
        // Centred against the whole Box rather than the space beside the button, so the title sits
        // at the true middle whatever the button's width.
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(id = R.string.book_list),
            color = Color.White,
            fontSize = 20.sp
        )
    }
}
