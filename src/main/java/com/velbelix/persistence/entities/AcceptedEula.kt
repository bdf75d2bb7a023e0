package com.velbelix.persistence.entities

/**
 * Representation of an EULA that a user has accepted.
 *
 */
data class AcceptedEula(var url: String? = null, var version: Double = 0.0)
