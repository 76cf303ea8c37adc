/*
 * Renders one book page and drives the shared audio player from the same screen. State flows in
 * from two view models: page data and sync content come from BookDetailViewModel, and the playback
 * position comes from PlayerAudioViewModel. On a sync page, that position is sent back to
 * BookDetailViewModel, which recomputes the sync content and the current interaction. The page
 * buttons only call into the view model, and the screen redraws when the new state arrives.
 */
package com.obrivel.readingtogether.ui.bookdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.obrivel.readingtogether.R
import com.obrivel.readingtogether.adapter.ResponseBookFile
import com.obrivel.readingtogether.ui.animation.AnimationAudioBubbling
import com.obrivel.readingtogether.ui.animation.AnimationBubbling
import com.obrivel.readingtogether.ui.animation.AnimationSource
import com.obrivel.readingtogether.ui.player.PlayerAudioViewModel
import com.obrivel.readingtogether.util.UriUtil

/**
 * The reading view: the current page's picture, or its own animation, with its caption and the
 * previous and next titles that turn the page. On a sync page (type 1) the picture and caption
 * follow the book's audio, and so does the side bar's interaction list. The side bar lies over it,
 * and an open interaction over both.
 */
@Composable
fun BookDetailBody(
    modifier: Modifier = Modifier,
    bookDetailViewModel: BookDetailViewModel = viewModel(),
    playerAudioViewModel: PlayerAudioViewModel = viewModel(),
) {
    // Each collectAsState subscription recomposes this body whenever its flow emits, so a position
    // change alone is enough to redraw the page.
    val uiState by bookDetailViewModel.uiState.collectAsState()
    val syncContent by bookDetailViewModel.syncContentUiState.collectAsState()
    val position by playerAudioViewModel.position.collectAsState()
    val isSyncPage = uiState.currentType == 1

    // Keyed on the audio path, so the player is loaded once per distinct path rather than on every
    // recomposition; an empty path skips setAudio.
    LaunchedEffect(bookDetailViewModel.bookFile.audio) {
        val audio = bookDetailViewModel.bookFile.audio
        if (audio.isNotEmpty()) playerAudioViewModel.setAudio(UriUtil.getLocalFileUri(audio))
    }
    // Runs again on every new position and whenever the page switches between sync and non-sync;
    // on a non-sync page it does nothing, so syncContent keeps its last values, and the code below
    // ignores them.
    LaunchedEffect(position, isSyncPage) {
        if (isSyncPage) {
            bookDetailViewModel.updateSyncContent(position)
            bookDetailViewModel.updateInteraction(position)
        }
    }

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // Each page-turn button gets a quarter of the width, so on a 400dp screen each is 100dp;
        // the caption takes what remains after the buttons and the play icon.
        val titleWidth = maxWidth / 4
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the picture all the height left over after the fixed 48dp control
            // row.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                when (uiState.animation.type) {
                    ResponseBookFile.AnimationType.BUBBLING -> AnimationBubbling(source = AnimationSource.MAIN)
                    ResponseBookFile.AnimationType.AUDIO_BUBBLING -> AnimationAudioBubbling(source = AnimationSource.MAIN)
                    // On a sync page a null syncContent.pictureUri falls back to the page's own
                    // pictureUri, so the picture is never left without a model just because sync
                    // content has not arrived.
                    ResponseBookFile.AnimationType.VOID -> AsyncImage(
                        model = if (isSyncPage) syncContent.pictureUri ?: uiState.pictureUri else uiState.pictureUri,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().height(48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no previous title the button is disabled and shows an empty label, so the
                // first page cannot turn back.
                TextButton(
                    onClick = { bookDetailViewModel.previousPicture() },
                    enabled = uiState.previousTitle != null,
                    modifier = Modifier.width(titleWidth)
                ) { Text(uiState.previousTitle?.let { "< $it" } ?: "", color = Color.White, maxLines = 1) }
                // The caption uses the same fallback as the picture: the sync description if
                // present, otherwise the page title.
                Text(
                    text = if (isSyncPage) syncContent.description ?: uiState.currentTitle else uiState.currentTitle,
                    color = Color.White,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.weight(1f)
                )
                // Both the icon and its description follow isPlaying, showing pause while playing
                // and play otherwise.
                IconButton(onClick = { playerAudioViewModel.playOrPause() }) {
                    Icon(
                        painter = painterResource(
                            if (playerAudioViewModel.isPlaying) R.drawable.round_pause_circle_outline_24
                            else R.drawable.round_play_circle_outline_24
                        ),
                        contentDescription = if (playerAudioViewModel.isPlaying) "暂停" else "播放",
                        tint = Color.White
                    )
                }
                TextButton(
                    onClick = { bookDetailViewModel.nextPicture() },
                    enabled = uiState.nextTitle != null,
                    modifier = Modifier.width(titleWidth)
                ) { Text(uiState.nextTitle?.let { "$it >" } ?: "", color = Color.White, maxLines = 1) }
            }
        }
        // Later children of the box draw above earlier ones, so this order puts the side bar over
        // the page and the interaction over both.
        BookDetailSideBar()
        BookDetailInteraction()
    }
}
