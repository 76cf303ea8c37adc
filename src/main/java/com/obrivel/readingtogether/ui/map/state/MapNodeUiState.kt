package com.obrivel.readingtogether.ui.map.state

import androidx.annotation.DrawableRes
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import com.obrivel.readingtogether.R
import java.util.UUID

/**
 * 用于描述心智图节点的 UI 状态
 */
data class MapNodeUiState(
    val id: UUID = UUID.randomUUID(),
    @DrawableRes val resourceId: Int = R.drawable.ic_launcher_background,
    /**
     * 节点图片的本地链接
     */
    val uri: String? = null,
    var center: Offset = Offset.Zero,
    var size: Dp = Dp.Unspecified
)
