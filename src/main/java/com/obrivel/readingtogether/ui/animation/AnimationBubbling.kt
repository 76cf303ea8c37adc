/*
 * Shows a step-by-step sequence of images: a background scaled to fit inside a black full-screen
 * box, with item images laid over it and revealed one at a time. The animation comes from the
 * interaction view model or from the book detail state, depending on source, or from
 * fakeInitAnimation when debug is set. It is handed to AnimationBubblingViewModel, and everything
 * is then drawn from that view model's uiState. Back and forward buttons call previous() and
 * next(), and currentOrder decides how many items are visible and which buttons appear.
 */
package com.obrivel.readingtogether.ui.animation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.obrivel.readingtogether.ui.bookdetail.BookDetailInteractionViewModel
import com.obrivel.readingtogether.ui.bookdetail.BookDetailViewModel

@Composable
fun AnimationBubbling(
    modifier: Modifier = Modifier,
    animationBubblingViewModel: AnimationBubblingViewModel = viewModel(),
    bookDetailInteractionViewModel: BookDetailInteractionViewModel = viewModel(),
    bookDetailViewModel: BookDetailViewModel = viewModel(),
    source: AnimationSource = AnimationSource.INTERACTION,
    debug: Boolean = false
) {
    val uiState by animationBubblingViewModel.uiState.collectAsState()
    val bookDetailUiState by bookDetailViewModel.uiState.collectAsState()
    // The effect runs again whenever debug or either candidate animation changes, including the
    // one that source does not select, so initAnimation can be called again with an unchanged
    // animation.
    LaunchedEffect(
        key1 = debug,
        key2 = bookDetailInteractionViewModel.currentAnimation,
        key3 = bookDetailUiState.animation
    ) {
        if (!debug) {
            animationBubblingViewModel.initAnimation(
                when (source) {
                    AnimationSource.INTERACTION -> bookDetailInteractionViewModel.currentAnimation
                    AnimationSource.MAIN -> bookDetailUiState.animation
                }
            )
        } else {
            animationBubblingViewModel.fakeInitAnimation()
        }
    }
    // Until the view model reports ready, nothing is composed at all, not even the black
    // background.
    if (uiState.ready) {
        BoxWithConstraints(
            modifier = modifier
                .fillMaxSize()
                .background(color = Color.Black)
        ) {
            // Fit the background into the available space while keeping its aspect ratio
            val scale = if (maxWidth.value / maxHeight.value >= uiState.background.width / uiState.background.height) {
                // The box is wider than the image's proportions, so height is the limit. For
                // example, an 800x400 box with a 500x500 background gives 2 >= 1, so scale is
                // 400/500 = 0.8 and the image is drawn at 400x400.
                maxHeight.value / (uiState.background.height)
            } else {
                // Width is the limit here. For example, a 400x800 box with a 1000x500 background
                // gives 0.5 < 2, so scale is 400/1000 = 0.4 and the image is drawn at 400x200.
                maxWidth.value / (uiState.background.width)
            }
            // This inner box has the scaled background's exact size and is centred, so item x and
            // y values in background units, multiplied by the same scale, land on the matching
            // spot of the image.
            BoxWithConstraints(
                modifier = Modifier
                    .width(uiState.background.width.dp * scale)
                    .height(uiState.background.height.dp * scale)
                    .align(Alignment.Center)
            ) {
                // When uri is null, the image loads from resourceId instead.
                AsyncImage(
                    model = uiState.background.uri ?: uiState.background.resourceId,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(uiState.background.width.dp * scale)
                        .height(uiState.background.height.dp * scale)
                )
                // Item i is opaque only when currentOrder > i; with currentOrder 2, items 0 and 1
                // show. Hidden items stay composed at alpha 0, and their size also applies their
                // own scaleX and scaleY.
                uiState.items.forEachIndexed { index, attribute ->
                    AsyncImage(
                        model = attribute.uri ?: attribute.resourceId,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .width(attribute.width.dp * scale * attribute.scaleX)
                            .height(attribute.height.dp * scale * attribute.scaleY)
                            .offset(
                                attribute.x.dp * scale,
                                attribute.y.dp * scale
                            )
                            .alpha(if (uiState.currentOrder > index) 1f else 0f)
                    )
                }
            }
            // The back button appears only once at least one item is revealed.
            if (uiState.currentOrder > 0) {
                IconButton(
                    onClick = {
                        animationBubblingViewModel.previous()
                    },
                    modifier = Modifier
                        .padding(10.dp)
                        .background(
                            color = Color.White.copy(alpha = 0.5f),
                            shape = CircleShape
                        )
                        .align(Alignment.BottomStart),
                    content = backArrowIcon
                )
            }
            // The forward button stays while any item is still hidden; at currentOrder ==
            // items.size, every item is shown.
            if (uiState.currentOrder < uiState.items.size) {
                IconButton(
                    onClick = {
                        animationBubblingViewModel.next()
                    },
                    modifier = Modifier
                        .padding(10.dp)
                        .background(
                            color = Color.White.copy(alpha = 0.5f),
                            shape = CircleShape
                        )
                        .align(Alignment.BottomEnd),
                    content = forwardArrowIcon
                )
            }
        }
    }
}

@Preview
@Composable
fun AnimationBubblingPreview() {
    // The preview keeps debug off and uses the default viewModel() instances, so its content
    // depends on whatever currentAnimation those instances hold.
    AnimationBubbling(source = AnimationSource.INTERACTION)
}
