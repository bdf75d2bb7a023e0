package com.dranenor.speedtestengine.reporting.models.telephony;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;

/**
 * Reads the default subscription ids for a report; the active data one exists from API 30.
 */
public class DefaultSubscriptionIdsProvider {
    private final Context context;

    public DefaultSubscriptionIdsProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public DefaultSubscriptionIds collect() {
        Integer activeData = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? SubscriptionManager.getActiveDataSubscriptionId() : null;
        return new DefaultSubscriptionIds(
                SubscriptionManager.getDefaultSubscriptionId(),
                SubscriptionManager.getDefaultDataSubscriptionId(),
                SubscriptionManager.getDefaultVoiceSubscriptionId(),
                SubscriptionManager.getDefaultSmsSubscriptionId(),
                activeData);
    }
}
