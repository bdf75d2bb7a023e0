package com.dranenor.speedtest.videosdk.core

import app.core.StageEvent

/** The stage's player was reset. Not reported in the SDK's stage events. */
object StageResetEvent : StageEvent()
