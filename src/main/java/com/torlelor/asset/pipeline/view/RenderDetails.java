/*
 * Holds timing and status figures for one view render as nullable fields and exposes them as a
 * key/value map through getData, which writes only the fields that are set into the inherited
 * mData map under the string constants declared here. deepCopy builds a new instance field by
 * field. The ViewRenderStatus constructor seeds the status from an enum constant's name, while the
 * setter accepts any string.
 */
package com.torlelor.asset.pipeline.view;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.torlelor.asset.pipeline.constants.ViewRenderStatus;

import java.util.HashMap;

public class RenderDetails extends BaseModel {

    /**
     * Map keys used by getData, each paired with the field of the matching name below.
     */
    public static final String RENDER_INIT_TIMESTAMP_KEY = "renderInitTimestamp";
    public static final String PARTIAL_RENDER_MS_KEY = "partialRenderedMs";
    public static final String PARTIAL_RENDER_TIMESTAMP_KEY = "partialRenderedTimestamp";
    public static final String FULLY_RENDER_TIMESTAMP_KEY = "fullyRenderedTimestamp";
    public static final String FULLY_RENDER_MS_KEY = "fullyRenderedMs";
    public static final String IS_LAZY_LOAD_KEY = "isLazyLoad";
    public static final String VIEW_RENDER_STATUS_KEY = "viewRenderedStatus";

    /**
     * All fields are boxed so that null can mean not set; getData skips null fields, so they
     * produce no key at all rather than a null value.
     */
    private Boolean mIsLazyLoad;
    private Long mRenderInitTimestamp;
    private Long mPartialRenderTimestamp;
    private Integer mPartialRenderMs;
    private Long mFullyRenderTimestamp;
    private Integer mFullyRenderMs;
    private String mViewRenderStatus;

    /**
     * Leaves every field null, so getData on a fresh instance adds no entries to mData.
     */
    public RenderDetails() {}

    /**
     * Deep Copy Method
     *
     * @param renderDetails RenderDetails object to be deep copied
     * @return RenderDetails object
     */
    public static RenderDetails deepCopy(RenderDetails renderDetails) {
        // A null source yields null rather than an empty instance.
        if (null == renderDetails) {
            return null;
        }

        RenderDetails copy = new RenderDetails();
        // Copying references is enough for a deep copy here because Boolean, Long, Integer and
        // String are immutable. Entries in the source's mData are not carried over; the copy's map
        // is filled from its own fields when getData is called.
        copy.setLazyLoad(renderDetails.getLazyLoad());
        copy.setRenderInitTimestamp(renderDetails.getRenderInitTimestamp());
        copy.setPartialRenderTimestamp(renderDetails.getPartialRenderTimestamp());
        copy.setPartialRenderMs(renderDetails.getPartialRenderMs());
        copy.setFullyRenderTimestamp(renderDetails.getFullyRenderTimestamp());
        copy.setFullyRenderMs(renderDetails.getFullyRenderMs());
        copy.setViewRenderStatus(renderDetails.getViewRenderStatus());
        return copy;
    }

    @Override
    public HashMap<String, Object> getData() {
        // Each check puts a value only when its field is set; for example, with only the lazy-load
        // flag and the init timestamp set, the map gains just the isLazyLoad and
        // renderInitTimestamp entries.
        if (mIsLazyLoad != null) {
            mData.put(IS_LAZY_LOAD_KEY, mIsLazyLoad);
        }
        if (mRenderInitTimestamp != null) {
            mData.put(RENDER_INIT_TIMESTAMP_KEY, mRenderInitTimestamp);
        }
        if (mPartialRenderTimestamp != null) {
            mData.put(PARTIAL_RENDER_TIMESTAMP_KEY, mPartialRenderTimestamp);
        }
        if (mPartialRenderMs != null) {
            mData.put(PARTIAL_RENDER_MS_KEY, mPartialRenderMs);
        }
        if (mFullyRenderTimestamp != null) {
            mData.put(FULLY_RENDER_TIMESTAMP_KEY, mFullyRenderTimestamp);
        }
        if (mFullyRenderMs != null) {
            mData.put(FULLY_RENDER_MS_KEY, mFullyRenderMs);
        }
        if (mViewRenderStatus != null) {
            mData.put(VIEW_RENDER_STATUS_KEY, mViewRenderStatus);
        }
        // Returns the mData field itself, not a copy, so a caller's changes to the map are visible
        // through this object.
        return mData;
    }

    /**
     * Stores the enum constant's name, so a constant X becomes the string "X"; a null argument
     * throws NullPointerException when name() is called.
     */
    public RenderDetails(ViewRenderStatus viewRenderStatus){
        this.mViewRenderStatus = viewRenderStatus.name();
    }

    /**
     * @return The fullyRenderMs
     */
    public Integer getFullyRenderMs() {
        return mFullyRenderMs;
    }

    /**
     * @return The fullyRenderTimestamp
     */
    public Long getFullyRenderTimestamp() {
        return mFullyRenderTimestamp;
    }

    /**
     * @return The lazyload
     */
    public Boolean getLazyLoad() {
        return mIsLazyLoad;
    }

    /**
     * @return The partialRenderMs
     */
    public Integer getPartialRenderMs() {
        return mPartialRenderMs;
    }

    /**
     * @return The partialRenderTimestamp
     */
    public Long getPartialRenderTimestamp() {
        return mPartialRenderTimestamp;
    }

    /**
     * @return The renderInitTimestamp
     */
    public Long getRenderInitTimestamp() {
        return mRenderInitTimestamp;
    }

    /**
     * @param fullyRenderMs The fullyRenderMs
     */
    public void setFullyRenderMs(Integer fullyRenderMs) {
        mFullyRenderMs = fullyRenderMs;
    }

    /**
     * @param fullyRenderTimestamp The fullyRenderTimestamp
     */
    public void setFullyRenderTimestamp(Long fullyRenderTimestamp) {
        mFullyRenderTimestamp = fullyRenderTimestamp;
    }

    /**
     * @param lazyload The lazyload
     */
    public void setLazyLoad(Boolean lazyload) {
        mIsLazyLoad = lazyload;
    }

    /**
     * @param partialRenderMs The partialRenderMs
     */
    public void setPartialRenderMs(Integer partialRenderMs) {
        mPartialRenderMs = partialRenderMs;
    }

    /**
     * @param partialRenderTimestamp The partialRenderTimestamp
     */
    public void setPartialRenderTimestamp(Long partialRenderTimestamp) {
        mPartialRenderTimestamp = partialRenderTimestamp;
    }

    /**
     * @param renderInitTimeStamp The renderInitTimestamp
     */
    public void setRenderInitTimestamp(Long renderInitTimeStamp) {
        mRenderInitTimestamp = renderInitTimeStamp;
    }

    /**
     * Holds an enum name only if the value came from the enum constructor; setViewRenderStatus
     * stores any string unchecked.
     */
    public String getViewRenderStatus() {
        return mViewRenderStatus;
    }

    public void setViewRenderStatus(String viewRenderStatus) {
        mViewRenderStatus = viewRenderStatus;
    }
}
