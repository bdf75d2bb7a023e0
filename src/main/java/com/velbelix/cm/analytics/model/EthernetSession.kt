/*
 * Supplies the Ethernet-specific parts of a Session: samples come directly from the provider,
 * there are no extra start attributes, and the session ID key and event prefix are "ethSessionId"
 * and "Eth".
 */
package com.velbelix.cm.analytics.model

import com.velbelix.cm.analytics.usage.Usage
import com.velbelix.cm.analytics.usage.UsageSample
import com.velbelix.cm.analytics.usage.UsageSampleProvider
import org.json.JSONObject

class EthernetSession(usageSampleProvider: UsageSampleProvider) : Session(usageSampleProvider) {

    override fun getUsageBetweenSamples(first: UsageSample, second: UsageSample?): Usage {
        // Usage is the mobileUsage of second minus first, and NULL_USAGE when second is missing.
        return if (first == null) {
            Usage.NULL_USAGE
        } else second?.minus(first)?.mobileUsage ?: Usage.NULL_USAGE
    }

    override fun getUsageSample(): UsageSample {
        return usageSampleProvider.sample
    }

    override fun appendStartAttributes(jsonObject: JSONObject?) {}

    override fun getSessionIdAttrib(): String {
        return "ethSessionId"
    }

    override fun getEventPrefix(): String {
        return PREFIX
    }

    companion object {
        const val PREFIX = "Eth"
    }
}
