/*
 * Draws a centered white row of 40dp rounded, bordered video thumbnails, one per string in the
 * list. Each image is loaded by Coil from the URI that UriUtil.getVideoThumbnailUri returns for
 * that string. Tapping a thumbnail passes the whole list and that thumbnail's index to the view
 * model's showVideo.
 */
package com.obrivel.readingtogether.ui.bookdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.obrivel.readingtogether.ui.theme.colorDarkBlue
import com.obrivel.readingtogether.util.UriUtil

@Composable
fun BookDetailSideBarVideoThumbnailList(
    modifier: Modifier = Modifier,
    list: List<String>,
    model: BookDetailInteractionViewModel = viewModel()
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(5.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // withIndex pairs each string with its position, so for a three-item list a tap on the
        // second thumbnail calls showVideo(list, 1).
        list.withIndex().forEach {
            // Crop scaling fills the 40dp square; contentDescription is null, so screen readers
            // get no label for the thumbnail.
            AsyncImage(
                model = UriUtil.getVideoThumbnailUri(it.value),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .border(2.dp, colorDarkBlue, RoundedCornerShape(3.dp))
                    .clickable {
                        model.showVideo(list, it.index)
                    },
                contentScale = ContentScale.Crop
            )
            // A 5dp spacer follows every thumbnail, the last included, so the centered row ends
            // with extra space on its right.
            Spacer(modifier = Modifier.width(5.dp))
        }
    }
}


@Preview("BookDetailSideBarVideoThumbnailList.preview")
@Composable
fun BookDetailSideBarVideoThumbnailListPreview() {
    // With an empty list the preview shows only the padded white strip and no thumbnails.
    BookDetailSideBarVideoThumbnailList(
        list = listOf()
    )
}
