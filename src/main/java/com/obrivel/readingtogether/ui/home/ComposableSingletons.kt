/*
 * Holds fixed composable lambdas that fill the home screen's slots: a settings icon, the menu item
 * texts, button labels, and a permission dialog's title and message. Each is a val in a nested
 * object, so it is created once and the same instance is reused wherever it is passed. Texts from
 * string resources are looked up each time the lambda runs inside composition.
 */
package com.obrivel.readingtogether.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.obrivel.readingtogether.R
import com.obrivel.readingtogether.ui.theme.colorDarkBlue

/**
 * 首页顶栏与主体共用的可组合 lambda 单例
 */
object ComposableSingletons {
  object HomeTopBarKt {
    /**
     * The null content description leaves the icon without a spoken label.
     */
    val settingsIcon: @Composable () -> Unit = {
          Icon(Icons.Filled.Settings, null, tint = Color.White)
    }

    val cleanCacheText: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.clean_cache), color = colorDarkBlue)
    }

    val checkUpdateText: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.check_update), color = colorDarkBlue)
    }

    val privacyPolicyText: @Composable () -> Unit = {
        Text(text = "隐私政策", color = colorDarkBlue)
    }

    val aboutUsText: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.about_us), color = colorDarkBlue)
    }

    /**
     * This one is red, while the other menu texts use colorDarkBlue.
     */
    val logoutText: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.logout), color = Color.Red)
    }

    /**
     * It takes a RowScope that it never uses, so it fits slots that hand their content a RowScope.
     */
    val okButtonLabel: @Composable (RowScope) -> Unit = @Composable {
          _: RowScope ->
          Text(text = stringResource(id = R.string.ok))
    }
  }

  object HomeBodyKt {
    val openSettingsButtonLabel: @Composable (RowScope) -> Unit = @Composable {
          _: RowScope ->
          Text(text = "去设置中授权")
    }

    val grantButtonLabel: @Composable (RowScope) -> Unit = @Composable {
          _: RowScope ->
          Text(text = "授权")
    }

    val cancelButtonLabel: @Composable (RowScope) -> Unit = @Composable {
          _: RowScope ->
          Text(text = "取消")
    }

    val permissionDialogTitle: @Composable () -> Unit = {
        Text(text = "需要您的授权")
    }

    /**
     * Only the app name comes from resources; the rest of the message is fixed text.
     */
    val permissionDialogText: @Composable () -> Unit = {
        Text(text = "${stringResource(id = R.string.app_name)}的“扫一扫”功能需要您先授权允许相机权限，否则将无法使用此功能。")
    }
  }
}
