/*
 * Renders one side-bar entry for a book interaction item. It shows a leading icon picked by
 * getIconResourceId, the item's text, and, for thinking-map or animation items only, a trailing
 * button that hands the item's mind map or animation to BookDetailInteractionViewModel. After the
 * row it adds video and picture thumbnail lists when they are non-empty, then a divider.
 */
package com.obrivel.readingtogether.ui.bookdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.obrivel.readingtogether.R
import com.obrivel.readingtogether.adapter.ResponseBookFile
import com.obrivel.readingtogether.ui.theme.colorDarkBlue

/**
 * The model defaults to viewModel(), which resolves to the instance scoped to the nearest
 * ViewModelStoreOwner, so sibling items share one model unless the caller passes its own.
 */
@Composable
fun BookDetailSideBarListItem(
    interactionItem: ResponseBookFile.InteractionItem,
    model: BookDetailInteractionViewModel = viewModel()
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier
            .fillMaxWidth()
            .padding(6.dp)
    ) {
        Icon(
            painter = painterResource(id = getIconResourceId(interactionItem)),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(20.dp),
            tint = colorDarkBlue
        )
        Spacer(modifier = Modifier.width(5.dp))

        // The weight of 1f gives the text whatever width the icon and spacers leave, so long
        // content wraps and the trailing button stays at the right edge instead of being pushed
        // out.
        Text(
            text = interactionItem.content,
            fontSize = 12.sp,
            lineHeight = 20.sp,
            modifier = Modifier.weight(1f)
        )

        // 根据不同的InteractionItem显示不同的组件
        when (interactionItem.type) {
            ResponseBookFile.InteractionItemType.THINKING_MAP -> {
                Spacer(modifier = Modifier.width(5.dp))
                // The click only forwards the item's mindMap to the model; this composable keeps
                // no state for showing it.
                IconButton(onClick = { model.showThinkingMap(interactionItem.mindMap) }, modifier = Modifier.size(40.dp)) {
                    Icon(painter = painterResource(id = R.drawable.round_hub_24), contentDescription = null, modifier = Modifier.fillMaxSize())
                }
            }
            ResponseBookFile.InteractionItemType.ANIMATION -> {
                Spacer(modifier = Modifier.width(5.dp))
                // The ANIMATION branch forwards interactionItem.animation the same way, and any
                // other type gets no trailing button.
                IconButton(onClick = { model.showAnimation(interactionItem.animation) }, modifier = Modifier.size(40.dp)) {
                    Icon(painter = painterResource(id = R.drawable.round_animation_24), contentDescription = null, modifier = Modifier.fillMaxSize())
                }
            }
            else -> {} // 其他类型不显示额外内容
        }
    }

    // These lists are emitted after the Row, not inside it, so they are laid out by whatever
    // container the caller places this item in.
    if (interactionItem.videos.isNotEmpty()) {
        // 视频缩略图列表
        BookDetailSideBarVideoThumbnailList(list = interactionItem.videos)
    }
    if (interactionItem.pictures.isNotEmpty()) {
        // 图片缩略图列表
        BookDetailSideBarPictureThumbnailList(list = interactionItem.pictures)
    }
    // The divider comes after any thumbnail lists, so it separates the whole entry, media
    // included, from the next one.
    Divider(color = Color.LightGray)
}

/**
 * Each subtype maps to the same drawable, but these inner whens are used as values and must cover
 * every enum constant, so a new constant will not compile until it gets a branch here.
 */
private fun getIconResourceId(interactionItem: ResponseBookFile.InteractionItem): Int {
    return when (interactionItem.type) {
        ResponseBookFile.InteractionItemType.THINKING_MAP -> {
            when (interactionItem.mindMap.type) {
                ResponseBookFile.ThinkingMapType.VOID -> R.drawable.round_hub_24
                ResponseBookFile.ThinkingMapType.CIRCLE -> R.drawable.round_hub_24
                ResponseBookFile.ThinkingMapType.BUBBLE -> R.drawable.round_hub_24
                ResponseBookFile.ThinkingMapType.DOUBLE_BUBBLE -> R.drawable.round_hub_24
                ResponseBookFile.ThinkingMapType.TREE -> R.drawable.round_hub_24
                ResponseBookFile.ThinkingMapType.FLOW -> R.drawable.round_hub_24
                ResponseBookFile.ThinkingMapType.MULTI_FLOW -> R.drawable.round_hub_24
                ResponseBookFile.ThinkingMapType.BRIDGE -> R.drawable.round_hub_24
            }
        }
        ResponseBookFile.InteractionItemType.ANIMATION -> {
            when (interactionItem.animation.type) {
                ResponseBookFile.AnimationType.VOID -> R.drawable.round_animation_24
                ResponseBookFile.AnimationType.BUBBLING -> R.drawable.round_animation_24
                ResponseBookFile.AnimationType.AUDIO_BUBBLING -> R.drawable.round_animation_24
            }
        }
        // Videos take precedence, so an item with 1 video and 3 pictures gets the video icon. An
        // item with neither falls back to the article icon.
        ResponseBookFile.InteractionItemType.TEXT_PICTURE_VIDEO -> {
            if (interactionItem.videos.isNotEmpty()) {
                R.drawable.round_ondemand_video_24
            } else if (interactionItem.pictures.isNotEmpty()) {
                R.drawable.round_photo_library_24
            } else {
                R.drawable.round_article_24
            }
        }
        else -> R.drawable.round_article_24
    }
}
