/*
 * Like ResponseCallback, but success also receives the response as a string.
 */
package com.torlelor.asset.pipeline.network;

public interface ResponseJSONCallback {

    void httpError(int statusCode);

    void httpOkResponse(String response);
}
