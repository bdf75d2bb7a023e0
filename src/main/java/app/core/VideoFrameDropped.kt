package app.core

/** The player dropped video frames while playing. */
object VideoFrameDropped : EventBase()
