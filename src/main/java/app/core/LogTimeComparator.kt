package app.core

/**
 * Orders logs by ascending timestamp. Equal timestamps compare as 0.
 */
class LogTimeComparator : Comparator<ReportLog> {
    override fun compare(obj0: ReportLog, obj1: ReportLog): Int {
        return obj0.date.compareTo(obj1.date)
    }
}
