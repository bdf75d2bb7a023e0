/*
 * Maps buy flow steps to camel-case strings, e.g. PURCHASE_START gives purchaseStart.
 */
package com.lanrofen.analytics.definitions.buyFlow

enum class BuyFlowStepNames(val value: String) {
    PURCHASE_START("purchaseStart"),
    PURCHASE_STOP("purchaseStop"),
    SIGN_UP("signUp"),
    FINAL_PRICE("finalPrice")
}
