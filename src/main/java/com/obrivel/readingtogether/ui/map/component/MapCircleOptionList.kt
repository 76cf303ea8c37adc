/*
 * Lays out the map's options in one horizontal row and draws each one with MapOption. Every option
 * is a square whose side comes from the available height, and the options are spaced evenly across
 * the width. Click and positioning events from each option go straight up through the same
 * callbacks, and movedIdSet is passed to every option unchanged.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import java.util.UUID

/**
 * 角色选项列表
 *
 * @param options 选项列表
 * @param movedIdSet 被移动的角色id
 * @param onClick 点击对应id对象的回调
 * @param onPositioned 对象组件定位完成的回调
 * @param modifier 修饰符
 */
@Composable
fun MapCircleOptionList(
    modifier: Modifier = Modifier,
    options: List<MapOptionUiState>,
    movedIdSet: Set<UUID>,
    onClick: (UUID) -> Unit,
    onPositioned: (UUID, Offset, Dp) -> Unit
) {
    // BoxWithConstraints supplies maxHeight, and each option's side is 80% of it. For example, an
    // area 100dp tall gives 80dp options, leaving 10dp of margin above and below.
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // 选项大小
        val size = maxHeight * 0.8f

        // SpaceEvenly leaves equal gaps between the options and at both ends. Centering vertically
        // keeps the 80%-high squares in the middle of the full height.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Options are emitted in list order, so the first element sits at the left. No key is
            // given, so each option's composition identity follows its position in the list.
            options.forEach { state ->
                MapOption(
                    modifier = Modifier.size(size),
                    state = state,
                    movedIdSet = movedIdSet,
                    onClick = onClick,
                    onPositioned = onPositioned
                )
            }
        }
    }
}
