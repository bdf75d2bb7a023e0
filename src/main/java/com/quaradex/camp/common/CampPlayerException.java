package com.quaradex.camp.common;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * The error a CampPlayer reports. It carries the player's own error name and code, free-form data
 * for analytics, extras such as the response body of a failed request, and the app error code to
 * display, which the app may set afterwards.
 */
public class CampPlayerException extends Exception {
    private Object data;
    private String errorCode;
    private String nativeErrorName;
    private String errorCodeToDisplay;
    private Map<String, Object> errorExtras;

    public CampPlayerException() {
        super();
    }

    public CampPlayerException(String message) {
        super(message);
        data = message;
    }

    public CampPlayerException(Throwable cause) {
        super(cause);
        data = cause.getMessage();
    }

    public CampPlayerException(String message, Throwable cause) {
        super(message, cause);
        data = message;
    }

    @Nullable
    public Object getData() {
        return data;
    }

    public CampPlayerException setData(Object data) {
        this.data = data;
        return this;
    }

    @Nullable
    public String getErrorCode() {
        return errorCode;
    }

    public CampPlayerException setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    @Nullable
    public String getNativeErrorName() {
        return nativeErrorName;
    }

    public CampPlayerException setNativeErrorName(String nativeErrorName) {
        this.nativeErrorName = nativeErrorName;
        return this;
    }

    @Nullable
    public String getErrorCodeToDisplay() {
        return errorCodeToDisplay;
    }

    public void setErrorCodeToDisplay(String errorCodeToDisplay) {
        this.errorCodeToDisplay = errorCodeToDisplay;
    }

    @Nullable
    public Map<String, Object> getErrorExtras() {
        return errorExtras;
    }

    public CampPlayerException setErrorExtras(Map<String, Object> errorExtras) {
        this.errorExtras = errorExtras;
        return this;
    }

    @Override
    public String toString() {
        return "CampPlayerException{" + getMessage() + ", nativeErrorName=" + nativeErrorName
                + ", errorCode=" + errorCode + ", errorCodeToDisplay=" + errorCodeToDisplay + ", data=" + data + "}";
    }
}
