/*
 * Gson-mapped registration record; every field is nullable, so missing JSON keys become null.
 */
package com.velbelix.persistence.entities

import com.google.gson.annotations.SerializedName

data class RegistrationPayload(
    @SerializedName("id") val id: String?,
    @SerializedName("registeredServices") val registedServices: Array<String>?,
    @SerializedName("createdDate") val createdDate: String?
)
