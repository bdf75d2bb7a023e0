package com.quaradex.android.ui.uinode

/**
 * Which text lines a card node shows: eyebrow, title and second line (ALL_DFTA), or a subset.
 */
enum class CardDfta { ALL_DFTA, BROW_TITLE, TILE_META, TITLE, CAPTION, NO_DFTA }
