/*
 * Watches global layout passes and copies the view's visibility, width and height into it each
 * time. Once the owner reports ready, it detaches itself, releases the owner's timer, runs the
 * owner's callback and finishes the owner's layout.
 */
package com.dranenor.speedtest.videosdk.core;

import app.core.PausableTimer;

import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

public final class VideoTestLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoTestView videoView;
    final VideoTestLayoutOwner owner;

    VideoTestLayoutListener(VideoTestView videoView, VideoTestLayoutOwner owner) {
        this.videoView = videoView;
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        // A visibility of 0 is View.VISIBLE, so INVISIBLE and GONE both record false.
        VideoTestView.setLayoutVisible(videoView, videoView.getVisibility() == 0);
        VideoTestView.setLayoutWidth(videoView, videoView.getWidth());
        VideoTestView.setLayoutHeight(videoView, videoView.getHeight());
        if (owner.isReady()) {
            // The listener is removed first, so the timer release, callback and finish run only
            // once even if more layout passes follow.
            videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            PausableTimer timer = VideoTestLayoutOwner.getTimer(owner);
            if (timer != null) {
                timer.release();
            }

            Function0 callback = VideoTestLayoutOwner.getCallback(owner);
            if (callback != null) {
                callback.invoke();
            }

            VideoTestLayoutOwner.finishLayout(owner);
        }

    }
}
