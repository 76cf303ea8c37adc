/*
 * Shows a full-screen black panel that slides in from the left while the view model's state marks
 * the interaction as expanded. Inside the panel, one content composable is chosen from the state's
 * interaction type, and a close button is drawn over it. The displayed state always comes from
 * model.uiState. The close button feeds back only through collapseInteraction on the same model.
 */
package com.obrivel.readingtogether.ui.bookdetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.obrivel.readingtogether.ui.animation.AnimationAudioBubbling
import com.obrivel.readingtogether.ui.animation.AnimationBubbling
import com.obrivel.readingtogether.ui.animation.AnimationSource
import com.obrivel.readingtogether.ui.interaction.InteractionPicture
import com.obrivel.readingtogether.ui.interaction.InteractionVideo
import com.obrivel.readingtogether.ui.map.MapBridge
import com.obrivel.readingtogether.ui.map.MapBubble
import com.obrivel.readingtogether.ui.map.MapCircle
import com.obrivel.readingtogether.ui.map.MapDoubleBubble
import com.obrivel.readingtogether.ui.map.MapFlow
import com.obrivel.readingtogether.ui.map.MapMultiFlow
import com.obrivel.readingtogether.ui.map.MapTree

/** 书籍详情页中的展开区域 */
@Composable
fun BookDetailInteraction(
    modifier: Modifier = Modifier,
    model: BookDetailInteractionViewModel = viewModel(),
) {
    // collectAsState recomposes this function on each new uiState emission, so the expanded flag
    // and the interaction type below are always read from the same snapshot.
    val uiState by model.uiState.collectAsState()
    BoxWithConstraints(modifier.fillMaxSize()) {
        // The lambdas return the negated full width, so the panel moves horizontally from the left
        // edge. For example, at 400px width it enters from x = -400 to 0 and exits back to -400.
        // Its content stays composed until the exit animation finishes.
        AnimatedVisibility(
            visible = uiState.isInteractionExpanded,
            enter = slideInHorizontally(
                initialOffsetX = { -it },
            ),
            exit = slideOutHorizontally(
                targetOffsetX = { -it }
            ),
        ) {
            // Children of this Box are stacked in order, so the close button declared after the
            // content is drawn on top of whichever interaction is shown.
            Box(Modifier.fillMaxSize().background(Color.Black)) {
                // Types not matched by a branch fall to the empty else, which leaves only the
                // black background and the close button.
                when (uiState.bookDetailInteractionType) {
                    BookDetailInteractionType.PICTURE ->
                        InteractionPicture()

                    BookDetailInteractionType.VIDEO ->
                        InteractionVideo()

                    BookDetailInteractionType.ANIMATION_AUDIO_BUBBLING ->
                        AnimationAudioBubbling(source = AnimationSource.INTERACTION)

                    BookDetailInteractionType.THINKING_MAP_BRIDGE ->
                        MapBridge()

                    BookDetailInteractionType.THINKING_MAP_BUBBLE ->
                        MapBubble()

                    BookDetailInteractionType.THINKING_MAP_CIRCLE ->
                        MapCircle()

                    BookDetailInteractionType.THINKING_MAP_DOUBLE_BUBBLE ->
                        MapDoubleBubble()

                    BookDetailInteractionType.THINKING_MAP_FLOW ->
                        MapFlow()

                    BookDetailInteractionType.THINKING_MAP_MULTI_FLOW ->
                        MapMultiFlow()

                    BookDetailInteractionType.THINKING_MAP_TREE ->
                        MapTree()

                    BookDetailInteractionType.ANIMATION_BUBBLING ->
                        AnimationBubbling(source = AnimationSource.INTERACTION)

                    else -> {}
                }
                // Because padding comes before background, the translucent circle is inset 10dp
                // from the top-right corner. The align call works only because this modifier is
                // created inside the Box's scope.
                val closeButtonModifier = Modifier
                    .padding(10.dp)
                    .background(Color.White.copy(alpha = 0.5f), CircleShape)
                    .align(Alignment.TopEnd)
                // The click only notifies the model. The panel hides only if the state the model
                // emits afterwards clears isInteractionExpanded.
                IconButton(
                    onClick = {
                        model.collapseInteraction()
                    },
                    modifier = closeButtonModifier,
                ) {
                    Icon(Icons.Filled.Close, contentDescription = "unused", tint = Color.Red)
                }
            }
        }
    }
}

/**
 * The preview uses the default viewModel(), so it shows whatever the model's initial state is. If
 * that state is not expanded, the preview shows nothing.
 */
@Preview
@Composable
fun BookDetailInteractionPreview() {
    BookDetailInteraction()
}
