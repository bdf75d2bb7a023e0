/*
 * Callback pair for an HTTP outcome: error with status code, or success.
 */
package com.torlelor.asset.pipeline.network;

public interface ResponseCallback {

    void httpError(int statusCode);

    void httpOkResponse();
}
