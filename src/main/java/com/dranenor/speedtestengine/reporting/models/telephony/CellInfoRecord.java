/*
 * Holds one record of the telephony environment as an AutoValue value class, with Gson
 * serialization supplied by the generated AutoValue_CellInfoRecord.GsonTypeAdapter. Every property
 * is nullable except the class name. Callers get a builder from builder(), fill whichever fields
 * they have and call build(); any field left unset stays null. A record can embed one CellDetail
 * and one SignalStrengthReading, so serializing a record also runs the Gson adapters for those
 * types.
 */
package com.dranenor.speedtestengine.reporting.models.telephony;

import app.core.AutoValueBase;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.dranenor.speedtestengine.reporting.models.ClassNamed;

import java.util.List;

/**
 * Cell information about the telephony environment.
 */
@AutoValue
public abstract class CellInfoRecord extends AutoValueBase implements ClassNamed {

    /**
     * The class name is stored as the className property, so every property keeps the unprefixed
     * form AutoValue needs; getClassName() reads it.
     */
    @SerializedName("class")
    abstract String className();

    /**
     * Exposes the package-private className property through the public ClassNamed interface.
     */
    @Override
    public String getClassName() {
        return className();
    }

    @Nullable
    public abstract String carrierName();

    @Nullable
    public abstract String networkOperator();

    @Nullable
    public abstract Boolean isRoaming();

    @Nullable
    public abstract Integer networkType();

    @Nullable
    public abstract Boolean isDataConnected();

    @Nullable
    public abstract Boolean isVoiceCapable();

    /**
     * The generated Gson adapter writes this nested value with whatever adapter the Gson instance
     * provides for CellDetail, such as the one from CellDetail.typeAdapter.
     */
    @Nullable
    public abstract CellDetail cellDetail();

    /**
     * Serialized through the adapter the Gson instance provides for SignalStrengthReading, and it
     * carries its own readingTime and source alongside the signal values.
     */
    @Nullable
    public abstract SignalStrengthReading signalStrength();

    @Nullable
    public abstract Integer dataState();

    @Nullable
    public abstract String simOperatorName();

    @Nullable
    public abstract String simCountryIso();

    @Nullable
    public abstract String networkCountryIso();

    @Nullable
    public abstract String deviceId();

    @Nullable
    public abstract Integer phoneType();

    @Nullable
    public abstract String subscriberId();

    @Nullable
    public abstract Integer simState();

    @Nullable
    public abstract Integer callState();

    @Nullable
    public abstract Integer networkClass();

    @Nullable
    public abstract String imsi();

    @Nullable
    public abstract String apn();

    @Nullable
    public abstract Integer sdkLevel();

    @Nullable
    public abstract Boolean isEmergencyOnly();

    @Nullable
    public abstract Integer cellId();

    @Nullable
    public abstract Boolean isWifiCalling();

    @Nullable
    public abstract Integer lac();

    @Nullable
    public abstract Boolean isNrAvailable();

    @Nullable
    public abstract Boolean isMobileDataEnabled();

    @Nullable
    public abstract Integer psc();

    @Nullable
    public abstract Boolean isHandoverInProgress();

    @Nullable
    public abstract String ratName();

    @Nullable
    public abstract String bandName();

    @Nullable
    public abstract Boolean isSmsCapable();

    @Nullable
    public abstract List<String> neighborCellIds();

    @Nullable
    public abstract List<String> carrierIds();

    @Nullable
    public abstract String mccMnc();

    @Nullable
    public abstract Boolean isVideoCall();

    @Nullable
    public abstract String networkOperatorIso();

    @Nullable
    public abstract String ipAddress();

    @Nullable
    public abstract String macAddress();

    @Nullable
    public abstract Boolean isNetworkRegistered();

    @Nullable
    public abstract String timestamp();

    /**
     * The adapter class is generated from this static typeAdapter(Gson) method and reads and
     * writes each property under its serialized name, with className written under "class".
     */
    public static TypeAdapter<CellInfoRecord> typeAdapter(Gson gson) {
        return new AutoValue_CellInfoRecord.GsonTypeAdapter(gson);
    }

    /**
     * Retrieve a new builder for a cell info record.
     *
     * @return the cell info record builder
     */
    public static CellInfoRecordBuilder builder(){
        // The builder lives in the generated $AutoValue_CellInfoRecord class, while the Gson
        // adapter lives in AutoValue_CellInfoRecord, so the two names are not interchangeable
        // here.
        return new $AutoValue_CellInfoRecord.Builder();
    }

    /**
     * Builder for CellInfoRecord.
     */
    @AutoValue.Builder
    public abstract static class CellInfoRecordBuilder extends ClassNamed.ClassNamedBuilder<CellInfoRecordBuilder> {

        /**
         * Each setter is named set plus the capitalized accessor name (isRoaming pairs with
         * setIsRoaming), which is how AutoValue matches setters to properties; renaming only one
         * side breaks code generation.
         */
        public abstract CellInfoRecordBuilder setCellDetail(@Nullable CellDetail detail);

        public abstract CellInfoRecordBuilder setSignalStrength(@Nullable SignalStrengthReading strength);

        public abstract CellInfoRecordBuilder setIsRoaming(@Nullable Boolean isRoaming);

        public abstract CellInfoRecordBuilder setNetworkType(@Nullable Integer networkType);

        public abstract CellInfoRecordBuilder setNeighborCellIds(@Nullable List<String> neighborCellIds);

        public abstract CellInfoRecord build();

        public abstract CellInfoRecordBuilder setIsDataConnected(@Nullable Boolean isDataConnected);

        public abstract CellInfoRecordBuilder setDataState(@Nullable Integer dataState);

        public abstract CellInfoRecordBuilder setNetworkOperator(@Nullable String networkOperator);

        public abstract CellInfoRecordBuilder setCarrierIds(@Nullable List<String> carrierIds);

        public abstract CellInfoRecordBuilder setIsVoiceCapable(@Nullable Boolean isVoiceCapable);

        public abstract CellInfoRecordBuilder setPhoneType(@Nullable Integer phoneType);

        public abstract CellInfoRecordBuilder setCarrierName(@Nullable String carrierName);

        public abstract CellInfoRecordBuilder setIsSmsCapable(@Nullable Boolean isSmsCapable);

        public abstract CellInfoRecordBuilder setSimState(@Nullable Integer simState);

        public abstract CellInfoRecordBuilder setSimOperatorName(@Nullable String simOperatorName);

        public abstract CellInfoRecordBuilder setIsNrAvailable(@Nullable Boolean isNrAvailable);

        public abstract CellInfoRecordBuilder setCallState(@Nullable Integer callState);

        public abstract CellInfoRecordBuilder setSimCountryIso(@Nullable String simCountryIso);

        public abstract CellInfoRecordBuilder setIsMobileDataEnabled(@Nullable Boolean isMobileDataEnabled);

        public abstract CellInfoRecordBuilder setPsc(@Nullable Integer psc);

        public abstract CellInfoRecordBuilder setNetworkCountryIso(@Nullable String networkCountryIso);

        public abstract CellInfoRecordBuilder setIsHandoverInProgress(@Nullable Boolean isHandoverInProgress);

        public abstract CellInfoRecordBuilder setCellId(@Nullable Integer cellId);

        public abstract CellInfoRecordBuilder setDeviceId(@Nullable String deviceId);

        public abstract CellInfoRecordBuilder setIsWifiCalling(@Nullable Boolean isWifiCalling);

        public abstract CellInfoRecordBuilder setLac(@Nullable Integer lac);

        public abstract CellInfoRecordBuilder setSubscriberId(@Nullable String subscriberId);

        public abstract CellInfoRecordBuilder setIsNetworkRegistered(@Nullable Boolean isNetworkRegistered);

        public abstract CellInfoRecordBuilder setSdkLevel(@Nullable Integer sdkLevel);

        public abstract CellInfoRecordBuilder setImsi(@Nullable String imsi);

        public abstract CellInfoRecordBuilder setIsEmergencyOnly(@Nullable Boolean isIsEmergencyOnly);

        public abstract CellInfoRecordBuilder setNetworkClass(@Nullable Integer networkClass);

        public abstract CellInfoRecordBuilder setApn(@Nullable String apn);

        public abstract CellInfoRecordBuilder setIsVideoCall(@Nullable Boolean isVideoCall);

        public abstract CellInfoRecordBuilder setNetworkOperatorIso(@Nullable String networkOperatorIso);

        public abstract CellInfoRecordBuilder setIpAddress(@Nullable String ipAddress);

        public abstract CellInfoRecordBuilder setMacAddress(@Nullable String macAddress);

        /**
         * The timestamp is kept as a plain String, and nothing in this builder checks its format.
         */
        public abstract CellInfoRecordBuilder setTimestamp(@Nullable String timestamp);

        public abstract CellInfoRecordBuilder setRatName(@Nullable String ratName);

        // Deprecated Fields
        @Deprecated
        public abstract CellInfoRecordBuilder setBandName(@Nullable String bandName);

        public abstract CellInfoRecordBuilder setMccMnc(@Nullable String mccMnc);

    }
}
