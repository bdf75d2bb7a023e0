package app.core

/** A configured stage names a video or rendition the configuration does not have. */
object StageMissingError : BaseException("Stage video or rendition missing from the config")
