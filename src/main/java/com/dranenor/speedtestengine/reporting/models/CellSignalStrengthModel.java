/*
 * Converts each Android CellSignalStrength subtype (CDMA, GSM, LTE, NR, TD-SCDMA, WCDMA) into one
 * immutable, Gson-serializable value with a flat set of properties. Every fromX factory starts
 * from baseBuilder, which fills the fields shared by all subtypes, then adds that technology's
 * readings and calls build. Readings come from direct platform getters, from the
 * SignalStrengthValues helper, or from ReflectionInvoker, which reads a named method or field by
 * reflection. Getters that only exist on later Android releases are read inside apply helpers
 * gated on SdkVersion.getSdkInt(), and any property a path never sets stays null in the built
 * value.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.AutoValueBase;
import app.core.ReflectionInvoker;
import app.core.SdkVersion;
import app.core.SignalStrengthValues;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class CellSignalStrengthModel extends AutoValueBase
        implements ClassNamed {
    /**
     * These four and the description are set by baseBuilder on every path, and the generated
     * builder throws IllegalStateException at build if any is missing.
     */
    public abstract int getAsuLevel();
    public abstract int getDbm();
    public abstract int getLevel();
    /**
     * Written to JSON under the key "toString", since it holds the source object's toString()
     * text.
     */
    @SerializedName("toString")
    public abstract String getDescription();
    /**
     * Each nullable property is set only by the factories for technologies that report it; for
     * example, a GSM report leaves every CDMA, EVDO, LTE and NR field null.
     */
    @Nullable
    public abstract Integer getBitErrorRate();
    @Nullable
    public abstract Integer getCdmaDbm();
    @Nullable
    public abstract Integer getCdmaEcio();
    @Nullable
    public abstract Integer getCdmaLevel();
	@Nullable
	public abstract Integer getRsrq();
    @Nullable
    public abstract Integer getCqiTableIndex();
    @Nullable
    public abstract Integer getCsiCqiTableIndex();
	@Nullable
	public abstract Integer getCsiRsrp();
	@Nullable
	public abstract Integer getCsiRsrq();
	@Nullable
	public abstract Integer getCsiSinr();
    @Nullable
    public abstract Integer getEcNo();
    @Nullable
    public abstract Integer getEvdoDbm();
    @Nullable
    public abstract Integer getEvdoEcio();
    @Nullable
    public abstract Integer getEvdoLevel();
    @Nullable
    public abstract Integer getEvdoSnr();
	@Nullable
	public abstract Integer getRsrpBoost();
    /**
     * Filled only by applyNrCqi, from CellSignalStrengthNr.getCsiCqiReport() on API 31 or later.
     */
    @Nullable
    public abstract List<Integer> getRsrpHistory();
	@Nullable
	public abstract Integer getRscp();
	@Nullable
	public abstract Integer getRsrp();
    @Nullable
    public abstract Integer getRssnr();
	@Nullable
	public abstract Integer getCqi();
    @Nullable
    public abstract Integer getRssi();
    @Nullable
    public abstract Integer getSignalValue();
	@Nullable
	public abstract Integer getSsRsrp();
	@Nullable
	public abstract Integer getSsRsrq();
	@Nullable
	public abstract Integer getSsSinr();
    /**
     * Set unconditionally by fromLte, but by fromGsm only on API 26 or later.
     */
    @Nullable
    public abstract Integer getTimingAdvance();

    public static TypeAdapter<CellSignalStrengthModel>
    createTypeAdapter(Gson gson)
    {
        return new AutoValue_CellSignalStrengthModel.GsonTypeAdapter(gson);
    }

    public static CellSignalStrengthModel
    fromCdma(CellSignalStrengthCdma css)
    {
        return baseBuilder(css)
            .setCdmaDbm(css.getCdmaDbm())
            .setCdmaEcio(css.getCdmaEcio())
            .setCdmaLevel(css.getCdmaLevel())
            .setEvdoDbm(css.getEvdoDbm())
            .setEvdoEcio(css.getEvdoEcio())
            .setEvdoLevel(css.getEvdoLevel())
            .setEvdoSnr(css.getEvdoSnr())
            .build();
    }

    public static CellSignalStrengthModel
    fromGsm(CellSignalStrengthGsm css)
    {
        // Bit error rate and signal value go through SignalStrengthValues; timing advance and RSSI
        // are added afterwards, only on releases that have them.
        CellSignalStrengthBuilder builder = baseBuilder(css)
            .setBitErrorRate(SignalStrengthValues.getBitErrorRate(css).getValue())
            .setSignalValue(SignalStrengthValues.getSignalValue(css).getValue());
        applyGsmTimingAdvance(builder, css);
        applyGsmRssi(builder, css);
        return builder.build();
    }

    /**
     * Adds RSSI only on API 30 or later; on older releases the property stays null. NewApi lint is
     * suppressed because the runtime guard is the SdkVersion comparison, not a direct
     * Build.VERSION test.
     */
    @SuppressLint("NewApi")
    private static void
	applyGsmRssi(
	        CellSignalStrengthBuilder builder,
            CellSignalStrengthGsm css)
	{
		if (SdkVersion.getSdkInt() >= 30) {
			builder.setRssi(css.getRssi());
		}
	}

    /**
     * Timing advance is read only on API 26 or later; an older GSM report leaves it null.
     */
    @SuppressLint("NewApi")
    private static void applyGsmTimingAdvance(CellSignalStrengthBuilder builder, CellSignalStrengthGsm css) {
        if (SdkVersion.getSdkInt() >= 26) {
            builder.setTimingAdvance(css.getTimingAdvance());
        }
    }

    public static CellSignalStrengthModel
    fromLte(CellSignalStrengthLte css)
    {
		// RSRP boost comes from invoking getRsrpBoost through ReflectionInvoker, and the other LTE
		// values from SignalStrengthValues. Timing advance is read directly, with no version gate.
		CellSignalStrengthBuilder builder = baseBuilder(css)
				.setRsrq(SignalStrengthValues.getRsrq(css).getValue())
				.setRsrpBoost(ReflectionInvoker.invoke(css, Integer.class, "getRsrpBoost").getValue())
				.setRsrp(SignalStrengthValues.getRsrp(css).getValue())
				.setRssnr(SignalStrengthValues.getRssnr(css).getValue())
				.setCqi(SignalStrengthValues.getCqi(css).getValue())
				.setSignalValue(SignalStrengthValues.getSignalValue(css).getValue())
				.setTimingAdvance(css.getTimingAdvance());
		// The gated additions set properties not touched above, so they can run in either order.
		applyLteRssi(builder, css);
		applyLteCqiTableIndex(builder, css);
		return builder.build();
    }

	@SuppressLint("NewApi")
	private static void applyLteRssi(CellSignalStrengthBuilder builder, CellSignalStrengthLte css) {
		// LTE getRssi() is read only on API 29 or later.
		if (SdkVersion.getSdkInt() >= 29) {
			builder.setRssi(css.getRssi());
		}
	}


    @SuppressLint("NewApi")
	private static void applyLteCqiTableIndex(CellSignalStrengthBuilder builder, CellSignalStrengthLte css) {
		// The CQI table index is read only on API 31 or later.
		if (SdkVersion.getSdkInt() >= 31) {
			builder.setCqiTableIndex(css.getCqiTableIndex());
		}
    }

    @TargetApi(29)
    public static CellSignalStrengthModel
    fromNr(CellSignalStrengthNr css) {
        // Copies the CSI and SS measurements straight from public getters.
        CellSignalStrengthBuilder builder = baseBuilder(css)
            .setCsiRsrp(css.getCsiRsrp())
            .setCsiRsrq(css.getCsiRsrq())
            .setCsiSinr(css.getCsiSinr())
            .setSsRsrp(css.getSsRsrp())
            .setSsRsrq(css.getSsRsrq())
            .setSsSinr(css.getSsSinr());
        applyNrCqi(builder, css);
        return builder.build();
    }

    /**
     * On API 31 or later, stores the CSI CQI report list in rsrpHistory along with the CSI CQI
     * table index. On earlier releases both stay null.
     */
    @SuppressLint("NewApi")
    private static void applyNrCqi(CellSignalStrengthBuilder builder, CellSignalStrengthNr css) {
        if (SdkVersion.getSdkInt() >= 31) {
            builder
                    .setRsrpHistory(css.getCsiCqiReport())
                    .setCsiCqiTableIndex(css.getCsiCqiTableIndex());
        }
    }

    @TargetApi(29)
    public static CellSignalStrengthModel
    fromTdscdma(CellSignalStrengthTdscdma css)
    {
        // RSCP comes from the public getter, while the bit error rate is read from the field
        // mBitErrorRate via ReflectionInvoker.getField.
        return baseBuilder(css)
            .setRscp(css.getRscp())
            .setBitErrorRate(ReflectionInvoker.getField(css, Integer.class, "mBitErrorRate").getValue())
            .build();
    }

    @TargetApi(18)
    public static CellSignalStrengthModel
    fromWcdma(CellSignalStrengthWcdma css)
    {
        // Bit error rate, RSCP and RSSI are read by reflection from mBitErrorRate, mRscp and
        // mRssi. EcNo and signal value come from SignalStrengthValues.
        CellSignalStrengthBuilder builder = baseBuilder(css)
            .setBitErrorRate(ReflectionInvoker.getField(css, Integer.class, "mBitErrorRate").getValue())
            .setEcNo(SignalStrengthValues.getEcNo(css).getValue())
            .setRscp(ReflectionInvoker.getField(css, Integer.class, "mRscp").getValue())
            .setRssi(ReflectionInvoker.getField(css, Integer.class, "mRssi").getValue())
            .setSignalValue(SignalStrengthValues.getSignalValue(css).getValue());
        // Must follow the setEcNo above: on API 30 or later it overwrites that value with the
        // platform getter's EcNo, and reordering would let the helper's value win.
        applyWcdmaEcNo(builder, css);
        return builder.build();
    }

    @SuppressLint("NewApi")
    private static void applyWcdmaEcNo(
            CellSignalStrengthBuilder builder,
            CellSignalStrengthWcdma css)
	{
    	if (SdkVersion.getSdkInt() >= 30) {
			builder.setEcNo(css.getEcNo());
		}
	}

    /**
     * Records the concrete source class and copies the values every subtype has, leaving the rest
     * for the calling factory to add before build.
     */
    private static CellSignalStrengthBuilder
    baseBuilder(CellSignalStrength css)
    {
        return new AutoValue_CellSignalStrengthModel.Builder()
                .setClass(css.getClass())
                .setAsuLevel(css.getAsuLevel())
                .setDbm(css.getDbm())
                .setLevel(css.getLevel())
                .setDescription(css.toString());
    }


    /**
     * The implementation is generated by AutoValue. Each setter returns the builder for chaining,
     * and setClass comes from ClassNamedBuilder.
     */
    @AutoValue.Builder
    public abstract static class CellSignalStrengthBuilder
		    extends ClassNamedBuilder<CellSignalStrengthBuilder> {
        public abstract CellSignalStrengthBuilder setAsuLevel(int value);
        public abstract CellSignalStrengthBuilder setDbm(int value);
        public abstract CellSignalStrengthBuilder setLevel(int value);
        public abstract CellSignalStrengthBuilder setDescription(String value);
        public abstract CellSignalStrengthBuilder setBitErrorRate(@Nullable Integer value);
        public abstract CellSignalStrengthBuilder setCdmaDbm(@Nullable Integer value);
        public abstract CellSignalStrengthBuilder setCdmaEcio(@Nullable Integer value);
        public abstract CellSignalStrengthBuilder setCdmaLevel(@Nullable Integer value);
		public abstract CellSignalStrengthBuilder setRsrq(@Nullable Integer value);
		public abstract CellSignalStrengthBuilder setCqiTableIndex(@Nullable Integer value);
        public abstract CellSignalStrengthBuilder setCsiCqiTableIndex(@Nullable Integer value);
		public abstract CellSignalStrengthBuilder setCsiRsrp(@Nullable Integer value);
		public abstract CellSignalStrengthBuilder setCsiRsrq(@Nullable Integer value);
		public abstract CellSignalStrengthBuilder setCsiSinr(@Nullable Integer value);
		public abstract CellSignalStrengthBuilder setEcNo(@Nullable Integer value);
        public abstract CellSignalStrengthBuilder setEvdoDbm(@Nullable Integer value);
        public abstract CellSignalStrengthBuilder setEvdoEcio(@Nullable Integer value);
        public abstract CellSignalStrengthBuilder setEvdoLevel(@Nullable Integer value);
        public abstract CellSignalStrengthBuilder setEvdoSnr(@Nullable Integer value);
		public abstract CellSignalStrengthBuilder setRsrpBoost(@Nullable Integer value);
        public abstract CellSignalStrengthBuilder setRsrpHistory(@Nullable List<Integer> value);
		public abstract CellSignalStrengthBuilder setRscp(@Nullable Integer value);
		public abstract CellSignalStrengthBuilder setRsrp(@Nullable Integer value);
        public abstract CellSignalStrengthBuilder setRssnr(@Nullable Integer value);
        public abstract CellSignalStrengthBuilder setRssi(@Nullable Integer value);
		public abstract CellSignalStrengthBuilder setCqi(@Nullable Integer value);
        public abstract CellSignalStrengthBuilder setSignalValue(@Nullable Integer value);
		public abstract CellSignalStrengthBuilder setSsRsrp(@Nullable Integer value);
		public abstract CellSignalStrengthBuilder setSsRsrq(@Nullable Integer value);
		public abstract CellSignalStrengthBuilder setSsSinr(@Nullable Integer value);
        public abstract CellSignalStrengthBuilder setTimingAdvance(Integer value);

        public abstract CellSignalStrengthModel build();
    }
}
