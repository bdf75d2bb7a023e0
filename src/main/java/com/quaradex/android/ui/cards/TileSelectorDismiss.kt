/*
 * When invoked, hides a tile selector by writing false into the MutableState it shares with the
 * composables reading it.
 */
package com.quaradex.android.ui.cards

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

class TileSelectorDismiss(state: MutableState<Boolean>) {
    private var visible by state
    operator fun invoke() {
        visible = false
    }
}
