/*
 * Holds the content part of the analytics state: four nested models (stream, identifiers, details,
 * programmer) plus content class, format, purchase id, rental duration and rental expiration.
 * getData flattens all of it into the inherited mData map under the same key constants that Gson
 * uses as JSON field names, leaving out null values and nested models whose own map is empty.
 * deepCopy builds a separate copy, and each persist method writes a value both to this object and
 * to the content reached through Analytics.getInstance().getPersisted().getState(), so the two
 * stay in step.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.base.BaseModel;
import com.torlelor.asset.pipeline.message.Details;
import com.torlelor.asset.pipeline.message.Identifiers;
import com.torlelor.asset.pipeline.message.Programmer;
import com.torlelor.asset.pipeline.message.Stream;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Content extends BaseModel {

    static final String STREAM_KEY = "stream";
    static final String IDENTIFIERS_KEY = "identifiers";
    static final String DETAILS_KEY = "details";
    static final String PROGRAMMER_KEY = "programmer";
    static final String CONTENT_CLASS_KEY = "contentClass";
    static final String CONTENT_FORMAT_KEY = "contentFormat";
    static final String PURCHASE_ID_KEY = "purchaseId";
    static final String RENTAL_DURATION_HOURS_KEY = "rentalDurationHours";
    static final String RENTAL_EXPIRATION_DATE_KEY = "rentalExpirationDate";

    @SerializedName(STREAM_KEY)
    private Stream mStream;

    @SerializedName(IDENTIFIERS_KEY)
    private Identifiers mIdentifiers;

    @SerializedName(DETAILS_KEY)
    private Details mDetails;

    @SerializedName(PROGRAMMER_KEY)
    private Programmer mProgrammer;

    @SerializedName(CONTENT_CLASS_KEY)
    private String mContentClass;

    @SerializedName(CONTENT_FORMAT_KEY)
    private String mContentFormat;

    @SerializedName(PURCHASE_ID_KEY)
    private String mPurchaseId;

    @SerializedName(RENTAL_DURATION_HOURS_KEY)
    private Integer mRentalDurationHours;

    @SerializedName(RENTAL_EXPIRATION_DATE_KEY)
    private Long mRentalExpirationDate;

    /**
     * Nested models start as empty instances rather than null, so the getters return objects a
     * caller can fill in; getData leaves them out while their own maps are empty.
     */
    public Content() {
        mStream = new Stream();
        mIdentifiers = new Identifiers();
        mDetails = new Details();
        mProgrammer = new Programmer();
    }

    /**
     * If you do not know the stream details when calling start()
     */
    public Content(Identifiers identifiers) {
        mStream = new Stream();
        mIdentifiers = identifiers;
        mDetails = new Details();
        mProgrammer = new Programmer();
    }

    /**
     * Details and Programmer are created empty; stream and identifiers are stored as given, and if
     * either is null getData skips it.
     */
    public Content(Stream stream, Identifiers identifiers) {
        mStream = stream;
        mIdentifiers = identifiers;
        mDetails = new Details();
        mProgrammer = new Programmer();
    }

    /**
     * All four references are stored as given, and any of them may be null.
     */
    public Content(Stream stream, Identifiers identifiers, Details details, Programmer programmer) {
        mStream = stream;
        mIdentifiers = identifiers;
        mDetails = details;
        mProgrammer = programmer;
    }

    public String getContentClass() {
        return mContentClass;
    }

    public String getContentFormat() {
        return mContentFormat;
    }

    public Details getDetails() {
        return mDetails;
    }

    public Identifiers getIdentifiers() {
        return mIdentifiers;
    }

    public Programmer getProgrammer() {
        return mProgrammer;
    }

    public String getPurchaseId() {
        return mPurchaseId;
    }

    public Integer getRentalDurationHours() {
        return mRentalDurationHours;
    }

    public Long getRentalExpirationDate() {
        return mRentalExpirationDate;
    }

    public Stream getStream() {
        return mStream;
    }

    @Override
    public HashMap<String, Object> getData() {
        // Nested models go in as their own maps, not as objects, so the result is a map of maps; a
        // Stream whose map is empty adds no stream key at all. Scalar fields are added whenever
        // they are non-null. This method only puts keys into mData and removes none, and it
        // returns mData itself rather than a copy.
        if (mStream != null && !mStream.getData().isEmpty()) {
            mData.put(STREAM_KEY, mStream.getData());
        }

        if (mIdentifiers != null && !mIdentifiers.getData().isEmpty()) {
            mData.put(IDENTIFIERS_KEY, mIdentifiers.getData());
        }

        if (mDetails != null && !mDetails.getData().isEmpty()) {
            mData.put(DETAILS_KEY, mDetails.getData());
        }

        if (mProgrammer != null && !mProgrammer.getData().isEmpty()) {
            mData.put(PROGRAMMER_KEY, mProgrammer.getData());
        }

        if (mContentClass != null) {
            mData.put(CONTENT_CLASS_KEY, mContentClass);
        }

        if (mContentFormat != null) {
            mData.put(CONTENT_FORMAT_KEY, mContentFormat);
        }

        if (mPurchaseId != null) {
            mData.put(PURCHASE_ID_KEY, mPurchaseId);
        }

        if (mRentalDurationHours != null) {
            mData.put(RENTAL_DURATION_HOURS_KEY, mRentalDurationHours);
        }

        if (mRentalExpirationDate != null) {
            mData.put(RENTAL_EXPIRATION_DATE_KEY, mRentalExpirationDate);
        }

        return mData;
    }

    public void setContentClass(String contentClass) {
        mContentClass = contentClass;
    }

    public void setContentFormat(String contentFormat) {
        mContentFormat = contentFormat;
    }

    public void setDetails(Details details) {
        mDetails = details;
    }

    public void setIdentifiers(Identifiers identifiers) {
        mIdentifiers = identifiers;
    }

    public void setProgrammer(Programmer programmer) {
        mProgrammer = programmer;
    }

    public void setPurchaseId(String purchaseId) {
        mPurchaseId = purchaseId;
    }

    public void setRentalDurationHours(Integer rentalDurationHours) {
        mRentalDurationHours = rentalDurationHours;
    }

    public void setRentalExpirationDate(Long rentalExpirationDate) {
        mRentalExpirationDate = rentalExpirationDate;
    }

    public void setStream(Stream stream) {
        mStream = stream;
    }

    /**
     * Returns null for null input. Stream, Identifiers and Details are copied through their own
     * deepCopy; Programmer, which has none, is the same object as in the source; the strings and
     * number wrappers are immutable and are shared.
     */
    public static Content deepCopy(Content content) {

        if (content == null) {

            return null;
        }

        // Starting from new Content() creates fresh nested defaults, but each one is replaced by
        // the setters that follow.
        Content clone = new Content();

        clone.setStream(Stream.deepCopy(content.getStream()));

        clone.setIdentifiers(Identifiers.deepCopy(content.getIdentifiers()));

        // Details alone is null-checked here, so a source with null details gives a clone with
        // null details rather than the empty default.
        clone.setDetails(content.getDetails() != null ? Details.deepCopy(content.getDetails()) : null);

        clone.setProgrammer(content.getProgrammer());

        clone.setContentClass(content.getContentClass());

        clone.setContentFormat(content.getContentFormat());

        clone.setPurchaseId(content.getPurchaseId());

        clone.setRentalDurationHours(content.getRentalDurationHours());

        clone.setRentalExpirationDate(content.getRentalExpirationDate());

        return clone;
    }

    /**
     * Sets the three fields on this object first, then mirrors the same values into the persisted
     * content, but only when Analytics.getInstance().getState() is non-null; otherwise only this
     * object changes.
     */
    public void persistContent(String contentClass, String contentFormat, String purchaseId) {

        mContentClass = contentClass;

        mContentFormat = contentFormat;

        mPurchaseId = purchaseId;

        if (Analytics.getInstance().getState() != null) {

            Analytics.getInstance().getPersisted().getState().getContent().setContentClass(contentClass);

            Analytics.getInstance().getPersisted().getState().getContent().setContentFormat(contentFormat);

            Analytics.getInstance().getPersisted().getState().getContent().setPurchaseId(purchaseId);
        }
    }

    /**
     * The same Details reference is stored here and handed to the persisted content's setter,
     * under the same getState() guard as persistContent.
     */
    public void persistDetails(Details details) {

        mDetails = details;

        if (Analytics.getInstance().getState() != null) {

            Analytics.getInstance().getPersisted().getState().getContent().setDetails(details);
        }
    }


    /**
     * Same pattern as persistDetails: one reference goes to both this object and the persisted
     * content when getState() is non-null.
     */
    public void persistIdentifiers(Identifiers identifiers) {

        mIdentifiers = identifiers;

        if (Analytics.getInstance().getState() != null) {

            Analytics.getInstance().getPersisted().getState().getContent().setIdentifiers(identifiers);
        }
    }

    public void persistProgrammer(Programmer programmer) {

        mProgrammer = programmer;

        if (Analytics.getInstance().getState() != null) {

            Analytics.getInstance().getPersisted().getState().getContent().setProgrammer(programmer);
        }
    }

    /**
     * This guard tests getPersisted() instead of getState(), then goes through
     * getPersisted().getState().getContent() to store the stream.
     */
    public void persistStream(Stream stream) {

        mStream = stream;

        if (Analytics.getInstance().getPersisted() != null) {

            Analytics.getInstance().getPersisted().getState().getContent().setStream(stream);
        }
    }
}
