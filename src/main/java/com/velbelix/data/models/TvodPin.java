/*
 * Carries a purchase PIN and an optional admin password as a Gson-mapped value with setters for
 * both.
 */
package com.velbelix.data.models;

import com.velbelix.data.gson.GsonMappedWithToString;

public class TvodPin extends GsonMappedWithToString {

    private String adminPassword;
    private String purchasePIN;

    /**
     * Stores the PIN through the one-argument constructor and then sets the password. The
     * one-argument form leaves adminPassword null.
     */
    public TvodPin(String purchasePin, String adminPassword) {
        this(purchasePin);
        this.adminPassword = adminPassword;
    }

    public TvodPin(String purchasePIN) {
        this.purchasePIN = purchasePIN;
    }

    public String getAdminPassword() {
        return adminPassword;
    }

    public String getPurchasePIN() {
        return purchasePIN;
    }

    public void setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
    }

    public void setPurchasePIN(String purchasePIN) {
        this.purchasePIN = purchasePIN;
    }
}
