/*
 * Draws the logo drawable through Coil's AsyncImage as a fixed square with rounded corners, shown
 * beside the login form.
 */
package com.obrivel.readingtogether.ui.login

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.obrivel.readingtogether.R

@Composable
fun LoginLogo(){
    // The 200dp size includes the 5dp padding, so the clip rounds the 190dp inner area. Crop fills
    // that area and trims any overflow.
    AsyncImage(
        model = R.drawable.logo,
        contentDescription = null,
        modifier = Modifier
            .size(200.dp)
            .padding(5.dp)
            .clip(RoundedCornerShape(5.dp)),
        contentScale = ContentScale.Crop
    )
}
