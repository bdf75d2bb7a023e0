/*
 * Parses an event that carries a list of metadata changes. The DefaultEvent JSONObject overload
 * reads the common fields first, then each object in the CMMetaEventChangeList array becomes a
 * CMMetadata. toString wraps the base output and appends the list through toJsonString.
 */
package quantum.charter.airlytics.events.cm

import org.json.JSONObject

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getArrayOrNull
import quantum.charter.airlytics.utils.getObjectOrNull
import quantum.charter.airlytics.utils.toJSONObject
import quantum.charter.airlytics.utils.toJsonString

class CMMetadataChangeEvent : DefaultEvent {
    var cmMetaDataList : MutableList<CMMetadata>? = null

    constructor()

    constructor(json: String) {
        deserialize(json)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun deserialize(json: String) {
        val obj: JSONObject = json.toJSONObject() ?: return
        deserialize(obj)

        // Without the array, the list stays as it was, which is null on a fresh instance. An empty
        // array gives an empty list.
        val jsonArrayCmMetaList = obj.getArrayOrNull("CMMetaEventChangeList") ?: return
        cmMetaDataList = mutableListOf()

        for (i in 0 until jsonArrayCmMetaList.length()) {
            // Elements for which getObjectOrNull gives null are skipped, so the list can be
            // shorter than the array.
            jsonArrayCmMetaList.getObjectOrNull(i)?.let {
                cmMetaDataList?.add(CMMetadata(it))
            }
        }
    }

    override fun toString(): String {
        return "{${super.toString()}" +
                ",\"CMMetaEventChangeList\" : ${cmMetaDataList.toJsonString()}" +
                "}"
    }
}
