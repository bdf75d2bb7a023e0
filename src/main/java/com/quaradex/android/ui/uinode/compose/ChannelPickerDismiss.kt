/*
 * Callback object that clears a shared Compose boolean state by setting it to false on each call.
 */
package com.quaradex.android.ui.uinode.compose

import androidx.compose.runtime.MutableState

private class ChannelPickerDismiss(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
