package com.dranenor.speedtest.videosdk.core

import app.core.StageEvent

/** A seek within the stage's video. Not reported in the SDK's stage events. */
object StageSeekEvent : StageEvent()
