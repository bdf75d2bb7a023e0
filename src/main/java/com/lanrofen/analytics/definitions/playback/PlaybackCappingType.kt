/*
 * HDCP compliance detection results, each with a dropped-frames variant whose value adds an
 * underscore suffix.
 */
package com.lanrofen.analytics.definitions.playback

enum class PlaybackCappingType (val value: String) {
    HDCP_COMPLIANT("detectedHdcpCompliant"),
    HDCP_NON_COMPLIANT("detectedHdcpNoncompliant"),
    HDCP_NON_COMPLIANT_DROPPED_FRAMES("detectedHdcpNoncompliant_droppedFrames"),
    HDCP_COMPLIANT_DROPPED_FRAMES("detectedHdcpCompliant_droppedFrames")
}
