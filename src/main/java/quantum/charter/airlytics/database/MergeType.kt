package quantum.charter.airlytics.database

/** How a purged-events row is merged into the one already stored for its session and event. */
enum class MergeType {
    AddData,
    DeleteData
}
