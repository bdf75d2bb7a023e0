package app.core

/** The rendition a fixed stage was set to play. */
data class FixedRendition(val info: Rendition)
