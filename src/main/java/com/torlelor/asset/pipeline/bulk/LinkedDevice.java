/*
 * Describes a linked device by id, name and guide type, built through one of three constructors or
 * the setters and turned into a map by getData. putAll merges another device's values into this
 * one, so partial updates can be layered onto an existing instance without erasing fields.
 */
package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class LinkedDevice extends BaseModel{

    /**
     * Keys
     */
    static final String ID_KEY = "id";
    static final String NAME_KEY = "name";
    static final String GUIDE_TYPE_KEY = "guideType";
    /**
     * values
     */
    @SerializedName(NAME_KEY)
    private String mName;
    @SerializedName(ID_KEY)
    private String mId;
    @SerializedName(GUIDE_TYPE_KEY)
    private String guideType;

    public LinkedDevice(){
        super();
    }

    public LinkedDevice(String id, String name){
        super();
        mId = id;
        mName = name;
    }

    /**
     * Sets only guideType; id and name stay null until set, so getData returns only the guideType
     * entry.
     */
    public LinkedDevice(String guideType) {
        this.guideType = guideType;
    }

    /**
     * Getters and Setters
     */
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getGuideType() {
        return guideType;
    }

    public void setGuideType(String guideType) {
        this.guideType = guideType;
    }

    @Override
    public HashMap<String, Object> getData() {
        HashMap<String,Object> data = new HashMap<>();

        if(mName != null){
            data.put(NAME_KEY,mName);
        }
        if(mId != null){
            data.put(ID_KEY,mId);
        }
        if(guideType !=null){
            data.put(GUIDE_TYPE_KEY,guideType);
        }
        return data;
    }

    /**
     * Copies the non-null values of the given device into this one.
     *
     * @param data the device to copy from, may be null
     * */
    public void putAll(LinkedDevice data){
        // Only non-null fields of the source overwrite this device: merging {id "a", name null}
        // into {id "b", name "tv"} leaves id "a" and name "tv".
        if(data != null){
            if(data.mName != null){
                mName = data.mName;
            }
            if(data.mId != null){
                mId = data.mId;
            }
            if(data.guideType != null){
                guideType = data.guideType;
            }
        }
    }
}
