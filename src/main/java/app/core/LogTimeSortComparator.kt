package app.core

/**
 * Same ordering as LogTimeComparator: oldest timestamp first.
 */
class LogTimeSortComparator : Comparator<ReportLog> {
    override fun compare(obj0: ReportLog, obj1: ReportLog): Int {
        return obj0.date.compareTo(obj1.date)
    }
}
