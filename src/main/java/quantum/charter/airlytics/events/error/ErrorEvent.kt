package quantum.charter.airlytics.events.error

import org.json.JSONObject
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

/**
 * To log errors
 */
class ErrorEvent : DefaultEvent {
    constructor()

    constructor(json: String) : this() {
        deserialize(json)
    }

    /**
     * Error level
     */
    var level: String? = null

    /**
     * Tag under which the error has been logged
     */
    var tag: String? = null

    /**
     * Short error message
     */
    var message: String? = null

    /**
     * Stack trace of the exception
     */
    var throwable: String? = null

    /**
     * The source that the error is from.
     */
    var source: String = "SDK"

    /**
     * Detail information about error
     */
    var detailedMessage: String? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone() = super.clone()

    /**
     * JSON keys differ from property names: "errorLevel" fills level and "detailMessage" fills
     * detailedMessage. source is not read back, so it keeps its current value, which is "SDK" on a
     * fresh instance.
     */
    override fun deserialize(json: String) {
        val jsonObject = json.toJSONObject() ?: return
        deserialize(jsonObject)
        level = jsonObject.getStringOrNull("errorLevel")
        tag = jsonObject.getStringOrNull("tag")
        message = jsonObject.getStringOrNull("message")
        throwable = jsonObject.getStringOrNull("throwable")
        detailedMessage = jsonObject.getStringOrNull("detailMessage")
    }

    /**
     * Keys match those read in deserialize, plus "source". String values are quoted and escaped,
     * so a null one appears as "null".
     */
    override fun toString(): String {
        val json = "{"
        val eventJson = super.toString()
        return "$json$eventJson," +
                "\"errorLevel\" : ${JSONObject.quote(level.toString())}," +
                "\"tag\" : ${JSONObject.quote(tag.toString())}," +
                "\"message\" : ${JSONObject.quote(message.toString())}," +
                "\"throwable\" : ${JSONObject.quote(throwable.toString())}," +
                "\"detailMessage\" : ${JSONObject.quote(detailedMessage.toString())}," +
                "\"source\" : \"$source\"}"
    }
}
