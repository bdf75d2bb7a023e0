package com.velbelix.common.cards.data

/**
 * Whether a tile draws its text over a scrim on the image (DFTA) or not.
 */
enum class NewDftaType { DFTA, NO_DFTA }
