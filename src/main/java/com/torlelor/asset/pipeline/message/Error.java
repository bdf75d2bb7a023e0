/*
 * Holds an error report's type, code, message, extras, crash details and client error code, and
 * turns the non-null ones into the inherited map that getData returns. The same key constants
 * serve as Gson @SerializedName names and as map keys, so a field has one name in both forms.
 * Plain setters change only this object. The persist methods also write the new value into the
 * error of the application held by the Analytics persisted state, when that state exists.
 */
package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class Error extends BaseModel
{
    /**
     * Each key is used by a Gson annotation and by getData, so renaming a constant renames the
     * field in both outputs.
     */
    static final String CLIENT_ERROR_CODE_KEY = "clientErrorCode";

    static final String ERROR_EXTRAS_KEY = "errorExtras";

    static final String ERROR_MESSAGE_KEY = "errorMessage";

    static final String ERROR_TYPE_KEY = "errorType";

    static final String ERROR_CODE_KEY = "errorCode";

    static final String CRASH_THREAD_ID_KEY = "crashThreadID";

    static final String CRASH_REASON_KEY = "crashReason";

    @SerializedName(ERROR_TYPE_KEY)
    private String mType;

    @SerializedName( ERROR_CODE_KEY)
    private String mCode;

    @SerializedName(ERROR_EXTRAS_KEY)
    private Map<String, Object> mExtras;

    @SerializedName( ERROR_MESSAGE_KEY)
    private String mMessage;

    @SerializedName(CLIENT_ERROR_CODE_KEY)
    private String clientErrorCode;
    
    /**
     * The extras map is stored by reference, so changes the caller later makes to it show up in
     * getData. The client error code and both crash fields stay null.
     */
    public Error(String type, String code, Map<String, Object> extras, String message)
    {
        this.mType = type;
        this.mCode = code;
        this.mExtras = extras;
        this.mMessage = message;
    }

    @Override
    public HashMap<String, Object> getData() {
        if(mType != null) {
            mData.put(ERROR_TYPE_KEY, mType);
        }

        if(mCode != null) {
            mData.put(ERROR_CODE_KEY, mCode);
        }

        if(mExtras != null && !mExtras.isEmpty()) {
            mData.put(ERROR_EXTRAS_KEY, mExtras);
        }

        if(mMessage != null) {
            mData.put(ERROR_MESSAGE_KEY, mMessage);
        }

        if(crashThreadID != null) {
            mData.put(CRASH_THREAD_ID_KEY, crashThreadID);
        }

        if(crashReason != null) {
            mData.put(CRASH_REASON_KEY, crashReason);
        }

        if(clientErrorCode != null) {
            mData.put(CLIENT_ERROR_CODE_KEY, clientErrorCode);
        }

        return mData;
    }

    /**
     * Sets the local code first, then mirrors it onto the persisted application's error. The
     * mirror is skipped when Analytics has no persisted state. persistMessage and persistType
     * follow the same two-step pattern.
     */
    public void persistCode(String code) {
        mCode = code;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getApplication().getError().setCode(code);
        }
    }

    public void persistMessage(String message) {
        mMessage = message;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getApplication().getError().setMessage(message);
        }
    }

    public void persistType(String type) {
        mType = type;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getApplication().getError().setType(type);
        }
    }

    /**
     * Same as the four-argument constructor but also fills the client error code; the crash fields
     * still stay null.
     */
    public Error(String type, String code, Map<String, Object> extras, String message, String clientErrorCode)
    {
        this.mType = type;
        this.mCode = code;
        this.mExtras = extras;
        this.mMessage = message;
        this.clientErrorCode = clientErrorCode;
    }

    /**
     * Unlike the other constructors, starts extras as an empty map, which getData still omits
     * until an entry is added.
     */
    public Error() {
        mExtras = new HashMap<>();
    }

    public String getClientErrorCode() {
        return this.clientErrorCode;
    }

    public String getCode() {
        return this.mCode;
    }
    
    public String getCrashReason() {
        return this.crashReason;
    }
    
    public String getCrashThreadID() {
        return this.crashThreadID;
    }
    
    public Map<String, Object> getExtras() {
        return this.mExtras;
    }
    
    public String getMessage() {
        return this.mMessage;
    }
    
    public String getType() {
        return this.mType;
    }
    
    public void setClientErrorCode(String clientErrorCode) {
        this.clientErrorCode = clientErrorCode;
    }
    
    public void setCode(String code) {
        this.mCode = code;
    }
    
    public void setCrashReason(String crashReason) {
        this.crashReason = crashReason;
    }
    
    public void setCrashThreadID(String crashThreadID) {
        this.crashThreadID = crashThreadID;
    }
    
    public void setExtras(Map<String, Object> extras) {
        this.mExtras = extras;
    }
    
    public void setMessage(String message) {
        this.mMessage = message;
    }
    
    public void setType(String type) {
        this.mType = type;
    }
    
    /**
     * These two fields are filled only through their setters; no constructor sets them.
     */
    @SerializedName(CRASH_REASON_KEY)
    private String crashReason;
    
    @SerializedName(CRASH_THREAD_ID_KEY)
    private String crashThreadID;
}
