/*
 * Renders a right-hand panel that slides in and out over the screen, with a round button in the
 * bottom-right corner that toggles it. The view model's uiState is the single source of truth: its
 * isSideBarExpanded flag drives both the panel's visibility and the arrow's rotation. Clicks never
 * change local state; they call the view model's expand or collapse method and wait for the new
 * state to recompose the bar.
 */
package com.obrivel.readingtogether.ui.bookdetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.obrivel.readingtogether.ui.theme.colorBlue

/**
 * 右侧功能栏
 */
@Composable
fun BookDetailSideBar(
    modifier: Modifier = Modifier,
    model: BookDetailInteractionViewModel = viewModel()
) {
    // collectAsState recomposes this function on every state the view model emits, so the panel
    // and the button always read the same snapshot.
    val uiState by model.uiState.collectAsState()
    // Tweens between 0 and 180 degrees rather than jumping, so the back arrow flips to point right
    // while the panel is open.
    val iconRotate by animateFloatAsState(
        targetValue = if (uiState.isSideBarExpanded) 180f else 0f,
        label = "iconRotate"
    )

    // BoxWithConstraints exposes maxWidth, which sizes the panel at one third of the available
    // width; for example, 900 dp gives a 300 dp panel.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
    ) {
        // 侧边栏从右侧整宽滑入、滑出
        AnimatedVisibility(
            visible = uiState.isSideBarExpanded,
            enter = slideInHorizontally { it },
            exit = slideOutHorizontally { it },
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight()
                .width(maxWidth / 3)
        ) {
            BookDetailSideBarList()
        }

        // The button is declared after the panel, so it is drawn on top of it and stays reachable
        // while the panel is open.
        IconButton(
            modifier = Modifier
                .padding(10.dp)
                .background(colorBlue.copy(alpha = 0.8f), CircleShape)
                .align(Alignment.BottomEnd),
            onClick = {
                if (uiState.isSideBarExpanded) {
                    // The branch reads the current snapshot; the resulting state change then
                    // drives both the slide and the icon rotation.
                    model.collapseSideBar()
                } else {
                    model.expandSideBar()
                }
            }
        ) {
            Icon(
                modifier = Modifier.rotate(iconRotate),
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = null,
                tint = Color.White
            )
        }
    }
}
