package com.quaradex.android.ui.uinode.compose

/**
 * The slots of a text block's subcompose layout: the placeholder that is measured, then the content.
 */
enum class SlotsEnum { MaxSize, ActualContent }
