package app.core

import kotlinx.serialization.Serializable

/** A configured video: the key stages name it by, its url and its renditions in index order. */
@Serializable
data class VideoConfig(val key: String, val url: String, val renditions: List<Rendition>)
