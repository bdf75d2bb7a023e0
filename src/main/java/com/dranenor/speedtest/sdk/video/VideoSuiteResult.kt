package com.dranenor.speedtest.sdk.video

/** The outcome of a video test suite, handed to the host when the test ends. */
class VideoSuiteResult
