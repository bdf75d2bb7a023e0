/*
 * Groups five read-only flags for a failed rental: two PC blocks (rating and channel) and three
 * PIN results. There are no setters, so the values come only from deserialization.
 */
package com.velbelix.data.models.tvod;

public class TvodRentalFailureContext {

    /**
     * Each flag defaults to false, so an absent key reads as not blocked.
     */
    private boolean blockedByPCRating = false;
    private boolean blockedByPCChannel = false;

    private boolean incorrectPin = false;
    private boolean incorrectPurchasePin = false;
    private boolean blockedByPurchasePin = false;

    public boolean isBlockedByPCChannel() {
        return blockedByPCChannel;
    }

    public boolean isBlockedByPCRating() {
        return blockedByPCRating;
    }

    public boolean isBlockedByPurchasePin() {
        return blockedByPurchasePin;
    }

    public boolean isIncorrectPin() {
        return incorrectPin;
    }

    public boolean isIncorrectPurchasePin() {
        return incorrectPurchasePin;
    }
}
