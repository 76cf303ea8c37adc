/*
 * Holds one blank's state; the random default id makes two default-built blanks unequal.
 */
package com.obrivel.readingtogether.ui.map.state

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import java.util.UUID

data class MapBlankUiState(
    val id: UUID = UUID.randomUUID(),
    var optionId: UUID? = null,
    var center: Offset = Offset.Zero,
    var size: Dp = Dp.Unspecified
)
