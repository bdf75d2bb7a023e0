/*
 * Action tile component names; Gson maps each JSON string to its constant, and value holds the
 * same string.
 */
package com.velbelix.data.models.home

import com.google.gson.annotations.SerializedName

enum class ActionComponentName(val value: String) {
    @SerializedName(value = "actionCopy")
    ACTION_COPY("actionCopy"),
    @SerializedName(value = "viewAllIcon")
    VIEW_ALL_ICON("viewAllIcon"),
    @SerializedName(value = "clearIcon")
    CLEAR_ICON("clearIcon");
}
