/*
 * Carries a failure string plus a context object of flags explaining it. Both stay null unless
 * filled.
 */
package com.velbelix.data.models.tvod;

public class TvodRentalFailure {

    private String failure = null;
    private TvodRentalFailureContext context = null;

    public TvodRentalFailureContext getContext() {
        return context;
    }

    public String getFailure() {
        return failure;
    }
}
