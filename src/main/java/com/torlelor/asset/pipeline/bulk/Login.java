/*
 * Records one login's metrics: failed attempts, duration in milliseconds, completion and OAuth
 * expiration timestamps, and an auth attempt id. LoginLogic fills it through the persist methods,
 * which assign exactly like the matching setters, and getData turns it into a map for the
 * pipeline's data model. All numeric fields are boxed, so null marks a value as unset and keeps it
 * out of the map, while zero is still written.
 */
package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Login extends BaseModel{

    /**
     * Keys
     */
    static final String FAILED_ATTEMPTS_KEY = "failedAttempts";
    static final String LOGIN_DURATION_MS_KEY = "loginDurationMs";
    static final String LOGIN_COMPLETED_TIMESTAMP_KEY = "loginCompletedTimestamp";
    static final String OAUTH_EXPIRATION_TIMESTAMP_KEY = "oauthExpirationTimestamp";
    static final String AUTH_ATTEMPT_ID_KEY = "authAttemptId";

    /**
     * values
     */
    @SerializedName(FAILED_ATTEMPTS_KEY)
    private Integer mFailedAttempts;
    @SerializedName(LOGIN_DURATION_MS_KEY)
    private Long mLoginDurationMs;
    @SerializedName(LOGIN_COMPLETED_TIMESTAMP_KEY)
    private Long mLoginCompletedTimestamp;
    @SerializedName(OAUTH_EXPIRATION_TIMESTAMP_KEY)
    private Long mOauthExpirationTimestamp;
    @SerializedName(AUTH_ATTEMPT_ID_KEY)
    private String authAttemptId;

    /**
     * Takes failed attempts, then duration, then completion timestamp; the OAuth expiration and
     * auth attempt id stay null.
     */
    public Login(Integer failedAttempts, Long loginDuration, Long loginCompletedTimestamp){
        mFailedAttempts = failedAttempts;
        mLoginCompletedTimestamp = loginCompletedTimestamp;
        mLoginDurationMs = loginDuration;
    }

    /**
     * Starts failed attempts at 0 rather than null, so a default-built Login reports
     * failedAttempts in getData unless it is later set to null.
     */
    public Login(){
        mFailedAttempts = 0;
    }


    /**
     * Has the same effect as setLoginDurationMs; LoginLogic passes the elapsed time it measured
     * here.
     */
    public void persistLoginDurationInMs(Long loginDuration){
        mLoginDurationMs = loginDuration;
    }

    /**
     * Getters and Setters
     */
    public Integer getFailedAttempts() {
        return mFailedAttempts;
    }

    public void setFailedAttempts(Integer failedAttempts) {
        mFailedAttempts = failedAttempts;
    }

    public Long getLoginDurationMs() {
        return mLoginDurationMs;
    }

    public void setLoginDurationMs(Long loginDurationMs) {
        mLoginDurationMs = loginDurationMs;
    }

    public Long getLoginCompletedTimestamp() {
        return mLoginCompletedTimestamp;
    }

    public void setLoginCompletedTimestamp(Long loginCompletedTimestamp) {
        mLoginCompletedTimestamp = loginCompletedTimestamp;
    }

    public Long getOauthExpirationTimestamp() {
        return mOauthExpirationTimestamp;
    }

    public void setOauthExpirationTimestamp(Long oauthExpirationTimestamp) {
        mOauthExpirationTimestamp = oauthExpirationTimestamp;
    }

    public String getAuthAttemptId() {
        return authAttemptId;
    }

    public void setAuthAttemptId(String authAttemptId) {
        this.authAttemptId = authAttemptId;
    }

    public void persistFailedAttempts(Integer failedAttempts) {
        mFailedAttempts = failedAttempts;
    }

    public void persistLoginCompletedTimestamp(Long loginCompletedTimestamp){
        this.mLoginCompletedTimestamp = loginCompletedTimestamp;
    }

    @Override
    public HashMap<String, Object> getData() {
        HashMap<String,Object> data = new HashMap<>();

        // Each entry is added only when its field is non-null, so the map holds zero to five
        // entries. For example, a Login built with (2, null, 5000) yields only failedAttempts 2
        // and loginCompletedTimestamp 5000.
        if(mFailedAttempts != null){
            data.put(FAILED_ATTEMPTS_KEY,mFailedAttempts);
        }
        if(mLoginDurationMs != null){
            data.put(LOGIN_DURATION_MS_KEY,mLoginDurationMs);
        }
        if(mLoginCompletedTimestamp != null){
            data.put(LOGIN_COMPLETED_TIMESTAMP_KEY,mLoginCompletedTimestamp);
        }
        if(mOauthExpirationTimestamp != null){
            data.put(OAUTH_EXPIRATION_TIMESTAMP_KEY,mOauthExpirationTimestamp);
        }
        if(authAttemptId != null){
            data.put(AUTH_ATTEMPT_ID_KEY, authAttemptId);
        }
        return data;
    }
}
