/*
 * Records whether a rule is valid, along with its expected and real values. The Multiple setters
 * append each value joined by " & " and treat "NONE" or an empty string as holding nothing yet.
 */
package quantum.charter.airlytics.rules

internal class RuleStatus {
    private var isValid: Boolean = false
    var ruleName: String = "undefined"
    var expectedValue: String = "NONE"
    var realValue: String = "NONE"
        private set

    private val isExpectedValueEmpty: Boolean
        get() = expectedValue.isEmpty() || expectedValue == "NONE"

    val isRealValueEmpty: Boolean
        get() = realValue.isEmpty() || realValue == "NONE"

    fun setExpectedValueOfMultiple(value: String) {
        // Starting from "NONE", adding "a" and then "b" gives "a & b".
        expectedValue = "${if (isExpectedValueEmpty) "" else "$expectedValue & "}$value"
    }

    fun setRealValueOfMultiple(value: String) {
        realValue = "${if (isRealValueEmpty) "" else "$realValue & "}$value"
    }

    fun isValid(): Boolean {
        return isValid
    }

    fun setRealValue(value: String?) {
        // A null argument keeps the previous real value.
        if (value != null) {
            realValue = value
        }
    }

    fun setValid(isValid: Boolean) {
        this.isValid = isValid
    }
}
