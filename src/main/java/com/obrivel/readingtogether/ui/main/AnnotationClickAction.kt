/*
 * Acts as an (Int) -> Unit click handler for the policy text: it looks up URL annotations covering
 * the tapped offset and opens the first match for each tag in a viewer through an ACTION_VIEW
 * intent.
 */
package com.obrivel.readingtogether.ui.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.ui.text.AnnotatedString

class AnnotationClickAction(
    private val policyText: AnnotatedString,
    private val context: Context
): (Int) -> Unit {
    override fun invoke(offset: Int) {
        policyText.getStringAnnotations(tag = "PRIVACY_POLICY_URL", start = offset, end = offset)
            .firstOrNull()
            ?.let {
                Log.d("Clicked PRIVACY_POLICY_URL", it.item)
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.item)))
            }
        // This check runs whether or not the privacy tag matched, so an offset under both tags
        // starts two activities; an offset under neither does nothing.
        policyText.getStringAnnotations(
            tag = "USER_AGREEMENT_URL",
            start = offset,
            end = offset
        )
            .firstOrNull()
            ?.let {
                Log.d("Clicked USER_AGREEMENT_URL", it.item)
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.item)))
            }
    }
}
