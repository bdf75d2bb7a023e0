/*
 * Stream2StepNames pairs each step constant with a camelCase string in value; code needing that
 * string must read value, because name returns the uppercase constant.
 */
package com.lanrofen.analytics.definitions.tvod

enum class Stream2StepNames(val value: String) {
    STREAM2_SIGN_UP("stream2SignUp"),
    PURCHASE_START("purchaseStart"),
    STREAM2_PREMIUMS("stream2Premiums"),
    STREAM2_ADD_ONS("stream2AddOns"),
    STREAM2_FINAL_PRICE("stream2FinalPrice"),
    STREAM2_PURCHASE_AGREEMENT("stream2PurchaseAgreement"),
    STREAM2_CANCEL_CONFIRMATION("stream2CancelConfirmation"),
    PURCHASE_STOP("purchaseStop"),
    STREAM2_PURCHASE_CONFIRMATION("stream2PurchaseConfirmation"),
    STREAM2_ERROR("stream2Error")
}
