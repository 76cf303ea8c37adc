/*
 * Builds fixed sample UI states for six map layouts and two bubbling animations, plus a set of
 * drawable ids and one raw resource id, all as top-level values. Image ids for nodes, options and
 * animation elements are drawn at random from fakeResourceIdSet. Each draw happens once, when this
 * file's top-level values are first initialized, so every later read returns the same objects with
 * the same picks for the rest of the process. Kotlin initializes top-level values in the order
 * they appear in the file, so fakeResourceIdSet has to stay above every value that draws from it.
 * Blank entries take no arguments and rely on whatever defaults MapBlankUiState declares.
 */
package com.obrivel.readingtogether.data

import com.obrivel.readingtogether.R
import com.obrivel.readingtogether.ui.animation.AnimationAudioBubblingUiState
import com.obrivel.readingtogether.ui.animation.AnimationBubblingUiState
import com.obrivel.readingtogether.ui.animation.AnimationElementAttribute
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import com.obrivel.readingtogether.ui.map.state.MapBridgeUiState
import com.obrivel.readingtogether.ui.map.state.MapCircleUiState
import com.obrivel.readingtogether.ui.map.state.MapDoubleBubbleUiState
import com.obrivel.readingtogether.ui.map.state.MapFlowUiState
import com.obrivel.readingtogether.ui.map.state.MapMultiFlowUiState
import com.obrivel.readingtogether.ui.map.state.MapNodeUiState
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import com.obrivel.readingtogether.ui.map.state.MapTreeUiState

/**
 * Holds the 36 candidate drawable ids that every random image pick in this file draws from. setOf
 * keeps insertion order and drops duplicates, so if two entries ever resolved to the same id the
 * set would shrink and that id's chance of being picked would stay 1 in size rather than double.
 * Collection.random gives each member an equal chance, here 1 in 36, and throws
 * NoSuchElementException on an empty collection, so emptying this set would make initialization of
 * every value below fail. Draws are independent of each other, so the same id can come up more
 * than once within one state.
 */
val fakeResourceIdSet =
    setOf(
        R.drawable.icon00001,
        R.drawable.icon00002,
        R.drawable.icon00003,
        R.drawable.icon00004,
        R.drawable.icon00005,
        R.drawable.icon00006,
        R.drawable.icon00007,
        R.drawable.icon00008,
        R.drawable.icon00009,
        R.drawable.icon00010,
        R.drawable.icon00011,
        R.drawable.icon00012,
        R.drawable.icon00013,
        R.drawable.icon00014,
        R.drawable.icon00015,
        R.drawable.icon00016,
        R.drawable.icon00017,
        R.drawable.icon00018,
        R.drawable.icon00019,
        R.drawable.icon00020,
        R.drawable.icon00021,
        R.drawable.icon00022,
        R.drawable.icon00023,
        R.drawable.icon00024,
        R.drawable.icon00025,
        R.drawable.icon00026,
        R.drawable.icon00027,
        R.drawable.icon00028,
        R.drawable.icon00029,
        R.drawable.icon00030,
        R.drawable.icon00031,
        R.drawable.icon00032,
        R.drawable.icon00033,
        R.drawable.icon00034,
        R.drawable.icon00035,
        R.drawable.icon00036
    )

/**
 * Gives a circle layout with one root node, six blanks and eight options, so two more options than
 * blanks. Nine random draws are made here, one for the root and eight for the options. Because
 * each draw is independent, the root's image may also appear among the options, and two options
 * may share an image. With eight draws from 36 ids, the chance that all eight options differ is
 * about 0.43, so a repeat among them comes up slightly more often than not. All six blanks are
 * built the same way, with no arguments.
 */
val fakeMapCircleUiState =
    MapCircleUiState(
        root =
            MapNodeUiState(
                resourceId = fakeResourceIdSet.random()
            ),
        blanks =
            listOf(
                MapBlankUiState(),
                MapBlankUiState(),
                MapBlankUiState(),
                MapBlankUiState(),
                MapBlankUiState(),
                MapBlankUiState()
            ),
        options =
            listOf(
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random())
            )
    )

/**
 * Gives a flow layout with no root node, only eight blanks and eight options, so here the counts
 * match one to one, unlike the circle state above. Only the eight option entries consume random
 * draws, and blanks take no image. The chance that eight independent picks out of 36 are all
 * distinct is 35/36 × 34/36 × … × 29/36, about 0.43, so a repeated image within this option list
 * has roughly a 57 percent chance on any given run of the process.
 */
val fakeMapFlowUiState =
    MapFlowUiState(
        blanks =
            listOf(
                MapBlankUiState(),
                MapBlankUiState(),
                MapBlankUiState(),
                MapBlankUiState(),
                MapBlankUiState(),
                MapBlankUiState(),
                MapBlankUiState(),
                MapBlankUiState()
            ),
        options =
            listOf(
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random())
            )
    )

/**
 * Gives a tree layout with one top root, eight subtrees each holding its own root node and blanks,
 * and one shared list of 24 options. Subtree blank counts run 3, 2, 1, 3, 3, 3, 3, 3 in list
 * order, so the whole tree holds 21 blanks against 24 options. That makes 33 random draws: one for
 * the top root, eight for the subtree roots and 24 for the options. With 24 option draws from 36
 * ids, the chance that all are distinct is about 0.00004, so repeated images among the options are
 * all but certain. The subtree roots draw from the same set and may repeat the top root's image
 * too.
 */
val fakeMapTreeUiState =
    MapTreeUiState(
        root =
            MapNodeUiState(
                resourceId = fakeResourceIdSet.random()
            ),
        subtrees =
            listOf(
                MapTreeUiState.MapSubtreeUiState(
                    root =
                        MapNodeUiState(
                            resourceId = fakeResourceIdSet.random()
                        ),
                    blanks =
                        listOf(
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState()
                        )
                ),
                MapTreeUiState.MapSubtreeUiState(
                    root =
                        MapNodeUiState(
                            resourceId = fakeResourceIdSet.random()
                        ),
                    blanks =
                        listOf(
                            MapBlankUiState(),
                            MapBlankUiState()
                        )
                ),
                MapTreeUiState.MapSubtreeUiState(
                    root =
                        MapNodeUiState(
                            resourceId = fakeResourceIdSet.random()
                        ),
                    blanks = listOf(MapBlankUiState())
                ),
                MapTreeUiState.MapSubtreeUiState(
                    root =
                        MapNodeUiState(
                            resourceId = fakeResourceIdSet.random()
                        ),
                    blanks =
                        listOf(
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState()
                        )
                ),
                MapTreeUiState.MapSubtreeUiState(
                    root =
                        MapNodeUiState(
                            resourceId = fakeResourceIdSet.random()
                        ),
                    blanks =
                        listOf(
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState()
                        )
                ),
                MapTreeUiState.MapSubtreeUiState(
                    root =
                        MapNodeUiState(
                            resourceId = fakeResourceIdSet.random()
                        ),
                    blanks =
                        listOf(
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState()
                        )
                ),
                MapTreeUiState.MapSubtreeUiState(
                    root =
                        MapNodeUiState(
                            resourceId = fakeResourceIdSet.random()
                        ),
                    blanks =
                        listOf(
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState()
                        )
                ),
                MapTreeUiState.MapSubtreeUiState(
                    root =
                        MapNodeUiState(
                            resourceId = fakeResourceIdSet.random()
                        ),
                    blanks =
                        listOf(
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState()
                        )
                )
            ),
        options =
            listOf(
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                MapOptionUiState(resourceId = fakeResourceIdSet.random())
            )
    )

/**
 * Gives a double bubble layout with two root nodes, left and right, and with blanks and options
 * keyed by the three parts LEFT, CENTER and RIGHT. Each part has four blanks and six options, so
 * the state holds 12 blanks and 18 options, and 20 random draws in all once the two roots are
 * counted. mutableMapOf builds a LinkedHashMap, so iterating either map yields LEFT, CENTER, RIGHT
 * in the order written here. Both roots draw independently, so left and right can end up with the
 * same image, about a 1 in 36 chance.
 */
val fakeMapDoubleBubbleUiState =
    MapDoubleBubbleUiState(
        roots =
            MapDoubleBubbleUiState.MapDoubleBubbleRootUiState(
                left =
                    MapNodeUiState(
                        resourceId = fakeResourceIdSet.random()
                    ),
                right =
                    MapNodeUiState(
                        resourceId = fakeResourceIdSet.random()
                    )
            ),
        blanks =
            mutableMapOf(
                MapDoubleBubbleUiState.MapDoubleBubblePart.LEFT to
                        listOf(
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState()
                        ),
                MapDoubleBubbleUiState.MapDoubleBubblePart.CENTER to
                        listOf(
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState()
                        ),
                MapDoubleBubbleUiState.MapDoubleBubblePart.RIGHT to
                        listOf(
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState()
                        )
            ),
        options =
            mutableMapOf(
                MapDoubleBubbleUiState.MapDoubleBubblePart.LEFT to
                        listOf(
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random())
                        ),
                MapDoubleBubbleUiState.MapDoubleBubblePart.CENTER to
                        listOf(
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random())
                        ),
                MapDoubleBubbleUiState.MapDoubleBubblePart.RIGHT to
                        listOf(
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random())
                        )
            )
    )

/**
 * Gives a multi flow layout with one root node and two parts, LEFT and RIGHT, each holding four
 * blanks and six options, so 8 blanks and 12 options overall and 13 random draws. The keys are
 * values of MapMultiFlowUiState's own nested part type, not those of the double bubble state, even
 * though two names match. Only LEFT and RIGHT get entries, so Map.get on either map for any other
 * key would return null. As with the double bubble state, mutableMapOf keeps LEFT before RIGHT
 * when iterating.
 */
val fakeMapMultiFlowUiState =
    MapMultiFlowUiState(
        root =
            MapNodeUiState(
                resourceId = fakeResourceIdSet.random()
            ),
        blanks =
            mutableMapOf(
                MapMultiFlowUiState.MapMultiFlowPart.LEFT to
                        listOf(
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState()
                        ),
                MapMultiFlowUiState.MapMultiFlowPart.RIGHT to
                        listOf(
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState()
                        )
            ),
        options =
            mutableMapOf(
                MapMultiFlowUiState.MapMultiFlowPart.LEFT to
                        listOf(
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random())
                        ),
                MapMultiFlowUiState.MapMultiFlowPart.RIGHT to
                        listOf(
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random())
                        )
            )
    )

/**
 * Gives a bridge layout with no root node and two parts, TOP and BOTTOM, each with six blanks and
 * six options, so 12 of each overall and 12 random draws, all for options. Per part, the chance
 * that six picks out of 36 are all distinct is 35/36 × 34/36 × 33/36 × 32/36 × 31/36, about 0.64,
 * so each option list has roughly a 36 percent chance of holding a repeated image. The two parts
 * draw separately, so TOP and BOTTOM can also share images.
 */
val fakeMapBridgeUiState =
    MapBridgeUiState(
        blanks =
            mutableMapOf(
                MapBridgeUiState.MapBridgePart.TOP to
                        listOf(
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState()
                        ),
                MapBridgeUiState.MapBridgePart.BOTTOM to
                        listOf(
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState(),
                            MapBlankUiState()
                        )
            ),
        options =
            mutableMapOf(
                MapBridgeUiState.MapBridgePart.TOP to
                        listOf(
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random())
                        ),
                MapBridgeUiState.MapBridgePart.BOTTOM to
                        listOf(
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random()),
                            MapOptionUiState(resourceId = fakeResourceIdSet.random())
                        )
            )
    )

/**
 * The background passes only two positional floats, while each element passes four. The
 * background's remaining positional parameters therefore take their defaults, because resourceId
 * is given by name. Each element repeats its first float as its second. The state starts with
 * ready set to true.
 */
val fakeAnimationBubblingUiState =
    AnimationBubblingUiState(
        background =
            AnimationElementAttribute(
                800f,
                500f,
                resourceId = R.drawable.background_01
            ),
        items =
            listOf(
                AnimationElementAttribute(
                    100f,
                    100f,
                    100f,
                    100f,
                    resourceId = fakeResourceIdSet.random()
                ),
                AnimationElementAttribute(
                    150f,
                    150f,
                    400f,
                    50f,
                    resourceId = fakeResourceIdSet.random()
                ),
                AnimationElementAttribute(
                    100f,
                    100f,
                    600f,
                    300f,
                    resourceId = fakeResourceIdSet.random()
                ),
                AnimationElementAttribute(
                    200f,
                    200f,
                    250f,
                    250f,
                    resourceId = fakeResourceIdSet.random()
                )
            ),
        ready = true
    )

/**
 * The background and the four elements use the same numbers as fakeAnimationBubblingUiState, so
 * the two states differ only in the timing values 2, 4, 5 and 10. These are distinct and ascend
 * in list order. Element images are drawn again here, so they need not match the other state's
 * images.
 */
val fakeAnimationAudioBubblingUiState =
    AnimationAudioBubblingUiState(
        background =
            AnimationElementAttribute(
                800f,
                500f,
                resourceId = R.drawable.background_01
            ),
        items =
            listOf(
                AnimationElementAttribute(
                    100f,
                    100f,
                    100f,
                    100f,
                    timing = 2,
                    resourceId = fakeResourceIdSet.random()
                ),
                AnimationElementAttribute(
                    150f,
                    150f,
                    400f,
                    50f,
                    timing = 4,
                    resourceId = fakeResourceIdSet.random()
                ),
                AnimationElementAttribute(
                    100f,
                    100f,
                    600f,
                    300f,
                    timing = 5,
                    resourceId = fakeResourceIdSet.random()
                ),
                AnimationElementAttribute(
                    200f,
                    200f,
                    250f,
                    250f,
                    timing = 10,
                    resourceId = fakeResourceIdSet.random()
                )
            ),
        ready = true
    )

/**
 * Unlike the image ids above, this id is named directly rather than drawn at random, so every read
 * gives the same raw resource.
 */
val fakeAudioResourceId = R.raw.book_audio
