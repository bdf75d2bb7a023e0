package com.velbelix.persistence.entities

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so an absent key stays null. Codes kept as strings preserve leading
 * zeros.
 */
data class Fips(@SerializedName("fipsNational") val fipsNational: String?,
                /**
                 * @return value of field "Fips state" embedded object
                 */
                @SerializedName("fipsState") val fipsState: String?,
                /**
                 * @return value of field "fips county" in the embedded object
                 */
                @SerializedName("fipsCounty") val fipsCounty: String?,
                /**
                 * @return value of field "fips county section" in the embedded object
                 */
                @SerializedName("fipsCountySection") val fipsCountySection: String?)
