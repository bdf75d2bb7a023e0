package com.quaradex.android.ui.player.overlay

import com.quaradex.camp.common.CampAudioTrack
import io.reactivex.subjects.PublishSubject

/**
 * The audio track chosen in the audio picker, which the player showing the stream applies.
 */
class AudioTrackViewModel {
    val setSelectedAudioPublishSubject: PublishSubject<CampAudioTrack> = PublishSubject.create()
}
