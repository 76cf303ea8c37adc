/*
 * Lists the interaction kinds the view model can select, including seven thinking map layouts and
 * two animation styles.
 */
package com.obrivel.readingtogether.ui.bookdetail

enum class BookDetailInteractionType{
    TEXT,
    PICTURE,
    VIDEO,
    ANIMATION_BUBBLING,
    ANIMATION_AUDIO_BUBBLING,
    THINKING_MAP_CIRCLE,
    THINKING_MAP_BUBBLE,
    THINKING_MAP_DOUBLE_BUBBLE,
    THINKING_MAP_TREE,
    THINKING_MAP_FLOW,
    THINKING_MAP_MULTI_FLOW,
    THINKING_MAP_BRIDGE
}
