/*
 * Wraps a filter or URL selector in its adapter type, and null input yields null.
 */
package com.dranenor.speedtest.sdk.video

@JvmName("adapt")
fun VideoTestStageFilter?.adapt(): VideoTestStageFilterAdapter? =
    this?.let { VideoTestStageFilterAdapter(this) }

@JvmName("adapt")
fun VideoTestStageUrlSelector?.adapt() =
    this?.let { VideoTestStageUrlSelectorAdapter(this) }
