/*
 * Holds a set of FIPS code values for the pipeline's data model and turns them into a key-value
 * map. Each field's Gson @SerializedName uses the same key constant that getData writes, so JSON
 * from Gson and the map from getData share one set of names. Values come in through the setters or
 * Gson and go out through the getters or getData, which drops anything unset.
 */
package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fips extends BaseModel{



    @SerializedName(FIPS_CODES_KEY)
    private List<String> mFipsCodes;
    @SerializedName(FIPS_COUNTRY_KEY)
    private String mFipsCountry;
    @SerializedName(FIPS_COUNTRY_SECTION_KEY)
    private String mFipsCountrySection;
    @SerializedName(FIPS_NATIONAL_KEY)
    private String mFipsNational;
    @SerializedName(FIPS_STATE_KEY)
    private String mFipsState;

    /**
     * Starts the code list empty rather than null, so entries can be added straight to the list
     * from getFipsCodes on a freshly built instance.
     */
    public Fips(){
        mFipsCodes = new ArrayList<>();
    }

    /**
     * @return the data
     */
    @Override
    public HashMap<String, Object> getData() {
        HashMap<String, Object> data = new HashMap<>();

        // A null or empty code list is left out of the map entirely. The other four fields are
        // left out only when null, so an empty string is still written.
        if(mFipsCodes != null && !mFipsCodes.isEmpty()){
            data.put(FIPS_CODES_KEY,mFipsCodes);
        }
        if(mFipsCountry != null){
            data.put(FIPS_COUNTRY_KEY,mFipsCountry);
        }
        if(mFipsCountrySection != null){
            data.put(FIPS_COUNTRY_SECTION_KEY,mFipsCountrySection);
        }
        if(mFipsNational != null){
            data.put(FIPS_NATIONAL_KEY,mFipsNational);
        }
        if(mFipsState != null){
            data.put(FIPS_STATE_KEY,mFipsState);
        }
        return data;
    }

    /**
     * @return the fipsCodes
     */
    public List<String> getFipsCodes() {
        // Returns the list itself, not a copy, so changes made through it show up in later getData
        // calls.
        return mFipsCodes;
    }

    /**
     * @return the fipsCountry
     */
    public String getFipsCountry() {
        return mFipsCountry;
    }

    /**
     * @return the fipsCountrySection
     */
    public String getFipsCountrySection() {
        return mFipsCountrySection;
    }

    /**
     * @return the fipsNational
     */
    public String getFipsNational() {
        return mFipsNational;
    }

    /**
     * @return the fipsState
     */
    public String getFipsState() {
        return mFipsState;
    }

    /**
     * @param fipsCodes the fipsCodes to set
     */
    public void setFipsCodes(List<String> fipsCodes) {
        mFipsCodes = fipsCodes;
    }

    /**
     * @param fipsCountry the fipsCountry to set
     */
    public void setFipsCountry(String fipsCountry) {
        mFipsCountry = fipsCountry;
    }

    /**
     * @param fipsCountrySection the fipsCountrySection to set
     */
    public void setFipsCountrySection(String fipsCountrySection) {
        mFipsCountrySection = fipsCountrySection;
    }

    /**
     * @param fipsNational the fipsNational to set
     */
    public void setFipsNational(String fipsNational) {
        mFipsNational = fipsNational;
    }

    /**
     * @param fipsState the fipsState to set
     */
    public void setFipsState(String fipsState) {
        mFipsState = fipsState;
    }

    static final String FIPS_CODES_KEY = "ipsCodes";
    static final String FIPS_COUNTRY_KEY = "fipsCounty";
    static final String FIPS_COUNTRY_SECTION_KEY = "fipsCountySection";
    static final String FIPS_NATIONAL_KEY = "fipsNational";
    static final String FIPS_STATE_KEY = "fipsState";
}
