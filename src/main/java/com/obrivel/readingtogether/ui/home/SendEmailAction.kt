/*
 * Starts a send-to intent with a fixed mailto address, so an email app opens a draft to that
 * recipient.
 */
package com.obrivel.readingtogether.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri

internal class SendEmailAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val intent = Intent(
            Intent.ACTION_SENDTO,
            Uri.parse("mailto:contact@vendor.example")
        )
        context.startActivity(intent)
    }
}
