package quantum.charter.airlytics.callbacks

import quantum.charter.airlytics.database.Event

interface UiEventCallback {
    /** The events kept in the store, asked for through AirlyticsCore.getSavedEventsList. */
    fun onEventSaved(events: ArrayList<Event>)

    /** The output JSON of the events that the collector accepted. */
    fun onSavedEventsSent(eventJsonList: List<String>)
}
