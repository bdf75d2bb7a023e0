/*
 * Serializable base whose subclasses must build a T from a JSONObject; the string overload does
 * nothing unless a subclass overrides it.
 */
package quantum.charter.airlytics.events

import java.io.Serializable

import org.json.JSONObject

abstract class CoreSerializable<T> : Serializable {
    abstract fun deserialize(jsonObject: JSONObject): T

    open fun deserialize(json: String) {}
}
