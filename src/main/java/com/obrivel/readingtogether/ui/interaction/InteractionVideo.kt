/*
 * Shows the interaction videos from the shared view model in a Media3 player view. One ExoPlayer
 * is kept across recompositions and bound to the view once. It is reloaded each time the collected
 * state changes, and released when the composable leaves composition. Each list entry becomes a
 * URI, and currentIndex chooses the starting item.
 */
package com.obrivel.readingtogether.ui.interaction

import android.net.Uri
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.obrivel.readingtogether.ui.bookdetail.BookDetailInteractionViewModel
import com.obrivel.readingtogether.util.UriUtil

/**
 * 互动视频组件
 * @param modifier 对该组件应用 modifier
 * @param model 书本详情界面的共享 view model
 */
@Composable
fun InteractionVideo(
    modifier: Modifier = Modifier,
    model: BookDetailInteractionViewModel = viewModel()
) {
    // The effect below is keyed on this State's value, so each new state object restarts it.
    val uiState = model.interactionVideoUiState.collectAsState()
    val context = LocalContext.current

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White.copy(alpha = 0.2f))
    ) {
        // 设置播放器
        val player = remember { ExoPlayer.Builder(context).build() }
        // The factory runs only once, and there is no update block, so later state changes reach
        // the screen through the player, not the view.
        AndroidView(
            factory = {
                PlayerView(context).apply {
                    useController = true // 显示控制条
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    setPlayer(player)
                    // 添加一个 LayoutParams，使播放器填满父布局
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
            }
        )
        // 设置播放器事件
        LaunchedEffect(uiState.value) {
            // This pauses the old item before the list is replaced, which also leaves
            // playWhenReady false.
            player.pause()
            val list = uiState.value.list
            // 为 uiState.value.list 中每项创建 MediaItem
            val mediaItems = list.map {
                MediaItem.fromUri(Uri.parse(UriUtil.getImageUri(it)))
            }
            // 将 mediaItems 设置为播放列表
            player.setMediaItems(mediaItems)
            // 设置：从第 uiState.value.currentIndex 项开始播放
            player.seekTo(uiState.value.currentIndex, 0L)
            // Loading starts at the sought item, but nothing calls play, so playback waits for the
            // user to press play on the controller.
            player.prepare()
        }
        // 释放播放器资源
        DisposableEffect(Unit) {
            onDispose {
                player.release()
            }
        }
    }
}
