/*
 * Private singleton callback whose invoke returns without doing anything.
 */
package com.quaradex.android.ui.uinode.compose

private object UiNodeTileSelectorAction : () -> Unit {

    override fun invoke() {
    }
}
