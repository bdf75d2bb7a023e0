package com.dranenor.speedtestengine.reporting.models;

import app.core.AutoValueBase;
import app.core.ErrorReporter;
import app.core.SdkVersion;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthNr;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import org.json.JSONObject;

/**
 * Immutable snapshot of one CellInfo, built only through builderFor and one of the per-technology
 * from* methods. The connection status and millisecond timestamp are optional, and both may be
 * null on older devices.
 */
@AutoValue
public abstract class CellInfoModel extends AutoValueBase implements ClassNamed {
    public abstract long getTimeStamp();

    public abstract CellIdentityModel getCellIdentity();

    public abstract CellSignalStrengthModel getSignalStrength();

    /**
     * Null below API 28, because applyConnectionStatus only sets it from API 28.
     */
    @Nullable
    public abstract Integer getConnectionStatus();

    /**
     * Null below API 30, because applyTimestampMillis only sets it from API 30.
     */
    @Nullable
    public abstract Long getTimestampMillis();

    public abstract boolean isRegistered();

    /**
     * Creates model objects from CellInfo instances, handling only the CellInfo subclasses
     * that exist on the SDK version of the running device.
     */
    public static class CellInfoFactory {
        /**
         * Creates a JSONObject for the given cell info. A VerifyError thrown while serializing
         * is rethrown on API 21 and above; below that it is reported and null is returned.
         * @param cellInfo to be transformed into a JSON object
         * @return a new JSONObject, or null if the cell type is unsupported or serialization failed
         */
        public static JSONObject toJson(CellInfo cellInfo) {
            // A null model means the cell type was unsupported, or cellInfo itself was null;
            // nothing is serialized then.
            final CellInfoModel cm = CellInfoFactory.createModel(cellInfo);
            if (cm != null) {
                try {
                    return CellInfoJsonSerializer.serialize(cm);
                } catch (VerifyError e) {
                    // Older Android versions may ship broken library stubs: report instead of crashing there
                    if (SdkVersion.getSdkInt() >= 21) {
                        // From API 21 up, a VerifyError propagates to the caller instead of being
                        // swallowed.
                        throw e;
                    } else {
                        ErrorReporter.report(e);
                    }
                }
            }
            // Reached for an unsupported type, a null input, or a VerifyError reported below API
            // 21.
            return null;
        }

        /**
         * Create a CellInfoModel object based on the runtime Android version
         * @param cellInfo to be transformed into a model object
         * @return the model or null if unknown or unsupported class type
         */
        @SuppressLint("NewApi")
        private static CellInfoModel createModel(CellInfo cellInfo) {
            // Each level handles its own subclasses and then falls back to the level below. On API
            // 29 and up, Nr and Tdscdma are checked first, then Wcdma, then Cdma, Gsm and Lte. A
            // subclass check never runs on a device older than the API that introduced it.
            if (SdkVersion.getSdkInt() < 18) {
                return createFromBasic(cellInfo);
            } else if (SdkVersion.getSdkInt() < 29) {
                return createFromApi18(cellInfo);
            } else {
                return createFromApi29(cellInfo);
            }
        }

        /**
         * Handles the cell types available before API 18
         * @param cellInfo to be transformed into a model object
         * @return the model object or null if unknown class type
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        private static CellInfoModel createFromBasic(CellInfo cellInfo) {
            if (cellInfo instanceof CellInfoCdma) {
                return fromCdma((CellInfoCdma) cellInfo);
            } else if (cellInfo instanceof CellInfoGsm) {
                return fromGsm((CellInfoGsm) cellInfo);
            } else if (cellInfo instanceof CellInfoLte) {
                return fromLte((CellInfoLte) cellInfo);
            } else {
                // A null cellInfo returns null without a report.
                if (cellInfo != null) {
                    final String className = cellInfo.getClass().getName();
                    // The check is by class name rather than instanceof, so this pre-18 path never
                    // references CellInfoWcdma. A Wcdma cell seen here is dropped without a
                    // report; any other unknown class is reported and null is returned.
                    if (!"android.telephony.CellInfoWcdma".equals(className)) {
                        // Unknown class encountered
                        ErrorReporter.report(new IllegalArgumentException("Unkonwn class: " + className));
                    }
                }
            }
            return null;
        }

        /**
         * Factory method for API18
         * @param cellInfo to be transformed into a model object
         * @return the model object or null if unknown class type
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        private static CellInfoModel createFromApi18(CellInfo cellInfo) {
            if (cellInfo instanceof CellInfoWcdma) {
                return fromWcdma((CellInfoWcdma) cellInfo);
            } else {
                return createFromBasic(cellInfo);
            }
        }

        /**
         * Factory method for API29
         * @param cellInfo to be transformed into a model object
         * @return the model object or null if the class is unknown
         */
        @TargetApi(Build.VERSION_CODES.Q)
        private static CellInfoModel createFromApi29(CellInfo cellInfo) {
            // These types are checked before falling back, because createFromApi18 and
            // createFromBasic would report them as unknown classes.
            if (cellInfo instanceof CellInfoNr) {
                    return fromNr((CellInfoNr) cellInfo);
            } else if (cellInfo instanceof CellInfoTdscdma) {
                    return fromTdscdma((CellInfoTdscdma) cellInfo);
            } else {
                return createFromApi18(cellInfo);
            }
        }
    }

    public static CellInfoModel fromCdma(CellInfoCdma cellInfoCdma) {
        return CellInfoModel.builderFor(cellInfoCdma).
                setCellIdentity(CellIdentityModel.fromCdma(cellInfoCdma.getCellIdentity())).
                setSignalStrength(CellSignalStrengthModel.fromCdma(cellInfoCdma.getCellSignalStrength())).
                build();
    }

    public static CellInfoModel fromGsm(CellInfoGsm cellInfoGsm) {
        return CellInfoModel.builderFor(cellInfoGsm).
                setCellIdentity(CellIdentityModel.fromGsm(cellInfoGsm.getCellIdentity())).
                setSignalStrength(CellSignalStrengthModel.fromGsm(cellInfoGsm.getCellSignalStrength())).
                build();
    }

    public static CellInfoModel fromLte(CellInfoLte cellInfoLte) {
        return CellInfoModel.builderFor(cellInfoLte).
                setCellIdentity(CellIdentityModel.fromLte(cellInfoLte.getCellIdentity())).
                setSignalStrength(CellSignalStrengthModel.fromLte(cellInfoLte.getCellSignalStrength())).
                build();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static CellInfoModel fromWcdma(CellInfoWcdma cellInfoWcdma) {
        return CellInfoModel.builderFor(cellInfoWcdma).
                setCellIdentity(CellIdentityModel.fromWcdma(cellInfoWcdma.getCellIdentity())).
                setSignalStrength(CellSignalStrengthModel.fromWcdma(cellInfoWcdma.getCellSignalStrength())).
                build();
    }

    @TargetApi(Build.VERSION_CODES.Q)
    public static CellInfoModel fromTdscdma(CellInfoTdscdma cellInfoTdscdma) {
        return CellInfoModel.builderFor(cellInfoTdscdma).
                setCellIdentity(CellIdentityModel.fromTdscdma(cellInfoTdscdma.getCellIdentity())).
                setSignalStrength(CellSignalStrengthModel.fromTdscdma(cellInfoTdscdma.getCellSignalStrength())).
                build();
    }


    @TargetApi(Build.VERSION_CODES.Q)
    public static CellInfoModel fromNr(CellInfoNr cellInfoNr) {
        // CellInfoNr declares its identity and signal strength with the base types, hence the
        // casts. Any other subtype would throw ClassCastException.
        return CellInfoModel.builderFor(cellInfoNr).
                setCellIdentity(CellIdentityModel.fromNr((CellIdentityNr) cellInfoNr.getCellIdentity())).
                setSignalStrength(CellSignalStrengthModel.fromNr((CellSignalStrengthNr) cellInfoNr.getCellSignalStrength())).
                build();
    }

    public static TypeAdapter<CellInfoModel> typeAdapter(Gson gson) {
        return new AutoValue_CellInfoModel.GsonTypeAdapter(gson);
    }

    /**
     * Sets the fields common to every CellInfo and records its runtime class. The caller must
     * still set the cell identity and signal strength before build(), or the AutoValue builder
     * throws IllegalStateException.
     */
    private static CellInfoModel.CellInfoModelBuilder builderFor(CellInfo cellInfo) {
        final CellInfoModel.CellInfoModelBuilder builder = new AutoValue_CellInfoModel.Builder().
                setClass(cellInfo.getClass()).
                setTimeStamp(cellInfo.getTimeStamp()).
                setRegistered(cellInfo.isRegistered());

        // Optional fields that are skipped here stay null in the built model.
        applyConnectionStatus(builder, cellInfo);
        applyTimestampMillis(builder, cellInfo);
        return builder;
    }

    @SuppressLint("NewApi")
    private static void applyConnectionStatus(CellInfoModel.CellInfoModelBuilder builder, CellInfo cellInfo) {
        // getCellConnectionStatus only exists from API 28 on.
        if (SdkVersion.getSdkInt() >= 28) {
            builder.setConnectionStatus(cellInfo.getCellConnectionStatus());
        }
    }

    @SuppressLint("NewApi")
    private static void applyTimestampMillis(CellInfoModel.CellInfoModelBuilder builder, CellInfo cellInfo) {
        // getTimestampMillis only exists from API 30 on.
        if (SdkVersion.getSdkInt() >= 30) {
            builder.setTimestampMillis(cellInfo.getTimestampMillis());
        }
    }

    @AutoValue.Builder
    public abstract static class CellInfoModelBuilder extends ClassNamed.ClassNamedBuilder<CellInfoModel.CellInfoModelBuilder> {
        public abstract CellInfoModel.CellInfoModelBuilder setTimeStamp(long value);
        public abstract CellInfoModel.CellInfoModelBuilder setCellIdentity(CellIdentityModel value);
        public abstract CellInfoModel.CellInfoModelBuilder setSignalStrength(CellSignalStrengthModel value);
        public abstract CellInfoModel.CellInfoModelBuilder setConnectionStatus(@Nullable Integer value);
        public abstract CellInfoModel.CellInfoModelBuilder setTimestampMillis(@Nullable Long value);
        public abstract CellInfoModel.CellInfoModelBuilder setRegistered(boolean value);
        public abstract CellInfoModel build();
    }
}
