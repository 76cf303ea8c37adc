/*
 * Shows the scan screen: a title bar with a back button, a button that opens the camera scanner, a
 * field for an exchange code, and one button per book when a lookup found several. Both inputs go
 * to ScanViewModel. Its messages become toasts, and a single found book navigates straight to its
 * detail, the same way a chosen one of several does.
 */
package com.obrivel.readingtogether.ui.scan

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.obrivel.readingtogether.R
import com.obrivel.readingtogether.ui.theme.colorBlue

/**
 * Scan: a QR code read by the camera, or an exchange code typed in, opens the book it leads to.
 * Scanned books carry no type, so they open with type 0.
 */
@Composable
fun ScanRoute(
    onNavigateToBookDetail: (String, Int) -> Unit,
    onNavigableUp: () -> Unit,
    model: ScanViewModel = viewModel(),
) {
    // The system back action leaves through the same callback as the bar's back button.
    BackHandler { onNavigableUp() }
    val context = LocalContext.current
    // Keyed on Unit, each collector starts once and runs while this call stays in composition.
    // Events emitted while it is not composed are not seen here.
    LaunchedEffect(Unit) {
        model.toastMessage.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
    LaunchedEffect(Unit) {
        model.found.collect { onNavigateToBookDetail(it.bookCode, 0) }
    }
    // A cancelled scan returns null contents and sends nothing to the model.
    val scanLauncher = rememberLauncherForActivityResult(ScanContract()) { result ->
        result.contents?.let { model.scan(it) }
    }
    // The typed code survives recomposition through remember but starts empty whenever the screen
    // is composed anew.
    var code by remember { mutableStateOf("") }

    Column(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(colorBlue)
        ) {
            IconButton(onClick = onNavigableUp, modifier = Modifier.align(Alignment.CenterStart)) {
                Text("<", color = Color.White)
            }
            Text(stringResource(R.string.scan), modifier = Modifier.align(Alignment.Center), color = Color.White, fontSize = 20.sp)
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Orientation is left unlocked so the scanner follows the device's rotation.
            Button(onClick = { scanLauncher.launch(ScanOptions().setOrientationLocked(false)) }) {
                Text(stringResource(R.string.scan))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Trimming on each keystroke drops a space as soon as it is typed at either end.
                // Typing "ab " leaves "ab", so the code sent carries no outer spaces.
                OutlinedTextField(
                    value = code,
                    onValueChange = { code = it.trim() },
                    placeholder = { Text("请输入兑换码") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii),
                    modifier = Modifier.width(240.dp)
                )
                // The button stays disabled while the field is empty, so exchangeCode is never
                // called with an empty code from here.
                Button(onClick = { model.exchangeCode(code) }, enabled = code.isNotEmpty()) {
                    Text(stringResource(R.string.enter))
                }
            }
            // The list is empty unless the last lookup found more than one book, so a single
            // result shows no button and navigates instead.
            model.books.forEach { book ->
                TextButton(onClick = { onNavigateToBookDetail(book.bookCode, 0) }) { Text(book.title) }
            }
        }
    }
}
