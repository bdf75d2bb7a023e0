package com.dranenor.speedtestengine.reporting.models.telephony;

import app.core.AutoValueBase;

import androidx.annotation.Nullable;

/**
 * The device's default subscription ids: general, data, voice and SMS, and the one carrying data
 * now. -1 means no such subscription; null means the platform can't tell.
 */
public final class DefaultSubscriptionIds extends AutoValueBase {
    private final int defaultSubscriptionId;
    private final int defaultDataSubscriptionId;
    private final int defaultVoiceSubscriptionId;
    private final int defaultSmsSubscriptionId;
    @Nullable
    private final Integer activeDataSubscriptionId;

    public DefaultSubscriptionIds(int defaultSubscriptionId, int defaultDataSubscriptionId,
            int defaultVoiceSubscriptionId, int defaultSmsSubscriptionId,
            @Nullable Integer activeDataSubscriptionId) {
        this.defaultSubscriptionId = defaultSubscriptionId;
        this.defaultDataSubscriptionId = defaultDataSubscriptionId;
        this.defaultVoiceSubscriptionId = defaultVoiceSubscriptionId;
        this.defaultSmsSubscriptionId = defaultSmsSubscriptionId;
        this.activeDataSubscriptionId = activeDataSubscriptionId;
    }

    public int getDefaultSubscriptionId() {
        return defaultSubscriptionId;
    }

    public int getDefaultDataSubscriptionId() {
        return defaultDataSubscriptionId;
    }

    public int getDefaultVoiceSubscriptionId() {
        return defaultVoiceSubscriptionId;
    }

    public int getDefaultSmsSubscriptionId() {
        return defaultSmsSubscriptionId;
    }

    @Nullable
    public Integer getActiveDataSubscriptionId() {
        return activeDataSubscriptionId;
    }
}
