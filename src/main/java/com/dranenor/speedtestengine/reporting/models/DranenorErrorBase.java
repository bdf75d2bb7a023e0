package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

/**
 * Value base of ExceptionReport in the form the AutoValue processor generates; DranenorErrorValue adds its Gson adapter.
 */
abstract class DranenorErrorBase extends ExceptionReport {
    private final List<ExceptionInfo> exceptions;

    DranenorErrorBase(List<ExceptionInfo> exceptions) {
        if (exceptions == null) {
            throw new NullPointerException("Null exceptions");
        }
        this.exceptions = exceptions;
    }

    @Override
    public List<ExceptionInfo> getExceptions() {
        return exceptions;
    }

    @Override
    public String toString() {
        return "ExceptionReport{" + "exceptions=" + exceptions + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ExceptionReport)) {
            return false;
        }
        ExceptionReport that = (ExceptionReport) o;
        return Objects.equals(exceptions, that.getExceptions());
    }

    @Override
    public int hashCode() {
        return Objects.hash(exceptions);
    }
}
