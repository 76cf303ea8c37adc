/*
 * Lays out the login page on a full-screen blue background: a centred row holds the logo, a 40dp
 * gap and the login form. The form receives the home-navigation callback.
 */
package com.obrivel.readingtogether.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.obrivel.readingtogether.ui.theme.colorBlue

@Composable
fun LoginScreen(onNavigateToHome: () -> Unit){
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorBlue),
        contentAlignment = Alignment.Center
    ){
        // Centring on both axes keeps the logo and form together as one block in the middle.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ){
            LoginLogo()
            Spacer(Modifier.width(40.dp))
            LoginForm(onNavigateToHome = onNavigateToHome)
        }
    }
}

@Composable
@Preview
fun LoginPreview(){
    // The empty lambda lets the preview render without a navigation target.
    LoginScreen(onNavigateToHome = {})
}
