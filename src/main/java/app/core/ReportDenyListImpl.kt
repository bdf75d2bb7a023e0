package app.core

/**
 * Denies suppression for fields in deniedFields and in subReportDenyLists.
 *
 * For all fields not explicitly defined, suppression is allowed.
 *
 * @param deniedFields a set of immediate child fields that cannot be suppressed
 * @param subReportDenyLists a set of ReportDenyLists for immediate child SubReports
 * these SubReports cannot be suppressed. They also contain their own ReportDenyLists
 */
data class ReportDenyListImpl(
    private val deniedFields: Set<String> = emptySet(),
    private val subReportDenyLists: Map<String, com.dranenor.speedtestengine.reporting.ReportDenyList> = emptyMap()
) : com.dranenor.speedtestengine.reporting.ReportDenyList {

    override fun isFieldAllowed(key: String): Boolean = !deniedFields.contains(key)

    override fun getSubReportDenyList(key: String): com.dranenor.speedtestengine.reporting.ReportDenyList? {
        return subReportDenyLists[key]
    }

    override fun getSubReportOrEmpty(key: String): com.dranenor.speedtestengine.reporting.ReportDenyList {
        // Falls back to an empty deny list, which allows every field.
        return subReportDenyLists[key] ?: ReportDenyListImpl()
    }

    /**
     * path must hold at least one element, because last() throws on an empty path.
     */
    override fun isPathAllowed(vararg path: String): Boolean {
        // get last value
        val field = path.last()
        // compute everything but the last value
        val denyList = path.dropLast(1).fold(this) { reportDenyList: com.dranenor.speedtestengine.reporting.ReportDenyList, s: String ->
            if (reportDenyList.isFieldAllowed(s)) {
                // A parent with no deny list of its own denies nothing beneath it, so the whole
                // path is allowed.
                reportDenyList.getSubReportDenyList(s) ?: return@isPathAllowed true
            } else {
                // A denied ancestor denies every path beneath it.
                return@isPathAllowed false
            }
        }
        return denyList.isFieldAllowed(field)

    }
}
