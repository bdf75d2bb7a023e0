/*
 * Private singleton callback that does nothing when invoked.
 */
package com.quaradex.android.ui.uinode.compose

private object UiNodeTileSelectorNoop : () -> Unit {
    override fun invoke() {}
}
