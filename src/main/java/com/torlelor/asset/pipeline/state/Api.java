/*
 * Holds the fields describing one API call (name, host, path, verb, response code, text and time,
 * retry state, trace id and others) and converts them to and from a string-keyed map. The map
 * constructor reads each field from its key constant. getData writes every non-null field back
 * under the same key into the inherited mData map, so Api(api.getData()) rebuilds an object with
 * the same values. The key constants are the contract between the two directions: renaming one
 * changes both what is written and what the constructor accepts.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * Class <code>Api</code> handles the api track scope.
 */
public class Api extends BaseModel {

    /**
     * Public keys shared by getData and the map constructor; a caller building the input map for
     * Api(HashMap) must use these exact strings.
     */
    public static final String API_CACHED_KEY = "apiCached";
    public static final String API_NAME_KEY = "apiName";
    public static final String HOST_KEY = "host";
    public static final String HTTP_VERB_KEY = "httpVerb";
    public static final String MAX_RETRY_COUNT_KEY = "maxRetryCount";
    public static final String PATH_KEY = "path";
    public static final String QUERY_PARAMETERS_KEY = "queryParameters";
    public static final String RESPONSE_CODE_KEY = "responseCode";
    public static final String RESPONSE_TEXT_KEY = "responseText";
    public static final String RESPONSE_TIME_MS_KEY = "responseTimeMs";
    public static final String RETRY_COUNT_KEY = "retryCount";
    public static final String RETRY_KEY = "retry";
    public static final String SERVICE_RESULT_KEY = "serviceResult";
    public static final String TRACE_ID_KEY = "traceId";

    /**
     * Package-private keys. Maps produced by getData still contain these entries, so callers
     * outside the package can see them but cannot name the constants.
     */
    static final String RESPONSE_SIZE_KEY = "responseSize";
    static final String DATA_CENTER_KEY = "dataCenter";
    static final String WILL_RETRY_KEY = "willRetry";

    private String mApiName;
    private String dataCenter;
    private String mHost;
    private String mHttpVerb;
    /**
     * Written and read under MAX_RETRY_COUNT_KEY by getData and the map constructor, and exposed
     * through getMexRetryCount and setMexRetryCount.
     */
    private Integer mMexRetryCount;
    private String mPath;
    private String mQueryParameters;
    private String mResponseCode;
    private Integer responseSize;
    private String mResponseText;
    private Long mResponseTimeMs;
    private Boolean mRetry;
    private Integer mRetryCount;
    private String mServiceResult;
    private String mTraceId;
    private Boolean mApiCached;
    private Boolean willRetry;

    /**
     * Copies each non-null field into mData under its key and returns that same map rather than a
     * new one. This method only adds or overwrites keys and never removes one. So after
     * setRetryCount(3), getData(), setRetryCount(null), a second getData() does not clear
     * retryCount=3 from mData.
     */
    @Override
    public HashMap<String, Object> getData() {
        if(this.mResponseCode != null) {
            mData.put(RESPONSE_CODE_KEY, mResponseCode);
        }
        if(this.mResponseText != null) {
            mData.put(RESPONSE_TEXT_KEY, mResponseText);
        }
        if(this.mServiceResult != null) {
            mData.put(SERVICE_RESULT_KEY, mServiceResult);
        }
        if(this.mResponseTimeMs != null) {
            mData.put(RESPONSE_TIME_MS_KEY, mResponseTimeMs);
        }
        if(this.mHost != null) {
            mData.put(HOST_KEY, mHost);
        }
        if(this.mPath != null) {
            mData.put(PATH_KEY, mPath);
        }
        if(this.mApiName != null) {
            mData.put(API_NAME_KEY, mApiName);
        }
        if(this.mHttpVerb != null) {
            mData.put(HTTP_VERB_KEY, mHttpVerb);
        }
        if (this.mApiCached != null) {
            mData.put(API_CACHED_KEY, mApiCached);
        }
        if (this.mQueryParameters != null) {
            mData.put(QUERY_PARAMETERS_KEY, mQueryParameters);
        }
        if (this.mTraceId != null) {
            mData.put(TRACE_ID_KEY, mTraceId);
        }
        if (this.mRetry != null) {
            mData.put(RETRY_KEY, mRetry);
        }
        if (this.mRetryCount != null) {
            mData.put(RETRY_COUNT_KEY, mRetryCount);
        }
        if (this.mMexRetryCount != null) {
            mData.put(MAX_RETRY_COUNT_KEY, mMexRetryCount);
        }
        if (this.responseSize != null) {
            mData.put(RESPONSE_SIZE_KEY, responseSize);
        }
        if (this.dataCenter != null) {
            mData.put(DATA_CENTER_KEY, dataCenter);
        }
        if (this.willRetry != null) {
            mData.put(WILL_RETRY_KEY, willRetry);
        }
        // Callers receive the inherited map itself, so any change they make to it is a change to
        // this object's mData.
        return mData;
    }

    public Api() {
    }

    /**
     * Sets only the name, response code, text and time; every other field stays null and is left
     * out of getData.
     */
    public Api(String apiName, String responseCode, String responseText, Long responseTimeMs) {
        mApiName = apiName;
        mResponseCode = responseCode;
        mResponseText = responseText;
        mResponseTimeMs = responseTimeMs;
    }

    /**
     * A null map leaves every field null. Each value is cast to the field's exact boxed type, so
     * the map must hold a Long under responseTimeMs and an Integer under retryCount, maxRetryCount
     * and responseSize; an Integer stored under responseTimeMs, for example, throws
     * ClassCastException. A key present with a null value sets the field to null, the same as an
     * absent key. Keys not checked here are ignored.
     */
    public Api(HashMap<String, Object> jsonData) {
        if(jsonData != null) {
            if(jsonData.containsKey(RESPONSE_CODE_KEY)) {
                mResponseCode = (String) jsonData.get(RESPONSE_CODE_KEY);
            }
            if(jsonData.containsKey(RESPONSE_TEXT_KEY)) {
                mResponseText = (String) jsonData.get(RESPONSE_TEXT_KEY);
            }
            if(jsonData.containsKey(SERVICE_RESULT_KEY)) {
                mServiceResult = (String) jsonData.get(SERVICE_RESULT_KEY);
            }
            if(jsonData.containsKey(RESPONSE_TIME_MS_KEY)) {
                mResponseTimeMs = (Long) jsonData.get(RESPONSE_TIME_MS_KEY);
            }
            if(jsonData.containsKey(HOST_KEY)) {
                mHost = (String) jsonData.get(HOST_KEY);
            }
            if(jsonData.containsKey(PATH_KEY)) {
                mPath = (String) jsonData.get(PATH_KEY);
            }
            if(jsonData.containsKey(API_NAME_KEY)) {
                mApiName = (String) jsonData.get(API_NAME_KEY);
            }
            if(jsonData.containsKey(HTTP_VERB_KEY)) {
                mHttpVerb = (String) jsonData.get(HTTP_VERB_KEY);
            }
            if(jsonData.containsKey(API_CACHED_KEY)) {
                mApiCached = (Boolean) jsonData.get(API_CACHED_KEY);
            }
            if(jsonData.containsKey(QUERY_PARAMETERS_KEY)) {
                mQueryParameters = (String) jsonData.get(QUERY_PARAMETERS_KEY);
            }
            if(jsonData.containsKey(TRACE_ID_KEY)) {
                mTraceId = (String) jsonData.get(TRACE_ID_KEY);
            }
            if(jsonData.containsKey(RETRY_KEY)) {
                mRetry = (Boolean) jsonData.get(RETRY_KEY);
            }
            if(jsonData.containsKey(RETRY_COUNT_KEY)) {
                mRetryCount = (Integer) jsonData.get(RETRY_COUNT_KEY);
            }
            if(jsonData.containsKey(MAX_RETRY_COUNT_KEY)) {
                mMexRetryCount = (Integer) jsonData.get(MAX_RETRY_COUNT_KEY);
            }
            if(jsonData.containsKey(RESPONSE_SIZE_KEY)) {
                responseSize = (Integer) jsonData.get(RESPONSE_SIZE_KEY);
            }
            if(jsonData.containsKey(DATA_CENTER_KEY)) {
                dataCenter = (String) jsonData.get(DATA_CENTER_KEY);
            }
            if(jsonData.containsKey(WILL_RETRY_KEY)) {
                willRetry = (Boolean) jsonData.get(WILL_RETRY_KEY);
            }
        }
    }

    /**
     * Getters return the stored objects directly, so any of them may be null when the field was
     * never set or the input map lacked its key.
     */
    public String getApiName() {
        return mApiName;
    }

    public String getDataCenter() {
        return dataCenter;
    }

    public String getHost() {
        return mHost;
    }

    public String getHttpVerb() {
        return mHttpVerb;
    }

    public Integer getMexRetryCount() {
        return mMexRetryCount;
    }

    public String getPath() {
        return mPath;
    }

    public String getQueryParameters() {
        return mQueryParameters;
    }

    public String getResponseCode() {
        return mResponseCode;
    }

    public String getResponseText() {
        return mResponseText;
    }

    public Long getResponseTimeMs() {
        return mResponseTimeMs;
    }

    /**
     * mRetry and willRetry are separate flags written under retry and willRetry; setting one never
     * changes the other.
     */
    public Boolean getRetry() {
        return mRetry;
    }

    public Integer getRetryCount() {
        return mRetryCount;
    }

    public String getServiceResult() {
        return mServiceResult;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public Integer getResponseSize() {
        return responseSize;
    }

    public Boolean getWillRetry() {
        return willRetry;
    }

    /**
     * Uses the is prefix but returns a nullable Boolean; null means the flag was never set, and
     * getData then omits apiCached.
     */
    public Boolean isApiCached() {
        return mApiCached;
    }

    /**
     * Passing null makes later getData calls skip the key, but it does not take out an entry
     * already written to mData.
     */
    public void setApiCached(Boolean apiCached) {
        this.mApiCached = apiCached;
    }

    public void setApiName(String apiName) {
        this.mApiName = apiName;
    }

    public void setDataCenter(String dataCenter) {
        this.dataCenter = dataCenter;
    }

    public void setHost(String host) {
        this.mHost = host;
    }

    public void setHttpVerb(String httpVerb) {
        this.mHttpVerb = httpVerb;
    }

    public void setMexRetryCount(Integer mexRetryCount) {
        this.mMexRetryCount = mexRetryCount;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setQueryParameters(String queryParameters) {
        this.mQueryParameters = queryParameters;
    }

    public void setResponseCode(String responseCode) {
        this.mResponseCode = responseCode;
    }

    public void setResponseSize(Integer responseSize) {
        this.responseSize = responseSize;
    }

    public void setResponseText(String responseText) {
        this.mResponseText = responseText;
    }

    public void setResponseTimeMs(Long responseTimeMs) {
        this.mResponseTimeMs = responseTimeMs;
    }

    public void setRetry(Boolean retry) {
        this.mRetry = retry;
    }

    public void setRetryCount(Integer retryCount) {
        this.mRetryCount = retryCount;
    }

    public void setServiceResult(String serviceResult) {
        this.mServiceResult = serviceResult;
    }

    public void setTraceId(String traceId) {
        this.mTraceId = traceId;
    }

    public void setWillRetry(Boolean willRetry) {
        this.willRetry = willRetry;
    }
}
