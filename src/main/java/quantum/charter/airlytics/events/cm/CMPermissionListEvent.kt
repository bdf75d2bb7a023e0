/*
 * Parses an event holding permission names from the permissionlist array, after the DefaultEvent
 * JSONObject overload has handled the same object. toString echoes the list only when it has
 * entries.
 */
package quantum.charter.airlytics.events.cm

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getArrayOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject
import quantum.charter.airlytics.utils.toJsonString

class CMPermissionListEvent : DefaultEvent {
    var permissionList: MutableList<String>? = null

    constructor()

    constructor(json: String) {
        deserialize(json)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun deserialize(json: String) {
        val obj = json.toJSONObject() ?: return
        deserialize(obj)

        // A missing array returns early and leaves permissionList untouched. Elements that
        // getStringOrNull maps to null are dropped.
        val permissionlist = obj.getArrayOrNull("permissionlist") ?: return
        permissionList = mutableListOf()

        for (i in 0 until permissionlist.length()) {
            permissionlist.getStringOrNull(i)?.let{
                permissionList?.add(it)
            }
        }
    }

    override fun toString(): String {
        // A null list and an empty list both omit the key, so an array of zero strings prints only
        // the base fields.
        return "{${super.toString()}" +
                (if (!permissionList.isNullOrEmpty())
                    ",\"permissionlist\" : ${permissionList.toJsonString()}"
                else "") +
                "}"
    }
}
