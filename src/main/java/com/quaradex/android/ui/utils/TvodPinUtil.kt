package com.quaradex.android.ui.utils

import com.velbelix.api.presentation.PresentationFactory

object TvodPinUtil {
    /** True when the account has a purchase PIN, as last fetched by the TVOD PIN controller. */
    @JvmStatic
    fun isTvodPurchasePinOn(): Boolean = PresentationFactory.getTvodPinPresentationData().pinExists
}
