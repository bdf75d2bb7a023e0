package quantum.charter.airlytics.database

/**
 * How many events of one name were purged in one session.
 */
class PurgedEventEntity(val sessionId: String, val purgedEventName: String, var purgedEventCount: Int) {

    fun mergeWith(other: PurgedEventEntity, mergeType: MergeType) {
        purgedEventCount = when (mergeType) {
            MergeType.AddData -> purgedEventCount + other.purgedEventCount
            MergeType.DeleteData -> maxOf(0, purgedEventCount - other.purgedEventCount)
        }
    }

    fun isEmpty(): Boolean = purgedEventCount <= 0
}
