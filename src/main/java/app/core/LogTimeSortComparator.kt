/*
 * Orders ReportLog entries ascending by the natural ordering of their date.
 */
package app.core

class LogTimeSortComparator : Comparator<ReportLog> {
    override fun compare(first: ReportLog, second: ReportLog): Int {
        return first.date.compareTo(second.date)
    }
}
