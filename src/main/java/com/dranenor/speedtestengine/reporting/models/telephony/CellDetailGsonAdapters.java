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
 * Service state report as built; the nested adapter writes each value under its ServiceState
 * name ("class" for the source class, "toString" for the state's text).
 */
final class CellDetailGsonAdapters extends ServiceStateReportValue {
    CellDetailGsonAdapters(
            String sourceClass,
            @Nullable Boolean isSearching,
            @Nullable Integer voiceRoamingType,
            @Nullable Integer dataRoamingType,
            @Nullable String operatorAlphaLong,
            @Nullable String operatorAlphaShort,
            @Nullable String operatorNumeric,
            @Nullable String operatorAlphaLongRaw,
            @Nullable String operatorAlphaShortRaw,
            @Nullable Boolean isIwlanPreferred,
            Boolean isManualSelection,
            @Nullable Boolean isEmergencyOnly,
            @Nullable Integer rilVoiceRadioTechnology,
            @Nullable Integer rilDataRadioTechnology,
            @Nullable List<Integer> cellBandwidths,
            @Nullable Integer cdmaNetworkId,
            @Nullable Integer cdmaSystemId,
            @Nullable Integer channelNumber,
            @Nullable Integer duplexMode,
            @Nullable Integer lteEarfcnRsrpBoost,
            @Nullable Integer nrFrequencyRange,
            @Nullable Boolean isDataRoamingFromRegistration,
            @Nullable Boolean isUsingCarrierAggregation,
            Integer state,
            @Nullable Integer dataRegState,
            @Nullable Boolean roaming,
            @Nullable Integer nrState,
            @Nullable Integer nrStatus,
            @Nullable List<CellNeighbor> networkRegistrationInfos,
            String string) {
        super(sourceClass, isSearching, voiceRoamingType, dataRoamingType, operatorAlphaLong, operatorAlphaShort, operatorNumeric, operatorAlphaLongRaw, operatorAlphaShortRaw, isIwlanPreferred, isManualSelection, isEmergencyOnly, rilVoiceRadioTechnology, rilDataRadioTechnology, cellBandwidths, cdmaNetworkId, cdmaSystemId, channelNumber, duplexMode, lteEarfcnRsrpBoost, nrFrequencyRange, isDataRoamingFromRegistration, isUsingCarrierAggregation, state, dataRegState, roaming, nrState, nrStatus, networkRegistrationInfos, string);
    }

    /**
     * Gson adapter for CellDetail. Write and read use the same keys.
     */
    static final class GsonTypeAdapter extends TypeAdapter<CellDetail> {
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

        private Object read(JsonReader in, Type type) throws IOException {
            return gson.getAdapter(TypeToken.get(type)).read(in);
        }

        @Override
        public void write(JsonWriter out, CellDetail object) throws IOException {
            if (object == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            put(out, "class", object.getSourceClass(), String.class);
            put(out, "isSearching", object.isHandover(), Boolean.class);
            put(out, "voiceRoamingType", object.asuLevel(), Integer.class);
            put(out, "dataRoamingType", object.rsrq(), Integer.class);
            put(out, "operatorAlphaLong", object.operatorName(), String.class);
            put(out, "operatorAlphaShort", object.plmn(), String.class);
            put(out, "operatorNumeric", object.mcc(), String.class);
            put(out, "operatorAlphaLongRaw", object.technology(), String.class);
            put(out, "operatorAlphaShortRaw", object.mnc(), String.class);
            put(out, "isIwlanPreferred", object.isPrimary(), Boolean.class);
            put(out, "isManualSelection", object.isConnected(), Boolean.class);
            put(out, "isEmergencyOnly", object.isServing(), Boolean.class);
            put(out, "rilVoiceRadioTechnology", object.dbm(), Integer.class);
            put(out, "rilDataRadioTechnology", object.signalLevel(), Integer.class);
            put(out, "cellBandwidths", object.cellIds(), TypeToken.getParameterized(List.class, Integer.class).getType());
            put(out, "cdmaNetworkId", object.cid(), Integer.class);
            put(out, "cdmaSystemId", object.pci(), Integer.class);
            put(out, "channelNumber", object.rsrp(), Integer.class);
            put(out, "duplexMode", object.rssnr(), Integer.class);
            put(out, "lteEarfcnRsrpBoost", object.bandNumber(), Integer.class);
            put(out, "nrFrequencyRange", object.lac(), Integer.class);
            put(out, "isDataRoamingFromRegistration", object.isRegistered(), Boolean.class);
            put(out, "isUsingCarrierAggregation", object.isDataActive(), Boolean.class);
            put(out, "state", object.sequence(), Integer.class);
            put(out, "dataRegState", object.rawCellCode(), Integer.class);
            put(out, "roaming", object.isSubscribed(), Boolean.class);
            put(out, "nrState", object.tac(), Integer.class);
            put(out, "nrStatus", object.ci(), Integer.class);
            put(out, "networkRegistrationInfos", object.neighbors(), TypeToken.getParameterized(List.class, CellNeighbor.class).getType());
            put(out, "toString", object.toStringValue(), String.class);
            out.endObject();
        }

        @Override
        @SuppressWarnings("unchecked")
        public CellDetail read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            ServiceStateReportValue.Builder builder = new ServiceStateReportValue.Builder();
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                // A JSON null skips the setter, so the value stays unset.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (name) {
                    case "class": builder.setSourceClass((String) read(in, String.class)); break;
                    case "isSearching": builder.setSearching((Boolean) read(in, Boolean.class)); break;
                    case "voiceRoamingType": builder.setVoiceRoamingType((Integer) read(in, Integer.class)); break;
                    case "dataRoamingType": builder.setDataRoamingType((Integer) read(in, Integer.class)); break;
                    case "operatorAlphaLong": builder.setOperatorAlphaLong((String) read(in, String.class)); break;
                    case "operatorAlphaShort": builder.setOperatorAlphaShort((String) read(in, String.class)); break;
                    case "operatorNumeric": builder.setOperatorNumeric((String) read(in, String.class)); break;
                    case "operatorAlphaLongRaw": builder.setOperatorAlphaLongRaw((String) read(in, String.class)); break;
                    case "operatorAlphaShortRaw": builder.setOperatorAlphaShortRaw((String) read(in, String.class)); break;
                    case "isIwlanPreferred": builder.setIwlanPreferred((Boolean) read(in, Boolean.class)); break;
                    case "isManualSelection": builder.setManualSelection((Boolean) read(in, Boolean.class)); break;
                    case "isEmergencyOnly": builder.setEmergencyOnly((Boolean) read(in, Boolean.class)); break;
                    case "rilVoiceRadioTechnology": builder.setRilVoiceRadioTechnology((Integer) read(in, Integer.class)); break;
                    case "rilDataRadioTechnology": builder.setRilDataRadioTechnology((Integer) read(in, Integer.class)); break;
                    case "cellBandwidths": builder.setCellIds((List<Integer>) read(in, TypeToken.getParameterized(List.class, Integer.class).getType())); break;
                    case "cdmaNetworkId": builder.setCdmaNetworkId((Integer) read(in, Integer.class)); break;
                    case "cdmaSystemId": builder.setCdmaSystemId((Integer) read(in, Integer.class)); break;
                    case "channelNumber": builder.setChannelNumber((Integer) read(in, Integer.class)); break;
                    case "duplexMode": builder.setDuplexMode((Integer) read(in, Integer.class)); break;
                    case "lteEarfcnRsrpBoost": builder.setLteEarfcnRsrpBoost((Integer) read(in, Integer.class)); break;
                    case "nrFrequencyRange": builder.setNrFrequencyRange((Integer) read(in, Integer.class)); break;
                    case "isDataRoamingFromRegistration": builder.setDataRoamingFromRegistration((Boolean) read(in, Boolean.class)); break;
                    case "isUsingCarrierAggregation": builder.setUsingCarrierAggregation((Boolean) read(in, Boolean.class)); break;
                    case "state": builder.setState((Integer) read(in, Integer.class)); break;
                    case "dataRegState": builder.setDataRegState((Integer) read(in, Integer.class)); break;
                    case "roaming": builder.setRoaming((Boolean) read(in, Boolean.class)); break;
                    case "nrState": builder.setNrState((Integer) read(in, Integer.class)); break;
                    case "nrStatus": builder.setNrStatus((Integer) read(in, Integer.class)); break;
                    case "networkRegistrationInfos": builder.setNetworkRegistrationInfos((List<CellNeighbor>) read(in, TypeToken.getParameterized(List.class, CellNeighbor.class).getType())); break;
                    case "toString": builder.setStringValue((String) read(in, String.class)); break;
                    default: in.skipValue();
                }
            }
            in.endObject();
            return builder.autoBuild();
        }
    }
}
