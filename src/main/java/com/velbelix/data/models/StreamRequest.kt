/*
 * Bundles DRM encodings, dlc and device capabilities for a stream request; any may be null.
 */
package com.velbelix.data.models

data class StreamRequest(val drmEncodings: List<DrmEncoding>?, val dlc: String?, val deviceCapabilities: DeviceCapabilities?)
