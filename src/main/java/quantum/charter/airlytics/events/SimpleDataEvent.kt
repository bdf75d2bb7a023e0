/*
 * A DefaultEvent with no extra fields that can be built from JSON text and whose toString wraps
 * the base pairs in braces.
 */
package quantum.charter.airlytics.events

import quantum.charter.airlytics.utils.toJSONObject

class SimpleDataEvent() : DefaultEvent() {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    constructor(json: String) : this() {
        // Text that does not parse leaves the event with all its defaults.
        json.toJSONObject()?.let { deserialize(it) }
    }

    override fun toString(): String {
        return "{" + super.toString() + "}"
    }
}
