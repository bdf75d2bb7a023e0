package com.dranenor.speedtest.sdk.internal

/**
 * The video test the engine runs as one of its stages.
 */
interface VideoTestController
