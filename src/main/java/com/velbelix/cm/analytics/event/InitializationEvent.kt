/*
 * Builds the JSON for the SDK's initialization event. It overrides toJson, not toJsonObject, so
 * all the extra data is added only when serializing to a string. Permission and device details are
 * copied in from fresh info objects, followed by the single-SIM flag, root status and two clock
 * readings.
 */
package com.velbelix.cm.analytics.event

import android.content.Context
import android.os.SystemClock
import com.velbelix.cm.analytics.model.DeviceInfo
import com.velbelix.cm.analytics.model.PermissionStateInfo
import com.velbelix.cm.analytics.util.JsonUtil
import com.velbelix.cm.analytics.util.RootUtil
import org.json.JSONException
import org.json.JSONObject

class InitializationEvent internal constructor(
  private val context: Context,
  private val isSingleSimMode: Boolean,
  private val rootUtil: RootUtil
) : GenericEvent(
  INITIALIZATION_EVENT_TYPE
) {

  @Throws(JSONException::class)
  override fun toJson(): String {

    // Anyone calling toJsonObject() directly gets only the base fields and none of the keys below.
    val initializationJson = toJsonObject()

    // New PermissionStateInfo and DeviceInfo objects are built on every call, so they reflect
    // state at serialization time. A later put overwrites any key these copies already set.
    JsonUtil.copyPublicFields(PermissionStateInfo(context), initializationJson)
    JsonUtil.copyPublicFields(DeviceInfo(context), initializationJson)
    initializationJson.put(EventConstants.SINGLE_SIM_MODE_FIELD, isSingleSimMode)
    initializationJson.put(EventConstants.IS_DEVICE_ROOTED, rootUtil.isDeviceRooted)
    // Both clocks are read at serialization, not construction. uptimeMillis stops during deep
    // sleep, while elapsedRealtime keeps counting, so the two can differ.
    initializationJson.put(EventConstants.SYSTEM_UP_TIME, SystemClock.uptimeMillis())
    initializationJson.put(EventConstants.ELAPSED_REAL_TIME, SystemClock.elapsedRealtime())

    return initializationJson.toString()
  }

  companion object {
    const val INITIALIZATION_EVENT_TYPE: String = "Initialization"
  }
}
