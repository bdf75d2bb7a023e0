/*
 * Pairs a mobile Usage with a wifi Usage. Subtracting an earlier sample yields a per-type delta,
 * and getTotalUsage sums both sides. Any invalid side turns the result into NULL_USAGE_SAMPLE or
 * NULL_USAGE. JSON output writes each side only when it isn't the sentinel.
 */
package com.velbelix.cm.analytics.usage

import java.util.Objects
import org.json.JSONObject

open class UsageSample(var mobileUsage: Usage, var wifiUsage: Usage) {

    /**
     * Both sides must pass, and each failing check logs warnings through Usage.
     */
    private fun isValidComparison(second: UsageSample) =
        Usage.isValidForSubtraction(this.mobileUsage, second.mobileUsage) &&
                Usage.isValidForSubtraction(this.wifiUsage, second.wifiUsage)

    open fun append(jsonObject: JSONObject) {
        // The sentinel is matched by identity, so a real zero usage is still written.
        if (this.wifiUsage !== Usage.NULL_USAGE) {
            jsonObject.put("wifiUsageRx", this.wifiUsage.rx)
            jsonObject.put("wifiUsageTx", this.wifiUsage.tx)
        }
        if (this.mobileUsage !== Usage.NULL_USAGE) {
            jsonObject.put("mobileUsageRx", this.mobileUsage.rx)
            jsonObject.put("mobileUsageTx", this.mobileUsage.tx)
        }
    }

    /**
     * If either side is NULL_USAGE, the total is NULL_USAGE.
     */
    fun getTotalUsage() = Usage.add(mobileUsage, wifiUsage)

    operator fun minus(rhs: UsageSample?) =
        if (rhs == null || !isValidComparison(rhs)) {
            NULL_USAGE_SAMPLE
        } else UsageSample(
            Usage.subtract(this.mobileUsage, rhs.mobileUsage),
            Usage.subtract(wifiUsage, rhs.wifiUsage)
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsageSample) return false
        return mobileUsage == other.mobileUsage && wifiUsage == other.wifiUsage
    }

    override fun hashCode() = Objects.hash(mobileUsage, wifiUsage)

    /**
     * Builds the text through getTotalUsage, so printing a sample with a sentinel side logs
     * warnings.
     */
    override fun toString() = "UsageSample{totalUsage=" + getTotalUsage() + ", mobileUsage=" + mobileUsage +
            ", wifiUsage=" + wifiUsage + '}'

    companion object {
        @JvmField
        val NULL_USAGE_SAMPLE = UsageSample(Usage.NULL_USAGE, Usage.NULL_USAGE)
    }
}
