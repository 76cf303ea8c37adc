/*
 * Immutable state for the book detail screen: picture URI, previous, current and next titles (only
 * current is non-null), type code and animation.
 */
package com.obrivel.readingtogether.ui.bookdetail

import com.obrivel.readingtogether.adapter.ResponseBookFile.Animation

data class BookDetailUiState(
    val pictureUri: String? = null,

    val previousTitle: String? = "上一章",
    val currentTitle: String = "当前章节",
    val nextTitle: String? = "下一章",

    val currentType: Int = 0,
    val animation: Animation = Animation()
)
