package com.velbelix.data.models;

import com.velbelix.data.gson.GsonMappedWithToString;

/**
 * One logged API answer of a configured path: the URL, status code, (size-limited) body and the
 * response and request headers (the latter without credentials).
 */
public class ApiResponseLog extends GsonMappedWithToString {
    private final String url;
    private final int code;
    private final String body;
    private final String headers;
    private final String requestHeaders;

    public ApiResponseLog(String url, int code, String body, String headers, String requestHeaders) {
        this.url = url;
        this.code = code;
        this.body = body;
        this.headers = headers;
        this.requestHeaders = requestHeaders;
    }
}
