/*
 * Passes the home-navigation callback straight through to LoginScreen.
 */
package com.obrivel.readingtogether.ui.login

import androidx.compose.runtime.Composable

@Composable
fun LoginRoute(
    onNavigateToHome: () -> Unit
){
    LoginScreen(onNavigateToHome = onNavigateToHome)
}
