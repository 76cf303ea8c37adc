/*
 * Lays out a grey full-width bar along the bottom of the mind map, with a centred row of options
 * and a square reset button at the end. The option row depends on the map type, and the reset
 * button appears for every type. Option clicks, option positions and reset clicks go straight back
 * to the caller through the callbacks.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import com.obrivel.readingtogether.ui.map.state.MapType
import java.util.UUID

/**
 * 思维导图底端选项栏
 *
 * @param modifier 修饰符
 * @param type 思维导图类型
 * @param options 当前绘制连线的选项
 * @param movedIdSet 已经被移动的选项ID的集合
 * @param onClick 当选项被点击的时候
 * @param onPositioned 当选项被定位的时候
 * @param onReset 当重置按钮被点击的时候
 */
@Composable
fun MapBottom(
  modifier: Modifier = Modifier,
  type: MapType,
  options: List<MapOptionUiState>,
  movedIdSet: Set<UUID>,
  onClick: (UUID) -> Unit,
  onPositioned: (UUID, Offset, Dp) -> Unit,
  onReset: () -> Unit,
) {
  BoxWithConstraints(
    modifier
      .fillMaxWidth()
      .background(Color.Gray)
  ) {
    // The unit size is the smaller of the bar height and a tenth of its width. For example, a
    // 400dp by 60dp bar gives 40dp, so the list is 320dp wide and the reset button is 40dp. The
    // list then spans 40–360dp and the button 360–400dp, so they do not overlap.
    var itemHeight = maxHeight
    val tempWidth = maxWidth / 10
    if (itemHeight >= tempWidth) itemHeight = tempWidth
    // Types not listed here draw no option list, but the reset button below is still shown.
    when (type) {
      MapType.CIRCLE,
      MapType.BUBBLE,
      MapType.FLOW,
      -> {
        val optionModifier = Modifier
          .width(itemHeight * 8)
          .height(itemHeight)
          .align(Alignment.Center)
        MapCircleOptionList(
          modifier = optionModifier,
          options = options,
          movedIdSet = movedIdSet,
          onClick = { onClick(it) },
          onPositioned = onPositioned
        )
      }
      MapType.TREE -> {
        val optionModifier = Modifier
          .width(itemHeight * 8)
          .height(itemHeight)
          .align(Alignment.Center)
        MapTreeOptionList(
          modifier = optionModifier,
          options = options,
          movedIdSet = movedIdSet,
          onClick = { onClick(it) },
          onPositioned = onPositioned
        )
      }
      else -> {}
    }
    // This sits outside the `when`, so reset shows for every map type.
    val resetModifier = Modifier
      .size(itemHeight)
      .align(Alignment.CenterEnd)
    MapResetButton(
      modifier = resetModifier,
      onClick = { onReset() }
    )
  }
}
