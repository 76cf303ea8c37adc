/*
 * MapTreeTopPreview passes this as setBlankCenter, so the preview can lay out blanks without any
 * state to update.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import java.util.UUID

/**
 * No-op position callback that drops every reported id, center and height.
 */
internal object MapTreeTopPreviewCallback : (UUID, Offset, Dp) -> Unit {
    override fun invoke(id: UUID, center: Offset, height: Dp) {
    }

}
