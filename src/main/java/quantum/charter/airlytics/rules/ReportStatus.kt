package quantum.charter.airlytics.rules

/**
 * One reporting attempt as shown to the UI: when it ran, its outcome and the rules checked.
 */
class ReportStatus {
    var timestamp: Long = 0
    var reportMessage: String? = null
    internal val businessRules = ArrayList<RuleStatus>()

    internal fun addBusinessRule(ruleStatus: RuleStatus) {
        businessRules.add(ruleStatus)
    }

    override fun toString(): String {
        val rules = businessRules.joinToString(", ") {
            "${it.ruleName}: ${it.realValue} (expected ${it.expectedValue}, valid ${it.isValid()})"
        }
        return "$reportMessage [$rules]"
    }
}
