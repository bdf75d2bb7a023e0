/*
 * Writes measured usage into the JSON object as usageRx and usageTx, skipped when no usage is
 * given, then has the sample append its own fields; a JSONException from put reaches the caller.
 */
package com.velbelix.cm.analytics.util

import com.velbelix.cm.analytics.usage.Usage
import com.velbelix.cm.analytics.usage.UsageSample
import org.json.JSONException
import org.json.JSONObject

object UsageUtil {

    @JvmStatic
    @Throws(JSONException::class)
    fun addUsageFields(jsonObject: JSONObject, usageSample: UsageSample, measuredUsage: Usage?) {
        measuredUsage?.run {
            jsonObject.put("usageRx", rx)
            jsonObject.put("usageTx", tx)
        }
        usageSample.append(jsonObject)
    }
}
