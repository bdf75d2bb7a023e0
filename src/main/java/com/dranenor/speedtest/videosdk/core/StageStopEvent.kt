package com.dranenor.speedtest.videosdk.core

import app.core.StageEvent

/** The stage was stopped. Not reported in the SDK's stage events. */
object StageStopEvent : StageEvent()
