/*
 * Closes the menu, then opens the privacy policy page through a view intent. The flag is cleared
 * first, so the menu collapses even if startActivity throws.
 */
package com.obrivel.readingtogether.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState

internal class OpenPrivacyPolicyAction(
    private val context: Context,
    private val expanded: MutableState<Boolean>
) :
    () -> Unit {
    override fun invoke() {
        expanded.value = false
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.vendor.example/templates/privacy-policy.html")
        )
        context.startActivity(intent)
    }
}
