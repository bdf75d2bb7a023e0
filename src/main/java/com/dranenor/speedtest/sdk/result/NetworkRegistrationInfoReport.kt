package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.Arrays
import app.core.JsonConfigurer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Network registration info report
 *
 * Contains information about the network registration.
 *
 * Example of parsing a report :
 * ```
 *  //Create object
 *  val networkRegistrationInfoReport: NetworkRegistrationInfoReport =
 *          NetworkRegistrationInfoReport.parse(buffer)
 *
 *  //Get values :
 *  networkRegistrationInfoReport.domain
 *  networkRegistrationInfoReport.transportType
 *  ....
 * ```
 * @property domain the network domain.
 *
 * @property transportType the transport type used to access the network.
 *
 * @property registrationState the registration state.
 *
 * @property roamingType the roaming type.
 *
 * @property accessNetworkTechnology the access network technology.
 *
 * @property rejectCause reject cause received with registration reject.
 *
 * @property nrState the NR state.
 *
 * @property emergencyOnly whether only emergency calls are allowed.
 *
 * @property availableServices the available services.
 *
 * @property stringRepr the string representation of the registration info, serialized as "toString".
 */
@Serializable
data class NetworkRegistrationInfoReport(
    var domain: Int? = null,
    var transportType: Int? = null,
    var registrationState: Int? = null,
    var roamingType: Int? = null,
    var accessNetworkTechnology: Int? = null,
    var rejectCause: Int? = null,
    var nrState: Int? = null,
    var emergencyOnly: Boolean? = null,
    var availableServices: Array<Int> = arrayOf(),
    @SerialName("toString")
    var stringRepr: String? = null
) {

    /**
     * Returns the report in UTF-8 encoded JSON
     */
    fun toJson(): ByteBuffer {
        // The encoder's backing array can be longer than the encoded text, so the size is taken
        // from limit() and not from the array length.
        val inputBuffer = StandardCharsets.UTF_8.encode(toJsonString())
        // The direct buffer is sized to exactly the encoded UTF-8 byte count.
        val outputBytes = ByteBuffer.allocateDirect(inputBuffer.limit())
        BufferCopier.copy(inputBuffer, outputBytes, inputBuffer.array(), 0)
        return outputBytes
    }

    /**
     * Returns the report in JSON format.
     */
    fun toJsonString(): String = jsonEncoder.encodeToString(serializer(), this)

    override fun toString(): String {
        return buildString {
            append("NetworkRegistrationInfoReport(")
            append("domain=").append(domain)
            append(", transportType=").append(transportType)
            append(", registrationState=").append(registrationState)
            append(", roamingType=").append(roamingType)
            append(", accessNetworkTechnology=").append(accessNetworkTechnology)
            append(", rejectCause=").append(rejectCause)
            append(", nrState=").append(nrState)
            append(", emergencyOnly=").append(emergencyOnly)
            // Arrays.toString prints the elements; the array's own toString gives only an identity
            // hash.
            append(", availableServices=").append(Arrays.toString(availableServices))
            // Here the field is labelled stringRepr, while the JSON key is "toString".
            append(", stringRepr=").append(stringRepr)
            append(')')
        }
    }

    companion object {
        /**
         * One encoder is shared by toJsonString and both parse overloads.
         */
        private val jsonEncoder = Json { JsonConfigurer.configure(this, "\$this\$Json", true, true) }

        /**
         * The buffer is rewound so decoding always starts at byte zero, whatever was read before.
         * Decoding runs to the limit and leaves the position there.
         */
        fun parse(json: ByteBuffer): NetworkRegistrationInfoReport {
            (json as Buffer).rewind()
            val decodedJsonString = StandardCharsets.UTF_8.decode(json).toString()
            return parse(decodedJsonString)
        }
        fun parse(json: String): NetworkRegistrationInfoReport =
            jsonEncoder.decodeFromString(serializer(), json)
    }

}
