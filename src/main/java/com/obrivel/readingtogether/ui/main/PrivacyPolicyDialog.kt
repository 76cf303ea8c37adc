/*
 * Builds the policy text once as an annotated string and shows it in an AlertDialog with agree and
 * disagree buttons. The two link titles are styled and wrapped in string annotations whose tags
 * name the URL constants. A tap on the text goes to AnnotationClickAction along with the text and
 * context, and the button labels come from the shared top-level slots.
 */
package com.obrivel.readingtogether.ui.main

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.obrivel.readingtogether.ui.theme.colorDarkBlue

/**
 * Shown on the first launch: agreeing calls onConfirm, disagreeing onCancel; the two links in the
 * text open in a browser. Outside taps and back do not close it.
 */
@Composable
fun PrivacyPolicyDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {
    val context = LocalContext.current
    // No keys, so the string is built once each time the dialog enters composition; it depends
    // only on constants.
    val policyText = remember {
        buildAnnotatedString {
            append("欢迎使用！我们非常重视您的个人信息和隐私保护。在您使用前，请仔细阅读")
            // Each push/pop pair brackets exactly one styled title, so the annotation covers the
            // title and none of the plain text around it.
            pushStringAnnotation(tag = "PRIVACY_POLICY_URL", annotation = PRIVACY_POLICY_URL)
            withStyle(SpanStyle(color = colorDarkBlue, fontWeight = FontWeight.Bold)) { append("《隐私政策》") }
            pop()
            append("和")
            pushStringAnnotation(tag = "USER_AGREEMENT_URL", annotation = USER_AGREEMENT_URL)
            withStyle(SpanStyle(color = colorDarkBlue, fontWeight = FontWeight.Bold)) { append("《用户协议》") }
            pop()
            append("。您同意后，我们将按照其中的约定为您提供服务。")
        }
    }
    AlertDialog(
        onDismissRequest = {},
        title = { Text("用户协议和隐私政策") },
        text = { ClickableText(text = policyText, onClick = AnnotationClickAction(policyText, context)) },
        confirmButton = { TextButton(onClick = onConfirm, content = agreeButtonLabel) },
        dismissButton = { TextButton(onClick = onCancel, content = disagreeButtonLabel) },
    )
}

private const val PRIVACY_POLICY_URL = "https://www.sample-host.example/templates/privacy-policy.html"
private const val USER_AGREEMENT_URL = "https://www.sample-host.example/templates/user-agreement.html"
