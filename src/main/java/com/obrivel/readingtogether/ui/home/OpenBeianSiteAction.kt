/*
 * Opens a fixed web page in whatever app handles a view intent for it, using the given context.
 */
package com.obrivel.readingtogether.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri

internal class OpenBeianSiteAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"))
        context.startActivity(intent)
    }
}
