package com.obrivel.readingtogether.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.obrivel.readingtogether.R
import com.obrivel.readingtogether.ui.theme.colorDarkBlue

/**
 * 首页顶栏与主体共用的可组合 lambda 单例
 */
object ComposableSingletons {
  object HomeTopBarKt {
    @JvmField
    var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(1572882047,false, @Composable {
          // A null content description means screen readers skip the icon.
          Icon(Icons.Filled.Settings, null, tint = Color.White)
    }) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-1497021351,false, @Composable {
        Text(text = stringResource(id = R.string.clean_cache), color = colorDarkBlue)
    }) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-1644656254,false, @Composable {
        Text(text = stringResource(id = R.string.check_update), color = colorDarkBlue)
    }) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(-912480799,false, @Composable {
        Text(text = "隐私政策", color = colorDarkBlue)
    }) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(-180305344,false, @Composable {
        Text(text = stringResource(id = R.string.about_us), color = colorDarkBlue)
    }) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(551870111,false, @Composable {
        Text(text = stringResource(id = R.string.logout), color = Color.Red)
    }) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda_7: @Composable (RowScope) -> Unit = @Composable {
          _: RowScope ->
          Text(text = stringResource(id = R.string.ok))
    }
  }

  object HomeBodyKt {
    @JvmField
    var lambda_1: @Composable (RowScope) -> Unit = @Composable {
          _: RowScope ->
          Text(text = "去设置中授权")
    }

    @JvmField
    var lambda_2: @Composable (RowScope) -> Unit = @Composable {
          _: RowScope ->
          Text(text = "授权")
    }

    @JvmField
    var lambda_3: @Composable (RowScope) -> Unit = @Composable {
          _: RowScope ->
          Text(text = "取消")
    }

    @JvmField
    var lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(-1466977328,false, @Composable {
        Text(text = "需要您的授权")
    }) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(671862545,false, @Composable {
        // The app name is resolved at composition, so the sentence follows the current app_name
        // resource.
        Text(text = "${stringResource(id = R.string.app_name)}的“扫一扫”功能需要您先授权允许相机权限，否则将无法使用此功能。")
    }) as Function2<Composer, Int, Unit>
  }
}
