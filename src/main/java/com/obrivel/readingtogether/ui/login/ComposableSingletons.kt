/*
 * Holds fixed composable lambdas for the login form: two 14sp placeholder texts for input fields
 * and a button label. Each is created once, so every use shares the same lambda instance.
 */
package com.obrivel.readingtogether.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * Shared composable lambdas used by the login form.
 */
internal object ComposableSingletons {
	object LoginFormKt {
		internal val mobilePlaceholder: @Composable (() -> Unit) = @Composable {
			Text(text = "请输入手机号", fontSize = 14.sp)
		}

		internal val verificationCodePlaceholder: @Composable (() -> Unit) = @Composable {
			Text(text = "输入验证码", fontSize = 14.sp)
		}

		/**
		 * The RowScope receiver matches the content slot of a Material3 button.
		 */
		internal val loginButtonLabel: @Composable (RowScope.() -> Unit) = @Composable {
			Text(text = "登录")
		}
	}
}
