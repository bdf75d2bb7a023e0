package com.quaradex.android.ui.home

import androidx.fragment.app.Fragment
import com.RenbeVik.R

/**
 * How far the first swim lane is shifted down on the home screen: by the live player's height when
 * the home has a watch-now lane, else not at all.
 */
class FirstItemOffset {
    var offsetPx: Int = 0
        private set

    fun setupFirstItemShift(hasWatchNow: Boolean, fragment: Fragment) {
        offsetPx = if (hasWatchNow && fragment.isAdded) fragment.resources.getDimensionPixelSize(R.dimen.mini_player_height) else 0
    }
}
