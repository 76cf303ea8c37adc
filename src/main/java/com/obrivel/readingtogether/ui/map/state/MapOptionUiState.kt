package com.obrivel.readingtogether.ui.map.state

import androidx.annotation.DrawableRes
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import com.obrivel.readingtogether.R
import java.util.UUID

/**
 * 用于描述心智图选项的UI状态
 */
data class MapOptionUiState(
    val id: UUID = UUID.randomUUID(),
    @DrawableRes val resourceId: Int = R.drawable.ic_launcher_background,
    val uri: String? = null,
    var center: Offset = Offset.Zero,
    var offset: Offset = Offset.Zero,
    var size: Dp = Dp.Unspecified,
    var scale: Float = 1f
)
