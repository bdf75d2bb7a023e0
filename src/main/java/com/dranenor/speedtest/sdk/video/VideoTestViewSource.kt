package com.dranenor.speedtest.sdk.video

/** The host's source of the view the video test plays in. */
interface VideoTestViewSource
