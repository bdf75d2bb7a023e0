/*
 * Holds data tied to the user: a required user type, an optional advertising id and an optional
 * ad-tracking opt-out flag, exposed through the DeviceIdentity accessors userType, advertisingId
 * and limitAdTracking. Equality and hashing compare those three values against any DeviceIdentity.
 * Null is preserved for both optional values, so "unknown" stays distinct from an empty id or
 * false.
 */
package com.dranenor.speedtestengine.reporting.models;

import io.reactivex.annotations.Nullable;

/**
 * Captures data tied to the user: the user type, the Google advertising id and whether the user
 * opted out of ad tracking.
 */
abstract class UserReport extends DeviceIdentity {

    private final String type;

    @Nullable
    private final String gaid;

    /**
     * Boxed so that null can mean the opt-out state is unknown, which is distinct from FALSE.
     */
    @Nullable
    private final Boolean gaidOptOut;

    UserReport(
            String type,
            @Nullable String gaid,
            @Nullable Boolean gaidOptOut) {
        // Only the type is checked. The advertising id and opt-out flag may each be null.
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        this.gaid = gaid;
        this.gaidOptOut = gaidOptOut;
    }

    @Override
    @Nullable
    public String advertisingId() {
        return gaid;
    }

    @Override
    @Nullable
    public Boolean limitAdTracking() {
        return gaidOptOut;
    }

    @Override
    public String userType() {
        return type;
    }

    /**
     * The output includes the advertising id exactly as stored, so any logged report carries it.
     */
    @Override
    public String toString() {
        return "UserReport{"
                + "type=" + type
                + ", gaid=" + gaid
                + ", gaidOptOut=" + gaidOptOut
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DeviceIdentity) {
            DeviceIdentity that = (DeviceIdentity) o;
            // Each optional field matches only when both sides are null or equals holds. For
            // example, a null opt-out against Boolean.FALSE makes the two unequal.
            return (this.type.equals(that.userType()))
                    && (this.gaid == null ? that.advertisingId() == null : this.gaid.equals(that.advertisingId()))
                    && (this.gaidOptOut == null ? that.limitAdTracking() == null : this.gaidOptOut.equals(that.limitAdTracking()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= type.hashCode();
        h$ *= 1000003;
        // A null id contributes 0, the same as an id whose hashCode is 0, and equals then decides
        // between them.
        h$ ^= (gaid == null) ? 0 : gaid.hashCode();
        h$ *= 1000003;
        h$ ^= (gaidOptOut == null) ? 0 : gaidOptOut.hashCode();
        return h$;
    }

}
