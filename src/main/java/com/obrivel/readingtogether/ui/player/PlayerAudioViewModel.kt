/*
 * Keeps one ExoPlayer for the current audio address and exposes its playing flag and position to
 * the UI. setAudio replaces the player when the address changes, and playOrPause toggles it. A
 * timer started at construction copies the position into the flow every 250 ms until onCleared
 * cancels it and releases the player.
 */
package com.obrivel.readingtogether.ui.player

import android.content.Context
import android.os.CountDownTimer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Plays the open book's audio and gives its position in milliseconds.
 */
@HiltViewModel
class PlayerAudioViewModel @Inject constructor(
    @ApplicationContext private val context: Context
) : ViewModel() {
    private var player: ExoPlayer? = null
    private var audioUri: String? = null

    var isPlaying by mutableStateOf(false)
        private set

    private val _position = MutableStateFlow(0L)
    val position: StateFlow<Long> = _position.asStateFlow()

    /**
     * Ten minutes of 250 ms ticks, and onFinish starts the timer again, so the polling runs on
     * until the cancel in onCleared.
     */
    private val timer = object : CountDownTimer(10 * 60 * 1000L, POSITION_INTERVAL_MS) {
        override fun onTick(millisUntilFinished: Long) {
            // With no player yet the position stays 0. Once a player exists it is read even while
            // paused, so the same value repeats.
            player?.let { _position.value = it.currentPosition }
        }

        override fun onFinish() {
            start()
        }
    }

    init {
        // A tick shorter than a second, so that every second of the audio is seen.
        timer.start()
    }

    /** Loads the audio at uri and plays it; the same uri again keeps the player as it is. */
    fun setAudio(uri: String) {
        if (uri == audioUri) return
        audioUri = uri
        // The old player is released first and the position reset, so the previous audio's time is
        // not shown before the next tick.
        player?.release()
        _position.value = 0L
        player = ExoPlayer.Builder(context).build().apply {
            addListener(object : Player.Listener {
                override fun onIsPlayingChanged(playing: Boolean) {
                    this@PlayerAudioViewModel.isPlaying = playing
                }
            })
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
            play()
        }
    }

    fun playOrPause() {
        val player = player ?: return
        // playWhenReady decides rather than isPlaying, so a player still buffering after play()
        // gets paused instead of asked to play again.
        if (player.playWhenReady) player.pause() else player.play()
    }

    override fun onCleared() {
        timer.cancel()
        player?.release()
    }

    private companion object {
        const val POSITION_INTERVAL_MS = 250L
    }
}
