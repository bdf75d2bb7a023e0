package com.dranenor.speedtestengine.reporting.models.telephony;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Telephony snapshot as built; the nested adapter writes each value under its TelephonyManager
 * name ("class" for the source class).
 */
final class GlobalTelephonyManagerReportImpl extends GlobalTelephonyManagerReport {
    GlobalTelephonyManagerReportImpl(String sourceClass, @Nullable Integer activeModemCount,
            @Nullable Integer cardIdForDefaultEuicc, Integer dataActivity, @Nullable Integer dataNetworkType,
            Integer dataState, @Nullable Integer preferredOpportunisticDataSubscription, @Nullable Integer simCount,
            @Nullable Integer supportedModemCount, @Nullable Boolean dataCapable, @Nullable Boolean dataEnabled,
            @Nullable Boolean hearingAidCompatibilitySupported, @Nullable Integer multiSimSupported,
            Boolean smsCapable, @Nullable Boolean voiceCapable, List<CellInfoRecord> instances) {
        super(sourceClass, activeModemCount, cardIdForDefaultEuicc, dataActivity, dataNetworkType, dataState,
                preferredOpportunisticDataSubscription, simCount, supportedModemCount, dataCapable, dataEnabled,
                hearingAidCompatibilitySupported, multiSimSupported, smsCapable, voiceCapable, instances);
    }

    /**
     * Gson adapter for TelephonySnapshot. Write and read use the same keys.
     */
    static final class GsonTypeAdapter extends TypeAdapter<TelephonySnapshot> {
        private static final Type INSTANCES = TypeToken.getParameterized(List.class, CellInfoRecord.class).getType();
        private final Gson gson;

        GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @SuppressWarnings("unchecked")
        private <T> void put(JsonWriter out, String name, @Nullable T value, Type type) throws IOException {
            out.name(name);
            if (value == null) {
                out.nullValue();
            } else {
                ((TypeAdapter<T>) gson.getAdapter(TypeToken.get(type))).write(out, value);
            }
        }

        @Override
        public void write(JsonWriter out, TelephonySnapshot object) throws IOException {
            if (object == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            put(out, "class", object.getClassName(), String.class);
            put(out, "activeModemCount", object.sampleCount(), Integer.class);
            put(out, "cardIdForDefaultEuicc", object.batteryLevel(), Integer.class);
            put(out, "dataActivity", object.networkId(), Integer.class);
            put(out, "dataNetworkType", object.roamingIndex(), Integer.class);
            put(out, "dataState", object.durationMs(), Integer.class);
            put(out, "preferredOpportunisticDataSubscription", object.tacCode(), Integer.class);
            put(out, "simCount", object.ciCode(), Integer.class);
            put(out, "supportedModemCount", object.rsrp(), Integer.class);
            put(out, "dataCapable", object.isLocked(), Boolean.class);
            put(out, "dataEnabled", object.isCharging(), Boolean.class);
            put(out, "hearingAidCompatibilitySupported", object.isBackground(), Boolean.class);
            put(out, "multiSimSupported", object.dbmLevel(), Integer.class);
            put(out, "smsCapable", object.isValid(), Boolean.class);
            put(out, "voiceCapable", object.isIdle(), Boolean.class);
            put(out, "instances", object.cellRecords(), INSTANCES);
            out.endObject();
        }

        @Override
        @SuppressWarnings("unchecked")
        public TelephonySnapshot read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            Builder builder = new Builder();
            TypeAdapter<Integer> ints = gson.getAdapter(Integer.class);
            TypeAdapter<Boolean> booleans = gson.getAdapter(Boolean.class);
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                // A JSON null skips the setter, so the value stays unset.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (name) {
                    case "class": builder.setClassName(in.nextString()); break;
                    case "activeModemCount": builder.setActiveModemCount(ints.read(in)); break;
                    case "cardIdForDefaultEuicc": builder.setCardIdForDefaultEuicc(ints.read(in)); break;
                    case "dataActivity": builder.setDataActivity(ints.read(in)); break;
                    case "dataNetworkType": builder.setDataNetworkType(ints.read(in)); break;
                    case "dataState": builder.setDataState(ints.read(in)); break;
                    case "preferredOpportunisticDataSubscription": builder.setPreferredOpportunisticDataSubscription(ints.read(in)); break;
                    case "simCount": builder.setSimCount(ints.read(in)); break;
                    case "supportedModemCount": builder.setSupportedModemCount(ints.read(in)); break;
                    case "dataCapable": builder.setDataCapable(booleans.read(in)); break;
                    case "dataEnabled": builder.setDataEnabled(booleans.read(in)); break;
                    case "hearingAidCompatibilitySupported": builder.setHearingAidCompatibilitySupported(booleans.read(in)); break;
                    case "multiSimSupported": builder.setMultiSimSupported(ints.read(in)); break;
                    case "smsCapable": builder.setSmsCapable(booleans.read(in)); break;
                    case "voiceCapable": builder.setVoiceCapable(booleans.read(in)); break;
                    case "instances":
                        builder.setInstances((List<CellInfoRecord>) gson.getAdapter(TypeToken.get(INSTANCES)).read(in));
                        break;
                    default: in.skipValue();
                }
            }
            in.endObject();
            return builder.build();
        }
    }
}
