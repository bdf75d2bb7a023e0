/*
 * Immutable value describing the keyguard: whether it is locked, whether it is secure, a wait time
 * and a creation time, plus the class name from ClassNamed. Instances are made through builder(),
 * and Gson serializes them with the generated adapter.
 */
package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import app.core.AutoValueBase;

/**
 * AutoValue report created by {@link KeyguardStateReporter}.
 */
@AutoValue
public abstract class KeyguardStateReport extends AutoValueBase implements ClassNamed {

    public abstract boolean isKeyguardLocked();

    /**
     * Boxed so that it can stay unset, which leaves it null when the security state could not be
     * determined.
     */
    @Nullable
    public abstract Boolean getKeyguardSecure();

    public abstract long getWaitTimeMillis();

    public abstract long getCreatedAtMillis();

    public static TypeAdapter<KeyguardStateReport> createTypeAdapter(final Gson gson) {
        return new AutoValue_KeyguardStateReport.GsonTypeAdapter(gson);
    }

    /**
     * The class name must be set through setClass or setClassName before build(). An AutoValue
     * builder throws IllegalStateException for any required property that is left unset.
     */
    public static KeyguardStateReportBuilder builder() {
        return new AutoValue_KeyguardStateReport.Builder();
    }

    /**
     * Auto-Value builder for {@link KeyguardStateReport}
     */
    @AutoValue.Builder
    public abstract static class KeyguardStateReportBuilder extends ClassNamedBuilder<KeyguardStateReportBuilder> {
        /**
         * keyguardSecure is the only optional property. The class name, lock flag and both longs
         * are required.
         */
        public abstract KeyguardStateReport build();
        public abstract KeyguardStateReportBuilder setKeyguardLocked(boolean value);
        public abstract KeyguardStateReportBuilder setKeyguardSecure(@Nullable Boolean value);
        public abstract KeyguardStateReportBuilder setWaitTimeMillis(long value);
        public abstract KeyguardStateReportBuilder setCreatedAtMillis(long value);
    }
}
