package app.core

import kotlinx.serialization.Serializable

/** A url a stage may play, with its name and display name. */
@Serializable
data class VideoAssetUrl(val name: String, val displayName: String, val url: String)
