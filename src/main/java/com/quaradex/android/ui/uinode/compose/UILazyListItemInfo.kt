/*
 * Immutable value holding one lazy list item's index, offset and size.
 */
package com.quaradex.android.ui.uinode.compose

internal data class UILazyListItemInfo(val index: Int, val offset: Int, val size: Int)
