package com.torlelor.asset.pipeline.constants;

/**
 * Whether the device is on the provider's network.
 */
public enum NetworkStatus {
    ON_NETWORK("onNetwork"),
    OFF_NETWORK("offNetwork");

    public final String value;

    NetworkStatus(String value) {
        this.value = value;
    }
}
