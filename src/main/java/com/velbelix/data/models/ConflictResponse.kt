package com.velbelix.data.models

import com.velbelix.data.models.rdvr.RecordingList

/**
 * The answer to scheduling or changing a set-top box recording: the recordings it conflicts
 * with, if any.
 */
class ConflictResponse : RdvrResponse() {
    var conflicts: RecordingList = RecordingList()

    fun hasConflicts(): Boolean = conflicts.isNotEmpty()
}
