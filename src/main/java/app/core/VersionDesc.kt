package app.core

import kotlinx.serialization.Serializable

/** A major.minor version of a configured rendition. */
@Serializable
data class VersionDesc(val major: Int, val minor: Int)
