/*
 * Holds a modal's name, text, modal type and load time as nullable fields and turns them into a
 * key-value map through getData. The same key constants serve as Gson field names and as map keys,
 * so serialized JSON and getData output use identical names. deepCopy builds a separate instance
 * through the setters.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

@SuppressWarnings("unused")
public class Modal extends BaseModel {

    static final String LOAD_TYPE_MS_KEY = "loadTimeMs";
    static final String MODAL_TYPE_KEY = "modalType";
    static final String NAME_KEY = "name";
    static final String TEXT_KEY = "text";

    @SerializedName(NAME_KEY)
    private String mName;
    @SerializedName(TEXT_KEY)
    private String mText;
    @SerializedName(MODAL_TYPE_KEY)
    private String mModalType;
    @SerializedName(LOAD_TYPE_MS_KEY)
    private Integer mLoadTimeMs;

    public Modal() {
    }

    /**
     * Copies field by field through the getters and setters. Every field is a String or an
     * Integer, so the copy shares no mutable state with the original. A null input returns null.
     */
    public static Modal deepCopy(Modal modal) {
        if (modal == null) return null;

        Modal copy = new Modal();
        copy.setName(modal.getName());
        copy.setText(modal.getText());
        copy.setModalType(modal.getModalType());
        copy.setLoadTimeMs(modal.getLoadTimeMs());

        return copy;
    }

    /**
     * Adds only the non-null fields to the inherited mData map and returns that map itself. For
     * example, a modal built with only a name and text yields just the name and text keys.
     */
    @Override
    public HashMap<String, Object> getData() {
        if (mName != null) {
            mData.put(NAME_KEY, mName);
        }
        if (mText != null) {
            mData.put(TEXT_KEY, mText);
        }
        if (mModalType != null) {
            mData.put(MODAL_TYPE_KEY, mModalType);
        }
        if (mLoadTimeMs != null) {
            mData.put(LOAD_TYPE_MS_KEY, mLoadTimeMs);
        }

        return mData;
    }

    public Modal(String name, String text){
        mName = name;
        mText = text;
    }

    /**
     * The int load time is autoboxed, so this constructor always leaves mLoadTimeMs non-null and
     * getData always emits loadTimeMs.
     */
    public Modal(String name, String text, String modalType, int loadTimeMs){
        mName = name;
        mText = text;
        mModalType = modalType;
        mLoadTimeMs = loadTimeMs;
    }

    public Integer getLoadTimeMs() {
        return mLoadTimeMs;
    }

    public String getModalType() {
        return mModalType;
    }

    @SuppressWarnings("WeakerAccess")
    public String getName() {
        return mName;
    }

    public String getText() {
        return mText;
    }

    public void setLoadTimeMs(Integer loadTimeMs) {
        mLoadTimeMs = loadTimeMs;
    }

    public void setModalType(String modalType) {
        mModalType = modalType;
    }

    @SuppressWarnings("WeakerAccess")
    public void setName(String name) {
        mName = name;
    }

    public void setText(String text) {
        mText = text;
    }
}
