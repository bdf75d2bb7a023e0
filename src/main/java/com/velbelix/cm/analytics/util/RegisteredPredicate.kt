/*
 * Accepts a CellInfo only when it is non-null and reports itself registered; the companion holds
 * one shared stateless instance.
 */
package com.velbelix.cm.analytics.util

import android.telephony.CellInfo

internal class RegisteredPredicate : Predicate<CellInfo?> {
    override fun test(cellInfoHolder: CellInfo?): Boolean {
        return if (cellInfoHolder != null) {
            cellInfoHolder.isRegistered
        } else {
            false
        }
    }

    companion object {
        val INSTANCE: RegisteredPredicate = RegisteredPredicate()
    }
}
