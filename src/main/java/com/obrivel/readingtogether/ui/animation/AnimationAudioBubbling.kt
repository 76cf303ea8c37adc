/*
 * Shows an animation scene driven by AnimationAudioBubblingViewModel. Animation data comes from
 * the interaction view model or the main detail state, depending on source; debug mode uses
 * fakeInitAnimation instead. Once the state reports ready, a background image is drawn, scaled to
 * fit on black, and item images are layered over it at scaled positions. Each item becomes visible
 * when the current timing reaches its own timing. The player is stopped when the composable leaves
 * composition.
 */
package com.obrivel.readingtogether.ui.animation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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

/**
 * 音频冒泡演示
 * @param source 数据来源
 * @param debug 是否调试
 */
@Composable
fun AnimationAudioBubbling(
    modifier: Modifier = Modifier,
    animationAudioBubblingViewModel: AnimationAudioBubblingViewModel = viewModel(),
    bookDetailInteractionViewModel: BookDetailInteractionViewModel = viewModel(),
    bookDetailViewModel: BookDetailViewModel = viewModel(),
    source: AnimationSource = AnimationSource.INTERACTION,
    debug: Boolean = false
) {
    val animationAudioBubblingUiState by animationAudioBubblingViewModel.uiState.collectAsState()
    val bookDetailUiState by bookDetailViewModel.uiState.collectAsState()

    // Reruns when debug or either animation value changes; source is not a key, so changing only
    // source does not relaunch it.
    LaunchedEffect(debug, bookDetailInteractionViewModel.currentAnimation, bookDetailUiState.animation) {
        if (!debug) {
            val animation = when (source) {
                AnimationSource.INTERACTION -> bookDetailInteractionViewModel.currentAnimation
                AnimationSource.MAIN -> bookDetailUiState.animation
            }
            animationAudioBubblingViewModel.initAnimation(animation)
        } else {
            animationAudioBubblingViewModel.fakeInitAnimation()
        }
    }

    // A Unit key means this registers once per composition entry, and onDispose runs only on
    // removal.
    DisposableEffect(Unit) {
        onDispose {
            // The player is nullable, so stop is called only after initAnimation or
            // fakeInitAnimation has set one.
            if (animationAudioBubblingViewModel.player != null) {
                animationAudioBubblingViewModel.player!!.stop()
            }
        }
    }

    // Until ready, nothing is drawn, not even the black backdrop.
    if (animationAudioBubblingUiState.ready) {
        BoxWithConstraints(
            modifier = modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            // Fit-inside scaling: a container wider in ratio than the background is limited by
            // height. Example: a 400x800 dp container with a 1000x1000 background gives 0.5 < 1,
            // so scale = 400/1000 = 0.4.
            val scale = if (maxWidth / maxHeight >= animationAudioBubblingUiState.background.width / animationAudioBubblingUiState.background.height) {
                maxHeight.value / animationAudioBubblingUiState.background.height
            } else {
                maxWidth.value / animationAudioBubblingUiState.background.width
            }
            
            // 计算动画区域尺寸
            val animationWidth = animationAudioBubblingUiState.background.width * scale
            // The area keeps the background's aspect ratio and is centred, leaving black bars on
            // the spare axis.
            val animationHeight = animationAudioBubblingUiState.background.height * scale
            
            BoxWithConstraints(
                modifier = Modifier
                    .width(animationWidth.dp)
                    .height(animationHeight.dp)
                    .align(Alignment.Center)
            ) {
                // A uri wins over resourceId when both are set.
                AsyncImage(
                    model = animationAudioBubblingUiState.background.uri ?: animationAudioBubblingUiState.background.resourceId,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width((animationAudioBubblingUiState.background.width * scale).dp)
                        .height((animationAudioBubblingUiState.background.height * scale).dp)
                )
                // Items use background coordinates from the area's top-left, times scale. scaleX
                // and scaleY stretch only the size, not the offset. Alpha hides an item without
                // removing it, so e.g. timing 1500 stays invisible at currentTiming 1499 but still
                // loads.
                animationAudioBubblingUiState.items.forEach { item ->
                    AsyncImage(
                        model = item.uri ?: item.resourceId,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .width((item.width * scale * item.scaleX).dp)
                            .height((item.height * scale * item.scaleY).dp)
                            .offset(
                                x = (item.x * scale).dp,
                                y = (item.y * scale).dp,
                            )
                            .alpha(if (animationAudioBubblingUiState.currentTiming >= item.timing) 1f else 0f)
                    )
                }
            }
        }
    }
}

/**
 * The preview runs in non-debug mode with default view models from viewModel().
 */
@Preview
@Composable
fun AnimationAudioBubblingPreview() {
    AnimationAudioBubbling(source = AnimationSource.INTERACTION)
}
