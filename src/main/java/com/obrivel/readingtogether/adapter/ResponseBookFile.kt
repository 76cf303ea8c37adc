/*
 * Maps a server response describing a book file onto nested immutable data classes, using adapters
 * generated by Moshi codegen. Every property has a default, so a JSON key that is absent yields an
 * empty string, zero, an empty list, an empty nested object or a VOID enum value instead of a
 * parse failure. Interaction items and animations are shared types, reused by both the material
 * and interaction lists.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The success and error fields satisfy ResponseBase, and data carries the payload. When data is
 * absent, it falls back to an empty ResponseData.
 */
@JsonClass(generateAdapter = true)
data class ResponseBookFile(
    override val success: Boolean = false,
    override val error: ResponseError = ResponseError(),
    val data: ResponseData = ResponseData()
) : ResponseBase {

    /**
     * Combines the file's own fields with three lists that default to empty. Callers can iterate
     * material, interaction and syncContent without null checks when those keys are missing.
     */
    @JsonClass(generateAdapter = true)
    data class ResponseData(
        val type: Int = 0,
        val audio: String = "",
        val audioTime: Int = 0,
        val md5: String = "",
        val fileCipher: String = "",
        val fileKey: String = "",
        val fileSize: Int = 0,
        val material: List<Material> = emptyList(),
        val interaction: List<Interaction> = emptyList(),
        val syncContent: List<SyncContent> = emptyList()
    ) {

        /**
         * The items and animation fields reuse the shared InteractionItem and Animation types, so
         * material content is decoded the same way as interaction content.
         */
        @JsonClass(generateAdapter = true)
        data class Material(
            val id: String = "",
            val type: Int = 0,
            val title: String = "",
            val fileKey: String = "",
            val intro: String = "",
            val order: Int = 0,
            val items: List<InteractionItem> = emptyList(),
            val animation: Animation = Animation()
        )

        /**
         * Pairs a start value with the items shown for this interaction. The unit of start is not
         * defined here.
         */
        @JsonClass(generateAdapter = true)
        data class Interaction(
            val id: String = "",
            val start: Int = 0,
            val items: List<InteractionItem> = emptyList()
        )

        /**
         * Each entry gives a start value and a seconds length, both defaulting to 0 when absent.
         */
        @JsonClass(generateAdapter = true)
        data class SyncContent(
            val id: String = "",
            val fileKey: String = "",
            val desc: String = "",
            val start: Int = 0,
            val seconds: Int = 0
        )
    }

    /**
     * 互动项类型
     */
    enum class InteractionItemType {
        /**
         * 未定义
         */
        VOID,

        /**
         * 图文、图片、视频
         */
        TEXT_PICTURE_VIDEO,

        /**
         * 思维导图
         */
        THINKING_MAP,

        /**
         * 动画
         */
        ANIMATION
    }

    /**
     * 思维导图类型
     */
    enum class ThinkingMapType {
        /**
         * 未定义
         */
        VOID,

        /**
         * 圆圈图
         */
        CIRCLE,

        /**
         * 气泡图
         */
        BUBBLE,

        /**
         * 双气泡图
         */
        DOUBLE_BUBBLE,

        /**
         * 树形图
         */
        TREE,

        /**
         * 括号图
         */
        FLOW,

        /**
         * 流程图
         */
        MULTI_FLOW,

        /**
         * 桥形图
         */
        BRIDGE
    }

    /**
     * 动画类型
     */
    enum class AnimationType {
        /**
         * 未定义
         */
        VOID,

        /**
         * 气泡动画
         */
        BUBBLING,

        /**
         * 带音频的气泡动画
         */
        AUDIO_BUBBLING
    }

    /**
     * The type field is read from the enum constant's name, for example "THINKING_MAP". It becomes
     * VOID when the key is absent, and Moshi rejects a name the enum lacks. The mindMap and
     * animation fields always hold an object, even if that object is empty.
     */
    @JsonClass(generateAdapter = true)
    data class InteractionItem(
        val id: String = "",
        val type: InteractionItemType = InteractionItemType.VOID,
        val order: Int = 0,
        val content: String = "",
        val pictures: List<String> = emptyList(),
        val videos: List<String> = emptyList(),
        val mindMap: InteractionThinkingMap = InteractionThinkingMap(),
        val animation: Animation = Animation()
    )

    @JsonClass(generateAdapter = true)
    data class InteractionThinkingMap(
        val type: ThinkingMapType = ThinkingMapType.VOID,
        /**
         * String list, when there have more than one element, it describes multiple nodes in the interaction.
         *
         * 字符串列表，当该列表中有多余一个元素时，就认为互动中存在多个圆圈节点。
         */
        @Json(name = "rootNode") val rootNodeList: List<String> = emptyList(),
        /**
         * Same as before, when there have more than one element, it describes multiple ideas nodes in the interaction.
         *
         * 同上，当列表中有多余一个元素时，互动中存在多个创想节点。
         */
        @Json(name = "nodeNumber") val nodeNumberList: List<Int> = emptyList(),
        /**
         * Double-layer list, which is used to store the value of structure option.
         *
         * 双层列表，用来装结构选项的值。
         */
        @Json(name = "optionNodes") val optionNodesList: List<List<String>> = emptyList(),
    )

    /**
     * An absent animation decodes as type VOID with empty data and audio.
     */
    @JsonClass(generateAdapter = true)
    data class Animation(
        val type: AnimationType = AnimationType.VOID,
        val data: AnimationData = AnimationData(),
        val audio: AnimationAudio = AnimationAudio()
    )

    @JsonClass(generateAdapter = true)
    data class AnimationData(
        val stage: String = ""
    )

    /**
     * The fileKey field defaults to an empty string when the audio has no key.
     */
    @JsonClass(generateAdapter = true)
    data class AnimationAudio(
        val fileKey: String = ""
    )
}
