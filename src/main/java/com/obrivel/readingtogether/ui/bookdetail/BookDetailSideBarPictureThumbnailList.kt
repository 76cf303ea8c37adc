/*
 * Draws a centered, horizontal strip of 40dp cropped thumbnails on a padded white background, one
 * for each image path. Each path is turned into a URI by UriUtil and loaded asynchronously by
 * Coil's AsyncImage. Tapping a thumbnail passes the whole list and that thumbnail's position to
 * the interaction view model's showPicture.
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

/**
 * Unless a model is passed in, viewModel() returns the instance scoped to the nearest
 * ViewModelStoreOwner, so composables on the same screen share it.
 */
@Composable
fun BookDetailSideBarPictureThumbnailList(
    modifier: Modifier = Modifier, list: List<String>,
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
        // An empty list leaves only the padded white row, with no thumbnails.
        list.forEachIndexed { index, path ->
            val imageUri = UriUtil.getImageUri(path)

            AsyncImage(
                model = imageUri,
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .border(
                        width = 2.dp,
                        color = colorDarkBlue,
                        shape = RoundedCornerShape(3.dp)
                    )
                    .clickable {
                        // Tapping the third of three thumbnails calls showPicture(list, 2).
                        model.showPicture(list, index)
                    },
                contentScale = ContentScale.Crop
            )
            // A spacer follows every thumbnail, including the last, so that trailing 5dp is part
            // of the width being centered.
            Spacer(Modifier.width(5.dp))
        }

    }

}

@Preview(showSystemUi = true)
@Composable
fun BookDetailSideBarPictureThumbnailListPreview() {
    // The preview passes an empty list, so it shows only the empty strip.
    BookDetailSideBarPictureThumbnailList(list = emptyList())
}
