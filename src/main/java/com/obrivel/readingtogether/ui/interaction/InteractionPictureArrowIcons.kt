/*
 * Two composable lambdas that draw the back and forward arrow drawables tinted colorBlue.
 * ui.animation declares vals with the same names, so a file importing both needs an import alias.
 */
package com.obrivel.readingtogether.ui.interaction

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.obrivel.readingtogether.R
import com.obrivel.readingtogether.ui.theme.colorBlue

/**
 * As a top-level val, one lambda instance is shared by every caller; null contentDescription
 * leaves the icon unannounced by screen readers.
 */
val backArrowIcon: @Composable () -> Unit = {
    // 返回一个图标组件，表示向左的箭头
    Icon(
        painter = painterResource(R.drawable.round_arrow_back_24), // 图标资源
        contentDescription = null, // 图标内容描述（无障碍使用）
        tint = colorBlue // 图标颜色
    )
}

/**
 * Like backArrowIcon, this is one shared lambda with no screen-reader label.
 */
val forwardArrowIcon: @Composable () -> Unit = {
    // 返回一个图标组件，表示向右的箭头
    Icon(
        painter = painterResource(R.drawable.round_arrow_forward_24), // 图标资源
        contentDescription = null, // 图标内容描述（无障碍使用）
        tint = colorBlue // 图标颜色
    )
}
