/*
 * Shows a modal download progress dialog: a white, rounded, 100dp-high card holding a blue bar
 * filled to progress out of 100, with the percent text below the bar.
 */
package com.obrivel.readingtogether.ui.bookfile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.obrivel.readingtogether.ui.theme.colorBlue

@Composable
fun BookFileDownload(
    modifier: Modifier = Modifier,
    progress: Int,
) {
    // The empty dismiss handler ignores back presses and outside taps, so the dialog stays until
    // the caller stops composing it.
    Dialog(onDismissRequest = {}) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(100.dp)
                .clip(shape = RoundedCornerShape(5.dp))
                .background(Color.White)
        ) {
            // The inner box spans 80% of the card width, so the bar is inset from the card's
            // edges.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .height(60.dp)
                    .align(Alignment.Center)
            ) {
                // Dividing by 100f turns the 0–100 percent into the indicator's 0–1 fraction, e.g.
                // 50 becomes 0.5.
                LinearProgressIndicator(
                    progress = progress / 100f,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .align(Alignment.Center)
                        .clip(shape = RoundedCornerShape(5.dp)),
                    color = colorBlue,
                )

                Text(text = "$progress%", modifier = Modifier.align(Alignment.BottomCenter))
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun BookFileDownloadPreview() {
    // A progress of 50 shows a half-filled bar labeled 50%.
    BookFileDownload(progress = 50)
}
