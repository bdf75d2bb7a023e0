/*
 * Recording lifecycle states; Gson maps each constant to the JSON string given in its annotation.
 */
package com.velbelix.data.models.rdvr;

import com.google.gson.annotations.SerializedName;

public enum RecordingState
{
    @SerializedName( "scheduled" )
    SCHEDULED,
    @SerializedName( "inProgress" )
    IN_PROGRESS,
    @SerializedName( "completed" )
    COMPLETED;

}
