/*
 * Captures one Android SignalStrength as an AutoValue value that Gson can serialize, covering
 * CDMA, EVDO, GSM, LTE, TD-SCDMA and WCDMA values. Each value is read through a public getter,
 * through reflection via ReflectionInvoker, or through a CellSignalCompat helper. Both public
 * factories return null for null input and otherwise go through the private fromSignalStrength,
 * which fills everything except the source and stamps the current time. fromTelephonyManager then
 * tags the reading "telephonyManager", while fromCallback tags it "callback" and replaces the time
 * with the date from its pair. Serialization uses the generated
 * AutoValue_SignalStrengthReading.GsonTypeAdapter.
 */
package com.dranenor.speedtestengine.reporting.models.telephony;

import app.core.AutoValueBase;
import app.core.CellSignalCompat;
import app.core.ReflectionInvoker;

import android.telephony.SignalStrength;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.dranenor.speedtestengine.reporting.models.ClassNamed;

import java.util.Date;

/**
 * Central place for SignalStrength extraction. Uses reflection where necessary and
 * consolidates the data into one structure that can be serialized using Gson.
 */
@AutoValue
public abstract class SignalStrengthReading extends AutoValueBase implements ClassNamed {

    /**
     * The class name is stored as the className property, so every property keeps the unprefixed
     * form AutoValue needs; getClassName() reads it.
     */
    @SerializedName("class")
    abstract String className();

    /**
     * The builder's inherited setClass receives the runtime class of the read SignalStrength
     * inside fromSignalStrength.
     */
    @Override
    public String getClassName() {
        return className();
    }

    @Nullable
    public abstract Integer lteDbm();

    @Nullable
    public abstract Integer lteLevel();

    @Nullable
    public abstract Integer lteRsrp();

    @Nullable
    public abstract Integer lteRsrpBoost();

    @Nullable
    public abstract Integer lteRsrq();

    @Nullable
    public abstract Integer lteRssnr();

    @Nullable
    public abstract Integer lteSignalStrength();

    /**
     * Not nullable: fromSignalStrength leaves it unset, and it is filled with "telephonyManager"
     * by fromTelephonyManager or with "callback" by fromCallback before build().
     */
    public abstract String source();

    /**
     * Holds the platform's SignalStrength.toString() text, captured at the moment the reading was
     * extracted.
     */
    @SerializedName("toString")
    public abstract String toStringValue();

    @Nullable
    public abstract Integer tdScdmaAsuLevel();

    @Nullable
    public abstract Integer tdScdmaDbm();

    @Nullable
    public abstract Integer tdScdmaLevel();

    /**
     * Defaults to the time fromSignalStrength ran; fromCallback replaces it with the date carried
     * in the pair, so callback readings keep that date instead of the conversion time.
     */
    public abstract Date readingTime();

    @Nullable
    public abstract Boolean useOnlyRsrpForLteLevel();

    @Nullable
    public abstract Integer wcdmaAsuLevel();

    @Nullable
    public abstract Integer wcdmaDbm();

    @Nullable
    public abstract Integer wcdmaLevel();

    @Nullable
    public abstract Integer wcdmaRscp();

    @Nullable
    public abstract Integer asuLevel();

    @Nullable
    public abstract Integer cdmaAsuLevel();

    /**
     * This field is a primitive int, like the others read from public SignalStrength getters (the
     * CDMA and EVDO dbm and ecio values, evdoSnr, isGsm, gsmBitErrorRate and gsmSignalStrength),
     * so it always holds a value. The reflected and compat values, by contrast, are boxed and can
     * hold null.
     */
    public abstract int cdmaDbm();

    public abstract int cdmaEcio();

    @Nullable
    public abstract Integer cdmaLevel();

    @Nullable
    public abstract Integer dbm();

    @Nullable
    public abstract Integer evdoAsuLevel();

    public abstract int evdoDbm();

    public abstract int evdoEcio();

    @Nullable
    public abstract Integer evdoLevel();

    public abstract int evdoSnr();

    public abstract boolean isGsm();

    @Nullable
    public abstract Integer gsmAsuLevel();

    public abstract int gsmBitErrorRate();

    @Nullable
    public abstract Integer gsmDbm();

    @Nullable
    public abstract Integer gsmLevel();

    public abstract int gsmSignalStrength();

    /**
     * Filled through CellSignalCompat.getSignalLevel rather than reflection, as are lteRsrpBoost,
     * useOnlyRsrpForLteLevel and the TD-SCDMA and WCDMA values.
     */
    @Nullable
    public abstract Integer level();

    @Nullable
    public abstract Integer lteAsuLevel();

    @Nullable
    public abstract Integer lteCqi();


    /**
     * Gson serialization of readings, including those nested in CellInfoRecord, goes through the
     * adapter the generator derives from this static typeAdapter(Gson) method.
     */
    public static TypeAdapter<SignalStrengthReading> typeAdapter(Gson gson){
        return new AutoValue_SignalStrengthReading.GsonTypeAdapter(gson);
    }


    /**
     * Creates a builder filled with the values of the given signal strength. Values not exposed
     * by the public SignalStrength API are read through reflection.
     * @return The builder for a SignalStrengthReading
     */
    private static SignalStrengthReadingBuilder fromSignalStrength(@NonNull SignalStrength signalStrength){
        // Reflected values come from ReflectionInvoker.invoke(signalStrength, Integer.class,
        // methodName, no arguments).getValue(), the CellSignalCompat helpers likewise return a
        // wrapper read with getValue(), and the primitive fields use SignalStrength's public
        // getters directly. The builder is returned without a source, so every caller must set one
        // before build(), and the readingTime stamped here may be overwritten. A null
        // signalStrength fails at getClass() with a NullPointerException before any value is read.
        return new $AutoValue_SignalStrengthReading.Builder()
                .setClass(signalStrength.getClass())
                .setAsuLevel(ReflectionInvoker.invoke(signalStrength, Integer.class, "getAsuLevel", new Object[0]).getValue())
                .setDbm(ReflectionInvoker.invoke(signalStrength, Integer.class, "getDbm", new Object[0]).getValue())
                .setLevel(CellSignalCompat.getSignalLevel(signalStrength).getValue())
                // CDMA
                .setCdmaAsuLevel(ReflectionInvoker.invoke(signalStrength, Integer.class, "getCdmaAsuLevel", new Object[0]).getValue())
                .setCdmaDbm(signalStrength.getCdmaDbm())
                .setCdmaEcio(signalStrength.getCdmaEcio())
                .setCdmaLevel(ReflectionInvoker.invoke(signalStrength, Integer.class, "getCdmaLevel", new Object[0]).getValue())
                // EVDO
                .setEvdoAsuLevel(ReflectionInvoker.invoke(signalStrength, Integer.class, "getEvdoAsuLevel", new Object[0]).getValue())
                .setEvdoDbm(signalStrength.getEvdoDbm())
                .setEvdoEcio(signalStrength.getEvdoEcio())
                .setEvdoLevel(ReflectionInvoker.invoke(signalStrength, Integer.class, "getEvdoLevel", new Object[0]).getValue())
                .setEvdoSnr(signalStrength.getEvdoSnr())
                // GSM
                .setIsGsm(signalStrength.isGsm())
                .setGsmAsuLevel(ReflectionInvoker.invoke(signalStrength, Integer.class, "getGsmAsuLevel", new Object[0]).getValue())
                .setGsmBitErrorRate(signalStrength.getGsmBitErrorRate())
                .setGsmDbm(ReflectionInvoker.invoke(signalStrength, Integer.class, "getGsmDbm", new Object[0]).getValue())
                .setGsmLevel(ReflectionInvoker.invoke(signalStrength, Integer.class, "getGsmLevel", new Object[0]).getValue())
                .setGsmSignalStrength(signalStrength.getGsmSignalStrength())
                // LTE
                .setLteAsuLevel(ReflectionInvoker.invoke(signalStrength, Integer.class, "getLteAsuLevel", new Object[0]).getValue())
                .setLteCqi(ReflectionInvoker.invoke(signalStrength, Integer.class, "getLteCqi", new Object[0]).getValue())
                .setLteDbm(ReflectionInvoker.invoke(signalStrength, Integer.class, "getLteDbm", new Object[0]).getValue())
                .setLteLevel(ReflectionInvoker.invoke(signalStrength, Integer.class, "getLteLevel", new Object[0]).getValue())
                .setLteRsrp(ReflectionInvoker.invoke(signalStrength, Integer.class, "getLteRsrp", new Object[0]).getValue())
                .setLteRsrpBoost(CellSignalCompat.getLteRsrpBoost(signalStrength).getValue())
                .setLteRsrq(ReflectionInvoker.invoke(signalStrength, Integer.class, "getLteRsrq", new Object[0]).getValue())
                .setLteRssnr(ReflectionInvoker.invoke(signalStrength, Integer.class, "getLteRssnr", new Object[0]).getValue())
                .setLteSignalStrength(ReflectionInvoker.invoke(signalStrength, Integer.class, "getLteSignalStrength", new Object[0]).getValue())
                .setUseOnlyRsrpForLteLevel(CellSignalCompat.useOnlyRsrpForLteLevel(signalStrength).getValue())
                // TD-SCDMA
                .setTdScdmaAsuLevel(CellSignalCompat.getTdScdmaAsuLevel(signalStrength).getValue())
                .setTdScdmaDbm(CellSignalCompat.getTdScdmaDbm(signalStrength).getValue())
                .setTdScdmaLevel(CellSignalCompat.getTdScdmaLevel(signalStrength).getValue())
                // WCDMA
                .setWcdmaAsuLevel(CellSignalCompat.getWcdmaAsuLevel(signalStrength).getValue())
                .setWcdmaDbm(CellSignalCompat.getWcdmaDbm(signalStrength).getValue())
                .setWcdmaLevel(CellSignalCompat.getWcdmaLevel(signalStrength).getValue())
                .setWcdmaRscp(CellSignalCompat.getWcdmaRscp(signalStrength).getValue())
                .setReadingTime(new Date())
                .setToStringValue(signalStrength.toString());
    }

    /**
     * Create a signal strength reading from a telephony manager value. Returns null if
     * no signal strength is given.
     *
     * @param signalStrength signal strength from the telephony manager
     * @return SignalStrengthReading
     */
    public static SignalStrengthReading fromTelephonyManager(@Nullable SignalStrength signalStrength){
        // A null input yields null rather than a reading with empty fields, so callers must
        // null-check the result.
        if(signalStrength == null){
            return null;
        }

        // The source is set here, after extraction, because fromSignalStrength leaves it unset and
        // build() requires it.
        return fromSignalStrength(signalStrength)
                .setSource("telephonyManager")
                .build();
    }

    /**
     * Create a signal strength reading from a pair. Returns null if no pair is given.
     *
     * @param strengthPair A pair with signal strength expected in first position (date in second)
     * @return SignalStrengthReading
     */
    public static SignalStrengthReading fromCallback(@Nullable Pair<SignalStrength, Date> strengthPair){
        // Only the pair itself is checked. A pair whose first element is null fails inside
        // fromSignalStrength, and a null second element is rejected by the non-nullable
        // readingTime setter with a NullPointerException.
        if(strengthPair == null){
            return null;
        }

        // setReadingTime must follow fromSignalStrength so the pair's date replaces the new Date()
        // stamped there; reversing the order would keep the conversion time instead.
        return fromSignalStrength(strengthPair.first)
                .setReadingTime(strengthPair.second)
                .setSource("callback")
                .build();
    }

    /**
     * Builder for SignalStrengthReading.
     */
    @AutoValue.Builder
    public abstract static class SignalStrengthReadingBuilder extends ClassNamed.ClassNamedBuilder<SignalStrengthReadingBuilder> {

        /**
         * Builds the model
         * @return the signal strength data model
         */

        public abstract SignalStrengthReading build();

        /**
         * AutoValue treats primitive properties such as this one as required, so build() throws
         * IllegalStateException if this setter, any other primitive setter, or the source,
         * readingTime, toStringValue or class name setter was never called.
         */
        public abstract SignalStrengthReadingBuilder setCdmaDbm(int cdmaDbm);

        public abstract SignalStrengthReadingBuilder setIsGsm(boolean isGsm);

        public abstract SignalStrengthReadingBuilder setAsuLevel(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setDbm(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setLevel(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setCdmaAsuLevel(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setEvdoEcio(int dbm);

        public abstract SignalStrengthReadingBuilder setCdmaLevel(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setEvdoAsuLevel(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setEvdoDbm(int dbm);

        public abstract SignalStrengthReadingBuilder setCdmaEcio(int dbm);

        public abstract SignalStrengthReadingBuilder setEvdoLevel(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setEvdoSnr(int value);

        public abstract SignalStrengthReadingBuilder setSource(String consolidatedSource);

        public abstract SignalStrengthReadingBuilder setGsmAsuLevel(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setGsmBitErrorRate(int gsmBitErrorRate);

        public abstract SignalStrengthReadingBuilder setGsmDbm(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setGsmLevel(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setGsmSignalStrength(int gsmSignalStrength);

        public abstract SignalStrengthReadingBuilder setLteAsuLevel(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setLteCqi(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setLteDbm(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setLteLevel(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setLteSignalStrength(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setLteRsrp(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setLteRsrq(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setLteRssnr(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setReadingTime(Date time);

        public abstract SignalStrengthReadingBuilder setUseOnlyRsrpForLteLevel(@Nullable Boolean value);

        public abstract SignalStrengthReadingBuilder setTdScdmaAsuLevel(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setTdScdmaDbm(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setTdScdmaLevel(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setWcdmaAsuLevel(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setWcdmaDbm(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setWcdmaLevel(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setWcdmaRscp(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setLteRsrpBoost(@Nullable Integer value);

        public abstract SignalStrengthReadingBuilder setToStringValue(String value);
    }
}
