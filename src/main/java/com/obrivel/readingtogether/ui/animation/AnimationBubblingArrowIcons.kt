/*
 * Defines two composable lambdas that draw the round back and forward arrow drawables tinted with
 * colorBlue and without a content description, so callers can pass them wherever a composable icon
 * slot is expected.
 */
package com.obrivel.readingtogether.ui.animation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.obrivel.readingtogether.R
import com.obrivel.readingtogether.ui.theme.colorBlue

@JvmField
val backArrowIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = R.drawable.round_arrow_back_24
        ),
        contentDescription = null,
        tint = colorBlue
    )
}

/**
 * Forward arrow. It uses the same tint as backArrowIcon and also has no content description.
 */
@JvmField
val forwardArrowIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = R.drawable.round_arrow_forward_24
        ),
        contentDescription = null,
        tint = colorBlue
    )
}
