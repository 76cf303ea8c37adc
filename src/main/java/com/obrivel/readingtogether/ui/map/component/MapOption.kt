/*
 * Draws one option and animates it between its slot in the bar and its blank. All three animations
 * hang off one Transition whose target is the whole movedIdSet. Each animation maps a set to this
 * option's own value, so only a change in this option's membership moves it. The distances come
 * from state.offset and state.scale, which the view models' toggleOption fills in when the option
 * is placed.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import java.util.UUID
import kotlin.math.roundToInt

/**
 * One option of a map's bottom bar. A tap hands its id on; once its id is in movedIdSet it glides
 * by its offset onto its blank and takes the blank's scale, and back again when it leaves the set.
 * Its center is reported from where it is laid out, before the offset.
 */
@Composable
fun MapOption(
    modifier: Modifier = Modifier,
    state: MapOptionUiState,
    movedIdSet: Set<UUID>,
    onClick: (UUID) -> Unit,
    onPositioned: (UUID, Offset, Dp) -> Unit,
) {
    val moved = state.id in movedIdSet
    val transition = updateTransition(targetState = movedIdSet, label = "MapOption")
    val offsetX by transition.animateFloat(transitionSpec = { MapOptionOffsetXSpec(this) }, label = "x") {
        if (state.id in it) state.offset.x else 0f
    }
    val offsetY by transition.animateFloat(transitionSpec = { MapOptionOffsetYSpec(this) }, label = "y") {
        if (state.id in it) state.offset.y else 0f
    }
    // Scale animates as a whole percentage, so a scale of 0.625 targets 63, shown as 0.63, and an
    // option not in the set targets 100.
    val scalePercent = transition.animateInt(transitionSpec = { MapOptionScaleSpec(this) }, label = "scale") {
        if (state.id in it) (state.scale * 100).roundToInt() else 100
    }
    // Keyed on the animated State, so the derived state is kept across recompositions, and reading
    // scaleState.value yields the percentage divided by 100.
    val scaleState = remember(scalePercent) { derivedStateOf { scalePercent.value / 100f } }

    BoxWithConstraints(modifier = modifier) {
        // Modifier order matters here. The reporter comes before offset and so sees the bar slot.
        // zIndex lifts a moved option above its neighbours. clickable comes after offset, which
        // keeps the tap area on the moved image, so tapping it over its blank still reaches
        // onClick.
        Box(
            modifier = Modifier
                .size(maxHeight)
                .onGloballyPositioned(MapOptionPositionReporter(this, onPositioned, state))
                .zIndex(if (moved) 1f else 0f)
                .offset { IntOffset(offsetX.roundToInt(), offsetY.roundToInt()) }
                .clickable { onClick(state.id) },
            contentAlignment = Alignment.Center
        ) {
            // The bubble frames the option while it waits in the bar; the blank has its own.
            val bubbleImage = MapOptionBubbleImage(Modifier, this@BoxWithConstraints, scaleState)
            AnimatedVisibility(visible = !moved) {
                with(bubbleImage) { invoke() }
            }
            // Uses resourceId when uri is null. The image is 70% of the box height and shares the
            // animated scale with the bubble.
            AsyncImage(
                model = state.uri ?: state.resourceId,
                contentDescription = null,
                modifier = Modifier
                    .scale(scaleState.value)
                    .size(this@BoxWithConstraints.maxHeight * 0.7f)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
