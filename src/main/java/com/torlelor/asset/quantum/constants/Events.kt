package com.torlelor.asset.quantum.constants

object Events {
    /**
     * The category is the event name's first word: "playbackSelect" gives "playback".
     */
    @JvmStatic
    fun getCategory(event: String): String = event.replaceFirstChar { it.lowercaseChar() }.takeWhile { !it.isUpperCase() }

    /**
     * The event of an event case id is its first lower-case part after the app prefix:
     * "OneApp_playbackSelect_liveTv" and "STVA_Android_startSession" give "playbackSelect" and
     * "startSession"; with none, the part after the prefix.
     */
    @JvmStatic
    fun getEvent(eventCaseId: String): String {
        val parts = eventCaseId.split("_").drop(1)
        return parts.firstOrNull { it.firstOrNull()?.isLowerCase() == true } ?: parts.firstOrNull() ?: eventCaseId
    }
}
