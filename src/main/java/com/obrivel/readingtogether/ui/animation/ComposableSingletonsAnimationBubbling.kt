package com.obrivel.readingtogether.ui.animation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.obrivel.readingtogether.R
import com.obrivel.readingtogether.ui.theme.colorBlue

/**
 * Back arrow icon. contentDescription is null, so accessibility services announce nothing for it.
 */
@Suppress("ObjectPropertyName")
@JvmField
val lambda1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = R.drawable.round_arrow_back_24
        ),
        contentDescription = null,
        tint = colorBlue
    )
}

/**
 * Forward arrow. It uses the same tint as lambda1 and also has no content description.
 */
@Suppress("ObjectPropertyName")
@JvmField
val lambda2: @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = R.drawable.round_arrow_forward_24
        ),
        contentDescription = null,
        tint = colorBlue
    )
}
