/*
 * Takes a snapshot of the keyguard state from KeyguardManager and timing values from a
 * DeviceLockedStatusTimestamp, and assembles them into a KeyguardStateReport. Both dependencies
 * are fixed in the constructor, and each createReport call reads fresh values from them.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.DeviceLockedStatusReceiver;
import app.core.DeviceLockedStatusTimestamp;
import app.core.Holder;
import app.core.KeyguardSecurityChecker;

import android.app.KeyguardManager;

import androidx.annotation.NonNull;

/**
 * Class for KeyguardStateReport instance creation.
 */
public class KeyguardStateReporter {

    private final DeviceLockedStatusTimestamp deviceLockedStatusTimestamp;

    @NonNull
    private final KeyguardManager keyguardManager;

    public KeyguardStateReporter(
            @NonNull KeyguardManager keyguardManager,
            DeviceLockedStatusTimestamp deviceLockedStatusTimestamp
    ) {
        this.keyguardManager = keyguardManager;
        this.deviceLockedStatusTimestamp = deviceLockedStatusTimestamp;
    }

    public KeyguardStateReport createReport() {
        KeyguardStateReport.KeyguardStateReportBuilder builder = KeyguardStateReport.builder();
        // Holder is used raw, so its value needs a cast to Boolean. When the holder is empty,
        // keyguardSecure stays unset and the report carries null.
        Holder maybeKeyguardSecure = KeyguardSecurityChecker.check(keyguardManager);
        if (maybeKeyguardSecure.isPresent()) {
            builder.setKeyguardSecure((Boolean) maybeKeyguardSecure.get());
        }
        builder.setKeyguardLocked(keyguardManager.isKeyguardLocked());
        // The timestamp dependency is cast to DeviceLockedStatusReceiver, so the object given to
        // the constructor must be one, or this throws ClassCastException.
        builder.setWaitTimeMillis(((DeviceLockedStatusReceiver) deviceLockedStatusTimestamp).getWaitTimeMillis());
        builder.setCreatedAtMillis(((DeviceLockedStatusReceiver) deviceLockedStatusTimestamp).getCreatedAtMillis());
        // Records the canonical name of KeyguardManager. Without this line, build() fails because
        // the class name is required.
        builder.setClass(KeyguardManager.class);
        return builder.build();
    }
}
