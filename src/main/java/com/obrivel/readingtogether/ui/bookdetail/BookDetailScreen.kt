/*
 * Shows a book's detail page on a black column: a top bar titled from the book info, then download
 * progress or the book body, depending on the download view model's state. The detail view model
 * receives the download view model's download function. Its toast messages are shown as they
 * arrive. It is told when reading begins for a book with a positive id, and when reading
 * completes.
 */
package com.obrivel.readingtogether.ui.bookdetail

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.obrivel.readingtogether.download.FileDownloadState
import com.obrivel.readingtogether.download.FileDownloadViewModel
import com.obrivel.readingtogether.ui.bookfile.BookFileDownload
import kotlinx.coroutines.runBlocking

@Composable
fun BookDetailScreen(
    bookDetailViewModel: BookDetailViewModel = viewModel(),
    fileDownloadViewModel: FileDownloadViewModel = viewModel(),
    onNavigableUp: () -> Unit
) {
    val context = LocalContext.current
    // The book's package is fetched by the download view model once the book's file is known.
    bookDetailViewModel.setDownload(fileDownloadViewModel::download)

    // Keyed on Unit, so collection starts once when the screen enters composition and runs until
    // it leaves.
    LaunchedEffect(Unit) {
        bookDetailViewModel.toastMessage.collect { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    // Keyed on bookInfo, so a new book info disposes the old effect, calling readComplete, before
    // running again. readComplete runs even when readBegin was skipped for an id of zero or less.
    DisposableEffect(bookDetailViewModel.bookInfo) {
        if (bookDetailViewModel.bookInfo.id > 0) {
            // runBlocking holds composition until the suspend call returns.
            runBlocking { bookDetailViewModel.readBegin() }
        }
        onDispose {
            runBlocking { bookDetailViewModel.readComplete() }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BookDetailTopBar(
            title = bookDetailViewModel.bookInfo.title,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            onNavigableUp = onNavigableUp
        )

        // Any state other than these two shows nothing below the top bar.
        when (fileDownloadViewModel.state) {
            is FileDownloadState.Downloading -> BookFileDownload(progress = (fileDownloadViewModel.state as FileDownloadState.Downloading).progress)
            is FileDownloadState.Downloaded -> BookDetailBody()
            else -> {}
        }
    }
}

@Preview
@Composable
fun BookDetailScreenPreview() {
    // Both view models come from the viewModel() defaults.
    BookDetailScreen(
        onNavigableUp = {}
    )
}
