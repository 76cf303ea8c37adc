/*
 * Renders a phone-number login form and hands its input to LoginViewModel. The mobile number, the
 * verification code and the agreement flag live in local Compose state. The two buttons pass that
 * state to sendVerificationCode and login. The view model's seconds value sets whether the
 * send-code button is enabled and what it says, and its toastMessage flow is shown as toasts. A
 * footer sentence with two annotated spans opens the privacy policy or the user agreement in
 * whatever app handles a view intent.
 */
package com.obrivel.readingtogether.ui.login

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.obrivel.readingtogether.ui.theme.colorDarkBlue

@Composable
fun LoginForm(loginViewModel: LoginViewModel = viewModel(), onNavigateToHome: () -> Unit) {
    // State is held with remember, not rememberSaveable, so it survives recomposition but is lost
    // on a configuration change such as rotation, and the fields start empty again.
    var mobile by remember { mutableStateOf("") }
    var verificationCode by remember { mutableStateOf("") }
    // The form itself only records the checkbox; the flag goes unchanged to login, and this code
    // does not block the login button when it is false.
    var isAgreed by remember { mutableStateOf(false) }

    val context = LocalContext.current
//使用LaunchedEffect在Composable中收集Flow，处理弹窗
    LaunchedEffect(Unit) {
        loginViewModel.toastMessage.collect { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    // The column is fixed at 300dp, so every child laid out at 300dp, or with fillMaxWidth, spans
    // the full form width.
    Column(
        modifier = Modifier
            .width(300.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The whole new value is rejected if any character is not a digit. Typing "12a" leaves the
        // field at "12", and pasting "138 0000" is refused because of the space.
        // TextUtils.isDigitsOnly returns true for an empty string, so the field can still be
        // cleared. No length limit is applied.
        OutlinedTextField(
            value = mobile,
            onValueChange = { if (TextUtils.isDigitsOnly(it)) mobile = it },
            modifier = Modifier
                .height(50.dp)
                .width(300.dp),
            textStyle = TextStyle(fontSize = 14.sp),
            placeholder = ComposableSingletons.LoginFormKt.mobilePlaceholder,
            shape = RoundedCornerShape(25.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedContainerColor = colorDarkBlue,
                unfocusedContainerColor = colorDarkBlue,
                focusedBorderColor = Color.White,
                unfocusedBorderColor = colorDarkBlue,
                unfocusedSupportingTextColor = Color.LightGray
            )
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The row fills the 300dp column and holds two 140dp children with SpaceBetween, which
        // leaves a 20dp gap between the code field and the button.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            OutlinedTextField(
                value = verificationCode,
                onValueChange = { if (TextUtils.isDigitsOnly(it)) verificationCode = it },
                modifier = Modifier
                    .height(50.dp)
                    .width(140.dp),
                textStyle = TextStyle(fontSize = 14.sp),
                placeholder = ComposableSingletons.LoginFormKt.verificationCodePlaceholder,
                shape = RoundedCornerShape(25.dp),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedContainerColor = colorDarkBlue,
                    unfocusedContainerColor = colorDarkBlue,
                    focusedBorderColor = Color.White,
                    unfocusedBorderColor = colorDarkBlue,
                    unfocusedSupportingTextColor = Color.LightGray
                )
            )
            // The current mobile text is passed as-is, including when it is empty. Any checks on
            // it are left to sendVerificationCode.
            OutlinedButton(
                onClick = {
                    // 发送验证码
                    loginViewModel.sendVerificationCode(mobile)
                },
                modifier = Modifier
                    .height(50.dp)
                    .width(140.dp),
                enabled = loginViewModel.seconds == 0,
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = Color.White,
                    contentColor = colorDarkBlue,
                    disabledContainerColor = Color.LightGray, // 改变禁用时的背景颜色
                    disabledContentColor = Color.Gray // 改变禁用时的内容颜色
                ),
                border = BorderStroke(1.dp, Color.White)
            ) {
                // When seconds is 0 the label reads "获取验证码". Otherwise it joins the prefix, the
                // number and "s", so seconds = 45 shows "重新获取45s" while the button is disabled.
                Text(text = if (loginViewModel.seconds == 0) "获取验证码" else "重新获取" + loginViewModel.seconds + "s")
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // Navigation is not done here. The callback is handed to login together with the raw field
        // values, so the home screen opens only if login invokes it.
        OutlinedButton(
            onClick = {
                loginViewModel.login(mobile, verificationCode, isAgreed, onNavigateToHome)
            },
            modifier = Modifier
                .height(50.dp)
                .width(300.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = Color.White,
                contentColor = colorDarkBlue,
                disabledContainerColor = Color.LightGray, // 改变禁用时的背景颜色
                disabledContentColor = Color.Gray // 改变禁用时的内容颜色
            ),
            border = BorderStroke(1.dp, Color.White),
            content = ComposableSingletons.LoginFormKt.loginButtonLabel
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(
                checked = isAgreed,
                onCheckedChange = { isAgreed = it },
                colors = CheckboxDefaults.colors(
                    checkedColor = colorDarkBlue,
                    uncheckedColor = colorDarkBlue,
                    checkmarkColor = Color.White
                )
            )
            // The text is 我已阅读并同意 at offsets 0–6, 《隐私政策》 at 7–12, 和 at 13 and 《用户协议》 at 14–19.
            // Each pushed annotation covers only the styled span up to its matching pop.
            val annotatedText = buildAnnotatedString {
                append("我已阅读并同意")
                pushStringAnnotation(
                    tag = "PRIVACY_POLICY_URL",
                    annotation = "https://www.sample-host.example/templates/privacy-policy.html"
                )
                withStyle(style = SpanStyle(color = colorDarkBlue, fontWeight = FontWeight.Bold)) {
                    append("《隐私政策》")
                }
                // Without this pop, the privacy annotation would stay open over the rest of the
                // text, and a click on the user-agreement span would match both tags and launch
                // two activities.
                pop()
                append("和")
                pushStringAnnotation(
                    tag = "USER_AGREEMENT_URL",
                    annotation = "https://www.sample-host.example/templates/user-agreement.html"
                )
                withStyle(style = SpanStyle(color = colorDarkBlue, fontWeight = FontWeight.Bold)) {
                    append("《用户协议》")
                }
                pop()
            }

            // The click handler gets a character offset into annotatedText. Querying with start
            // and end both equal to that offset returns only the annotations whose range covers
            // it.
            ClickableText(
                text = annotatedText,
                style = TextStyle(color = Color.White, fontSize = 16.sp),
                onClick = { offset ->
                    annotatedText.getStringAnnotations(
                        tag = "PRIVACY_POLICY_URL",
                        start = offset,
                        end = offset
                    ).firstOrNull()?.let { annotation ->
                        Log.d("Clicked URL", annotation.item)
                        // The stored annotation string is parsed as a Uri and sent as ACTION_VIEW
                        // from the composition's context, so the system picks the app that opens
                        // it.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item)))
                    }

                    annotatedText.getStringAnnotations(
                        tag = "USER_AGREEMENT_URL",
                        start = offset,
                        end = offset
                    ).firstOrNull()?.let { annotation ->
                        Log.d("Clicked URL", annotation.item)
                        // The two annotation ranges do not overlap, so at most one of the two
                        // lookups matches a click. A click on the plain text, for example offset 3
                        // or 13, matches neither and does nothing.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item)))
                    }
                }
            )
        }
    }
}
