/*
 * Shows one book as a tappable grid cell, with its cover image loaded from a URI that UriUtil
 * builds from book.cover and its title underneath.
 */
package com.obrivel.readingtogether.ui.booklist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.obrivel.readingtogether.adapter.ResponseBookList
import com.obrivel.readingtogether.util.UriUtil

@Composable
fun BookListGirdItem(book: ResponseBookList.Book, onBookDetail: () -> Unit) {
    // The click handler sits on the whole Column, so tapping the cover or the title runs
    // onBookDetail, which takes no arguments and so must already know its book.
    Column(
        modifier = Modifier
            .clickable { onBookDetail() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 120x150 dp box with Crop fills the cell and trims covers of other shapes, and clip
        // rounds their corners.
        AsyncImage(
            model = UriUtil.getImageUri(book.cover),
            contentDescription = null,
            modifier = Modifier
                .width(120.dp)
                .height(150.dp)
                .clip(RoundedCornerShape(5.dp)),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
        // No line limit is set, so long titles wrap and make the cell taller.
        Text(
            text = book.title,
            modifier = Modifier
                .padding(vertical = 10.dp)
        )
    }
}
