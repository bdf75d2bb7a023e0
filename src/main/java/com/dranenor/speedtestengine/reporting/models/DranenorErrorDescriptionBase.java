package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Value base of ExceptionReport.ExceptionInfo in the form the AutoValue processor generates; DranenorErrorDescriptionValue adds its Gson adapter.
 */
abstract class DranenorErrorDescriptionBase extends ExceptionReport.ExceptionInfo {
    private final String className;
    @Nullable private final String message;

    DranenorErrorDescriptionBase(String className, @Nullable String message) {
        if (className == null) {
            throw new NullPointerException("Null className");
        }
        this.className = className;
        this.message = message;
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    @Nullable public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ExceptionReport.ExceptionInfo{" + "className=" + className + ", message=" + message + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ExceptionReport.ExceptionInfo)) {
            return false;
        }
        ExceptionReport.ExceptionInfo that = (ExceptionReport.ExceptionInfo) o;
        return Objects.equals(className, that.getClassName()) && Objects.equals(message, that.getMessage());
    }

    @Override
    public int hashCode() {
        return Objects.hash(className, message);
    }
}
