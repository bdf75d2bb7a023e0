/*
 * Supplies a current UsageSample together with a string code.
 */
package com.velbelix.cm.analytics.usage

interface UsageSampleProvider {
    val sample: UsageSample
    val code: String
}
