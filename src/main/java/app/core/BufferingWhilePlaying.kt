package app.core

/** The player buffers after the video started to play: a stall. */
object BufferingWhilePlaying : EventBase()
