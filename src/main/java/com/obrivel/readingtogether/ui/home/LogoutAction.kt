/*
 * Logout handler: shows a short toast with the logout string, collapses the menu, then asks the
 * home view model to log out.
 */
package com.obrivel.readingtogether.ui.home

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.obrivel.readingtogether.R

internal class LogoutAction(
    private val context: Context,
    private val homeViewModel: HomeViewModel,
    private val expanded: MutableState<Boolean>
) : () -> Unit{
    override fun invoke() {
        Toast.makeText(context, R.string.logout, Toast.LENGTH_SHORT).show()
        expanded.value = false
        homeViewModel.logout()
    }
}
