/*
 * Holds the audio bubbling animation's UI state together with an ExoPlayer for its sound. Either
 * the fake data or a Konva stage JSON fills the StateFlow, and then a player is built for the
 * matching audio. That player starts itself whenever it reports ready. A repeating one-second
 * CountDownTimer, started when the ViewModel is created, copies the player's position in whole
 * seconds into currentTiming. The player is kept in Compose state so that readers of player see
 * each replacement, and onCleared cancels the timer and releases the player.
 */
package com.obrivel.readingtogether.ui.animation

import android.content.Context
import android.net.Uri
import android.os.CountDownTimer
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import com.squareup.moshi.Moshi
import com.obrivel.readingtogether.adapter.KonvaElement
import com.obrivel.readingtogether.adapter.ResponseBookFile
import com.obrivel.readingtogether.data.fakeAnimationAudioBubblingUiState
import com.obrivel.readingtogether.data.fakeAudioResourceId
import com.obrivel.readingtogether.util.UriUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 音频气泡动画的View Model
 */
@HiltViewModel
class AnimationAudioBubblingViewModel @Inject constructor(
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * Only initAnimation assigns this, and getMediaItem reads it, so getMediaItem must never run
     * before that assignment; fakeInitAnimation leaves it unset.
     */
    private lateinit var audioFileKey: String

    private val _uiState = MutableStateFlow(AnimationAudioBubblingUiState())
    val uiState: StateFlow<AnimationAudioBubblingUiState> = _uiState.asStateFlow()

    /**
     * It is null until the first init call, and holding it in Compose state lets composables that
     * read player recompose when initPlayer swaps it.
     */
    private val playerState = mutableStateOf<ExoPlayer?>(null)

    private lateinit var countDownTimer: CountDownTimer

    /**
     * The timer starts at construction, before any player exists, which is why onTick checks
     * player for null.
     */
    init {
        initCountdown()
    }

    // 对外暴露只读的 player
    val player: ExoPlayer?
        get() = playerState.value

    // 在合适的时机赋值（例如初始化逻辑中）
    private fun setPlayer(player: ExoPlayer) {
        playerState.value = player
    }

    /**
     * 使用虚假数据初始化动画UI
     */
    fun fakeInitAnimation() {
        _uiState.value = fakeAnimationAudioBubblingUiState
        val mediaItem = getFakeMediaItem()
        initPlayer(mediaItem)
    }

    /**
     * 使用动画数据初始化动画UI
     */
    fun initAnimation(animationData : ResponseBookFile.Animation) {
        val stage = animationData.data.stage
        // The key is stored before the empty checks, so an early return still leaves it set, while
        // the UI state and the player stay as they were.
        this.audioFileKey = animationData.audio.fileKey
        if (stage.isEmpty()){
            return
        }
        if (audioFileKey.isEmpty()){
            return
        }
        val moshi = Moshi.Builder()
            .build()
        val adapter = moshi.adapter(KonvaElement::class.java)
        val konvaElement = adapter.fromJson(stage)
        if (konvaElement != null) {
            // Layers and images are matched by attribute name, the first match wins, and a missing
            // layer or image simply yields null down the chain.
            val backgroundLayer = konvaElement.children.firstOrNull { it.attributes.name == "main-background-layer" }
            val backgroundImage = backgroundLayer?.children?.firstOrNull { it.attributes.name == "background-image" }
            val background = backgroundImage?.attributes
            val foregroundLayer = konvaElement.children.firstOrNull { it.attributes.name == "main-foreground-layer" }
            val foregroundImages = foregroundLayer?.children?.filter { it.attributes.name == "item-image" }?. map {it.attributes}
            // If no background image is found, width and height fall back to 0f and the uri is
            // built from an empty key.
            val backgroundGoal = AnimationElementAttribute(
                width = background?.width ?: 0f,
                height = background?.height ?: 0f,
                uri = UriUtil.getLocalFileUri(background?.customKey ?: "")
            )
            // Items are ordered by ascending timing, so timings 5, 2, 9 become 2, 5, 9; sortedBy
            // is stable, so equal timings keep their stage order.
            val items = foregroundImages?.map {
                AnimationElementAttribute(
                    width = it.width,
                    height = it.height,
                    x = it.x,
                    y = it.y,
                    scaleX = it.scaleX,
                    scaleY = it.scaleY,
                    timing = it.customTiming,
                    uri = UriUtil.getLocalFileUri(it.customKey)
                )
            }?.sortedBy { it.timing } ?: emptyList()
            // This marks the state ready and resets currentTiming to 0 for the new stage.
            _uiState.value = AnimationAudioBubblingUiState(backgroundGoal, items, 0, true)
        }
        // When the stage JSON parses to null, the old UI state is kept, but a player is still
        // built for the new audio.
        val mediaItem = getMediaItem()
        initPlayer(mediaItem)
    }

    /**
     * 获取虚假音频的媒体项
     */
    private fun getFakeMediaItem() : MediaItem {
        val rawUri = RawResourceDataSource.buildRawResourceUri(fakeAudioResourceId)
        val dataSpec = DataSpec(rawUri)
        val dataSource = RawResourceDataSource(context)
        // The raw resource is opened only to read back its resolved uri, and the !! throws if none
        // was set.
        dataSource.open(dataSpec)
        val uri = dataSource.uri!!
        dataSource.close()
        return MediaItem.fromUri(uri)
    }

    /**
     * 获取本地音频文件的媒体项
     */
    private fun getMediaItem() : MediaItem {
        val localUri = UriUtil.getLocalFileUri(audioFileKey)
        return MediaItem.fromUri(Uri.parse(localUri))
    }

    /**
     * 初始化媒体播放器
     */
    private fun initPlayer(mediaItem: MediaItem) {
        // The player of an earlier call is let go before its successor is built.
        this.player?.release()
        val player = ExoPlayer.Builder(context).build()
        player.setMediaItem(mediaItem)
        player.prepare()
        player.addListener(object : Player.Listener{
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_READY -> {
                        // 播放器已准备就绪，可以开始播放
                        Log.d("Player", "播放器准备就绪")
                        // Every transition into STATE_READY calls play, so playback also resumes
                        // after any later rebuffering.
                        player.play()
                    }
                }
            }
        })
        setPlayer(player)
    }

    private fun initCountdown(){
        // Runs for ten minutes with one-second ticks, and onFinish restarts it, so it keeps
        // ticking until onCleared cancels it.
        countDownTimer = object : CountDownTimer(10*60*1000L, 1000){
            override fun onTick(millisUntilFinished: Long) {
                if (player != null){
                    // Milliseconds are truncated to whole seconds, so a position of 2999 ms
                    // becomes 2.
                    val currentPosition = player!!.currentPosition
                    _uiState.update { currentState ->
                        currentState.copy(currentTiming = (currentPosition/1000).toInt())
                    }
                }
            }

            override fun onFinish() {
                start()
            }
        }.start()
    }

    override fun onCleared() {
        // The timer is cancelled before the player is released, so no later tick reads a released
        // player.
        countDownTimer.cancel()
        player?.release()
    }
}
