/*
 * Singleton no-op callback that accepts a UUID, an Offset and a Dp.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import java.util.UUID

object MapFlowBlankListPreviewCallback : (UUID, Offset, Dp) -> Unit {
    /**
     * All three arguments are ignored.
     */
    override fun invoke(uuid: UUID, offset: Offset, dp: Dp) {}
}
