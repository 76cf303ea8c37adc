/*
 * Shows one picture at a time from the view model's interaction picture state, filling the
 * available space, with round arrow buttons in the bottom corners for moving back and forth. The
 * picture and buttons follow the collected state, and a button press only asks the view model for
 * a new index through changePictureIndex.
 */
package com.obrivel.readingtogether.ui.interaction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.obrivel.readingtogether.ui.bookdetail.BookDetailInteractionViewModel
import com.obrivel.readingtogether.util.UriUtil

@Composable
fun InteractionPicture(
    modifier: Modifier = Modifier,
    model: BookDetailInteractionViewModel = viewModel()
) {
    // Each new state emitted recomposes the screen. Indexing below requires a non-empty list and a
    // currentIndex within its bounds.
    val state by model.interactionPictureUiState.collectAsState()

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White.copy(0.2f)),
        contentAlignment = Alignment.TopStart
    ) {
        // ContentScale.Fit keeps the whole picture visible inside the box, leaving bands where the
        // aspect ratios differ.
        AsyncImage(
            model = UriUtil.getImageUri(state.list[state.currentIndex]),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        // The back button appears only when an earlier picture exists, so it is hidden at index 0.
        if(state.currentIndex > 0) {
            IconButton(
                onClick = {model.changePictureIndex(state.currentIndex - 1)},
                modifier = Modifier
                    .padding(10.dp)
                    .background(Color.White.copy(0.5f), shape = CircleShape)
                    .align(Alignment.BottomStart)
            ){
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                    contentDescription = null
                )
            }
        }
        // The forward button appears while a later picture exists: with three pictures it shows at
        // indexes 0 and 1 and is hidden at 2.
        if(state.currentIndex < state.list.size - 1) {
            IconButton(
                onClick = {
                    if (state.currentIndex < state.list.size - 1) {
                        model.changePictureIndex(state.currentIndex + 1)
                    }
                },
                modifier = Modifier
                    .padding(10.dp)
                    .background(Color.White.copy(0.5f), shape = CircleShape)
                    .align(Alignment.BottomEnd)
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null
                )
            }
        }
    }
}

@Preview
@Composable
fun InteractionPicturePreview() {
    // Relies on the default viewModel() argument, so the preview shows whatever state that view
    // model starts with.
    InteractionPicture()
}
