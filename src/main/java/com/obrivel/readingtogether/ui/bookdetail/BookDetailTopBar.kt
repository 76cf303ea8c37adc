/*
 * Draws a blue bar with a "<" button at the start edge that calls onNavigableUp, and the title in
 * white 20sp text centered across the full bar width.
 */
package com.obrivel.readingtogether.ui.bookdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.obrivel.readingtogether.ui.theme.colorBlue

@Composable
fun BookDetailTopBar(title: String, modifier: Modifier, onNavigableUp: () -> Unit) {
    // Each child is positioned with its own align call inside the box; the box's constraints are
    // not read here.
    BoxWithConstraints(modifier = modifier
        .background(colorBlue)) {
        IconButton(
            onClick = onNavigableUp,
            modifier = Modifier.align(Alignment.CenterStart)
        ) {
            Text("<")
        }
        Text(title, modifier = Modifier.align(Alignment.Center), color = Color.White, fontSize = 20.sp)
    }
}
