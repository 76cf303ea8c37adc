package com.obrivel.readingtogether.ui.animation

/**
 * 动画的UI状态，背景 Konva 是背景图层，元素 Konva 是其他图层
 */
data class AnimationBubblingUiState(
    val background : AnimationElementAttribute = AnimationElementAttribute(),
    val items : List<AnimationElementAttribute> = emptyList(),
    val currentOrder : Int = 0,
    val ready: Boolean = false
)
