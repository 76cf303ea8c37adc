/*
 * Gives MapOption's vertical offset a default float spring, the same whichever way the moved set
 * changes.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import java.util.UUID

internal object MapOptionOffsetYSpec {

    @Composable
    operator fun invoke(segment: Transition.Segment<Set<UUID>>): SpringSpec<Float> = spring<Float>()
}
