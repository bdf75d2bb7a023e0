/*
 * Runnable that posts one bulk of messages as JSON to the configured end point, with the given
 * authorization header. A 200, 400 or 500 response deletes each message of the bulk from local
 * storage. Any other status, or an exception, counts as a failed attempt and is retried, for at
 * most three attempts. Messages whose attempts all fail stay in storage.
 */
package com.torlelor.asset.pipeline.network;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.LocalStorage;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.bulk.Bulk;
import com.torlelor.asset.pipeline.utils.LogUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a bulk of messages to the configured end point.
 */
public class Request implements Runnable {

    private static final String LOG_TAG = "Request";

    /**
     * One client shared by every Request. retryOnConnectionFailure lets OkHttp retry connection
     * failures on its own, on top of the loop in run().
     */
    public static OkHttpClient okHttpClient = new OkHttpClient.Builder().retryOnConnectionFailure(true).build();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * A null value is sent as an empty Authorization header.
     */
    private String authorization;

    private Bulk bulk;

    private LocalStorage localStorage;

    public Request(final Bulk bulk, final String authorization, final LocalStorage localStorage) {
        this.authorization = authorization;
        this.bulk = bulk;
        this.localStorage = localStorage;
    }

    /**
     * Storage keys are the visit id, a pipe, then the sequence number; for example, visit "v1"
     * with sequence 7 gives "v1|7".
     */
    private void removeFromStorage() {
        final String visitId = bulk.getVisit().getVisitId();
        for (final com.torlelor.asset.pipeline.message.Package pk : bulk.getMessages()) {
            localStorage
                    .removeBulk(visitId + "|" + pk.getMessage().getSequenceNumber());
        }
    }

    @Override
    public void run() {
        boolean send = false;
        int retries = 0;
        // Up to three attempts; 400 and 500 responses are dropped like successful ones.
        do {
            try {
                // The sleep happens only before a retry, so three failed attempts wait about 200
                // ms in total.
                if (retries > 0) {
                    Thread.sleep(100);
                }
                // The bulk is serialized again on every attempt.
                final String json = Analytics.getInstance().getGsonInstance().toJson(this.bulk.getData());
                final okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(Analytics.getInstance().getSettings().getEndPoint())
                        .addHeader("Content-Type",
                                Analytics.getInstance().getContext().getString(R.string.pipeline_application_json))
                        .addHeader("charset", Analytics.getInstance().getContext().getString(R.string.pipeline_utf_8))
                        .addHeader("Authorization", this.authorization == null ? "" : this.authorization)
                        .post(RequestBody.create(JSON, json)).build();
                // execute() blocks the calling thread until the response arrives, so run() belongs
                // on a worker thread.
                final Response response = okHttpClient.newCall(request).execute();
                try {
                    if (200 == response.code()) {
                        removeFromStorage();
                        send = true;
                    } else if (response.code() == 400 || response.code() == 500) {
                        removeFromStorage();
                        send = true;
                    }
                } finally {
                    // Closing in finally releases the connection whatever the status code.
                    response.close();
                }
            } catch (final Exception e) {
                // Failures in sleep, serialization or the call itself land here and count as one
                // attempt.
                LogUtils.LOGE(LOG_TAG, "Retries: " + retries, e);
            }
            // Trace: 503, then 503, then 503 gives retries of 1, 2, 3; the loop ends with send
            // still false and nothing removed.
            retries++;
        } while (!send && retries < 3);
    }
}
