package app.core

/** The player buffers before the first frame. */
object BufferingWhileLoading : EventBase()
