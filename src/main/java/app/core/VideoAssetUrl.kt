package app.core

/** A url a stage may play, with its name and display name. */
data class VideoAssetUrl(val name: String, val displayName: String, val url: String)
