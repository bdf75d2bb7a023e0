/*
 * Serializable record of a playback exception; its type and renderer name may be absent.
 */
package app.core

import kotlinx.serialization.Serializable

@Serializable
public data class ExoPlaybackExceptionReport(
  val className: String,
  val type: Int? = null,
  val rendererName: String? = null,
  val stackTrace: String,
  val toString: String,
)
