package com.velbelix.cm.analytics.telephony

import android.os.Handler
import androidx.annotation.RequiresApi

/**
 * Phone state listener for API 31+ that also carries a [BridgeCallback]
 * forwarding to this listener.
 */
@RequiresApi(31)
class AirlyticsPhoneCallback(handler: Handler) : AirlyticsPhoneStateListener(handler) {

    /**
     * Callback bridging to this listener
     */
    val callback = BridgeCallback(this, handler)
}
