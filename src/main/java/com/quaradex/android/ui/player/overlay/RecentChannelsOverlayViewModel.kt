package com.quaradex.android.ui.player.overlay

import io.reactivex.subjects.PublishSubject

/**
 * The fullscreen live player's "view recent channels" button: each tap is passed on to the
 * screen that opens the recent channels.
 */
class RecentChannelsOverlayViewModel {
    val viewRecentChannelsSubject: PublishSubject<Unit> = PublishSubject.create()

    fun viewRecentChannelsClicked() {
        viewRecentChannelsSubject.onNext(Unit)
    }
}
