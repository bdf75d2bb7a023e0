package com.dranenor.speedtestengine.reporting.bgreports;

import io.reactivex.Completable;

/**
 * Decides whether a background report may be created now; the Completable fails with
 * PolicyProhibitsReportException when it may not.
 */
public interface BGReportCreatePolicy {

    Completable ensureCreateReportAllowed(BGReportConfig config);

    class PolicyProhibitsReportException extends Exception {
        public PolicyProhibitsReportException(String message) {
            super(message);
        }
    }
}
