/*
 * Draws a full-screen home layout: a cropped background image with two square image buttons side
 * by side, one for scanning and one for the book list. The scan button checks the camera
 * permission at tap time; when it is not granted, a dialog opens whose confirm button either
 * requests the permission or opens the app's system settings page. The dialog flag and the
 * requested flag drive that choice, and only the requested flag survives activity recreation.
 */
package com.obrivel.readingtogether.ui.home

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.obrivel.readingtogether.R

/**
 * onScan runs only when the camera permission is held at the moment of the tap; onBookList runs on
 * every tap of the second button.
 */
@Composable
@OptIn(ExperimentalPermissionsApi::class)
fun HomeBody(
    modifier: Modifier = Modifier,
    onScan: () -> Unit,
    onBookList: () -> Unit
) {
    // The status is read inside the click handler and while the dialog is composed, so both use
    // the grant state current at that point.
    val cameraPermissionState = rememberPermissionState(
        android.Manifest.permission.CAMERA
    )

    // Plain remember, so an open dialog is lost if the activity is recreated, while requested is
    // kept.
    var showAlertDialog by remember {
        mutableStateOf(false)
    }
    // The system ignores a request once the user has denied it for good, with no rationale to
    // show either; so after one request the dialog sends the user to settings too.
    var requested by rememberSaveable {
        mutableStateOf(false)
    }
    val context = LocalContext.current

    // BoxWithConstraints is needed because its maxHeight sizes both buttons below.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        AsyncImage(
            model = R.drawable.home_background,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each button is a square one third of the box height, so a 600 dp tall box gives two
            // 200 dp buttons, with leftover width shared evenly around them.
            val buttonSize = this@BoxWithConstraints.maxHeight / 3
            AsyncImage(
                model = R.drawable.home_button_scan,
                contentDescription = null,
                modifier = Modifier
                    .size(size = buttonSize)
                    .clip(shape = RoundedCornerShape(5.dp))
                    .clickable {
                        // Without the permission, this tap only opens the dialog and onScan is not
                        // called.
                        if (cameraPermissionState.status.isGranted) {
                            onScan()
                        } else {
                            showAlertDialog = true
                        }
                    }
            )
            // AlertDialog shows in its own window, so placing it inside the Row takes no space
            // between the buttons.
            if (showAlertDialog) {
                AlertDialog(
                    onDismissRequest = {},
                    confirmButton = {
                        // With a rationale pending, or after a request, send the user to the app's
                        // system settings page
                        if (cameraPermissionState.status.shouldShowRationale || requested) {
                            // The dialog is closed before leaving, so it is not still showing when
                            // the user comes back from settings.
                            TextButton(onClick = {
                                showAlertDialog = false
                                context.startActivity(Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.packageName, null)
                                ))
                            }, content = ComposableSingletons.HomeBodyKt.openSettingsButtonLabel)
                        } else {
                            // Setting requested before launching makes the next dialog, when no
                            // rationale is pending, offer settings instead of another request.
                            TextButton(onClick = {
                                showAlertDialog = false
                                requested = true
                                cameraPermissionState.launchPermissionRequest()
                            }, content = ComposableSingletons.HomeBodyKt.grantButtonLabel)
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { showAlertDialog = false },
                            content = ComposableSingletons.HomeBodyKt.cancelButtonLabel)
                    },
                    title = ComposableSingletons.HomeBodyKt.permissionDialogTitle,
                    text = ComposableSingletons.HomeBodyKt.permissionDialogText
                )
            }
            AsyncImage(
                model = R.drawable.home_button_history,
                contentDescription = null,
                modifier = Modifier
                    .size(size = buttonSize)
                    .clip(shape = RoundedCornerShape(5.dp))
                    .clickable {
                        // This button has no permission check and always calls onBookList.
                        onBookList()
                    }
            )
        }
    }
}
