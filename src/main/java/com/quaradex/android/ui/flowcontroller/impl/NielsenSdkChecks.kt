package com.quaradex.android.ui.flowcontroller.impl

import com.nielsen.app.sdk.AppSdk
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.NielsenProductType

/**
 * The SDK, when the settings turn Nielsen measurement on; null otherwise.
 */
internal fun AppSdk.checkIsProductEnabled(productType: NielsenProductType): AppSdk? =
    takeIf { PresentationFactory.getConfigSettingsPresentationData().settings.nielsenSdkEnabled == true }

/**
 * The SDK, unless the device is outside the US (Nielsen measures US audiences only); null
 * otherwise.
 */
internal fun AppSdk.checkIsProductEnabledForLocation(): AppSdk? =
    takeIf { !PresentationFactory.getNetworkStatusPresentationData().currentStatus.isOutOfUS }

/**
 * The id with only its letters and digits, the form Nielsen takes asset ids in.
 */
internal fun String.removeSpecialChars(): String = replace(NON_ALPHANUMERIC, "")

private val NON_ALPHANUMERIC = Regex("[^A-Za-z0-9]")
