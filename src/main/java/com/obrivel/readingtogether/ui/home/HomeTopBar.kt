/*
 * Draws the home screen's top bar: a blue strip with a logo at the left, the app name centered and
 * a settings button at the right with a dropdown menu and an about dialog. Two remembered boolean
 * states drive it, with expanded controlling the menu and showAboutUs controlling the dialog. Both
 * states are handed to the action objects and the menu content so those can change them. The view
 * models, context and onCheckUpdate are passed through to the menu content, and user info is
 * refreshed once on first composition.
 */
package com.obrivel.readingtogether.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.obrivel.readingtogether.BuildConfig
import com.obrivel.readingtogether.R
import com.obrivel.readingtogether.download.FileDownloadViewModel
import com.obrivel.readingtogether.ui.theme.colorBlue

@Composable
fun HomeTopBar(
    modifier: Modifier = Modifier,
    homeViewModel: HomeViewModel = viewModel(),
    fileDownloadViewModel: FileDownloadViewModel = viewModel(),
    onCheckUpdate: () -> Unit
) {
    // Read here because CompositionLocals are only readable during composition, while the click
    // actions that receive it run later, outside composition.
    val context = LocalContext.current
    val title = stringResource(R.string.app_name)
    // Starts false so the menu is hidden at first. remember keeps the value across recompositions
    // but not across configuration changes.
    val expanded = remember { mutableStateOf(false) }
    val showAboutUs = remember { mutableStateOf(false) }

    // Refresh the user info once when the bar enters the composition
    LaunchedEffect(Unit) {
        homeViewModel.updateUserInfo()
    }
    // The row, title and button box are siblings in one box, each placed by its own align, so they
    // are positioned independently of each other.
    BoxWithConstraints(
        modifier = modifier.background(
            colorBlue
        )
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            AsyncImage(
                model = R.drawable.logo, contentDescription = null,
                modifier = Modifier
                    .size(50.dp)
                    .padding(5.dp)
                    .clip(RoundedCornerShape(5.dp)),
                contentScale = ContentScale.Crop
            )
        }
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center),
            color = Color.White, fontSize = 20.sp
        )
        Box(
            modifier = Modifier.align(Alignment.CenterEnd),
            contentAlignment = Alignment.Center
        ) {
            // Keyed on the state object so the same click action is reused across recompositions.
            // The plain remember above never replaces that object, so the action is built once.
            IconButton(
                onClick = remember(expanded) { ShowMenuAction(expanded) },
                modifier = Modifier.align(Alignment.Center),
                content = ComposableSingletons.HomeTopBarKt.settingsIcon
            )
            // The menu is shown only while expanded.value is true, so the actions only need to
            // flip that value to open or close it.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = remember(expanded) { HideMenuAction(expanded) }
            ) {
                // DropdownMenuContent returns a function that takes the menu's ColumnScope;
                // calling it with this emits the menu items inside the dropdown.
                DropdownMenuContent(expanded, onCheckUpdate, showAboutUs, fileDownloadViewModel, context, homeViewModel)(this)
            }
            // The dialog exists only while showAboutUs.value is true; setting it back to false
            // removes it from composition.
            if (showAboutUs.value) {
                // Remembered inside the if, so it is dropped when the dialog closes and rebuilt on
                // the next opening.
                val aboutUsButton = remember(showAboutUs) { AboutUsButton(showAboutUs) }
                AlertDialog(
                    onDismissRequest = remember(showAboutUs) { DismissAboutUsAction(showAboutUs) },
                    confirmButton = { aboutUsButton() },
                    title = { Text(title) },
                    text = {
                        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            // BuildConfig.VERSION_NAME is formatted into the current_version
                            // resource's placeholder.
                            Text(stringResource(R.string.current_version, BuildConfig.VERSION_NAME))
                            Text(stringResource(R.string.company))
                            // The blue colour sets the email and ICP lines apart as clickable.
                            // Their actions are not remembered, so new ones are built on each
                            // recomposition.
                            Text(stringResource(R.string.service_email), color = colorBlue,
                                modifier = Modifier.clickable(onClick = SendEmailAction(context)))
                            Text(stringResource(R.string.icp), color = colorBlue,
                                modifier = Modifier.clickable(onClick = OpenBeianSiteAction(context)))
                            Text(stringResource(R.string.copyright))
                        }
                    }
                )
            }
        }
    }
}
