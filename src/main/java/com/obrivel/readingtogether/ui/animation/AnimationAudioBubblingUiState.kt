package com.obrivel.readingtogether.ui.animation

/**
 * 音频冒泡动画，背景 Konva 是背景图层，元素 Konva 是其他图层
 */
data class AnimationAudioBubblingUiState(
    val background : AnimationElementAttribute = AnimationElementAttribute(),
    val items : List<AnimationElementAttribute> = emptyList(),
    val currentTiming : Int = 0,
    val ready: Boolean = false
)
