package com.dranenor.speedtestengine.reporting.models.telephony;

import androidx.annotation.Nullable;

import com.dranenor.speedtestengine.reporting.models.CellIdentityModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Network registration report as built; the nested adapter writes each value under its
 * NetworkRegistrationInfo name ("class" for the source class, "toString" for the raw string).
 */
final class NetworkRegistrationInfoReportImpl extends NetworkRegistrationInfoReport {
    NetworkRegistrationInfoReportImpl(String sourceClass, @Nullable Integer domain, @Nullable Integer transportType,
            @Nullable Integer registrationState, @Nullable Integer roamingType, @Nullable Integer accessNetworkTechnology,
            @Nullable Integer rejectCause, @Nullable Integer nrState, @Nullable Boolean emergencyOnly,
            @Nullable ArrayList<Integer> availableServices, @Nullable String registeredPlmn, @Nullable Boolean isRegistered,
            @Nullable Boolean isRoaming, @Nullable Boolean isSearching, @Nullable CellIdentityModel cellIdentity,
            String rawString) {
        super(sourceClass, domain, transportType, registrationState, roamingType, accessNetworkTechnology, rejectCause,
                nrState, emergencyOnly, availableServices, registeredPlmn, isRegistered, isRoaming, isSearching,
                cellIdentity, rawString);
    }

    /**
     * Gson adapter for CellNeighbor. Write and read use the same keys.
     */
    static final class GsonTypeAdapter extends TypeAdapter<CellNeighbor> {
        private static final Type SERVICES = TypeToken.getParameterized(ArrayList.class, Integer.class).getType();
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
        public void write(JsonWriter out, CellNeighbor object) throws IOException {
            if (object == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            put(out, "class", object.getClassName(), String.class);
            put(out, "domain", object.signalLevel(), Integer.class);
            put(out, "transportType", object.cqi(), Integer.class);
            put(out, "registrationState", object.pci(), Integer.class);
            put(out, "roamingType", object.bandwidth(), Integer.class);
            put(out, "accessNetworkTechnology", object.rank(), Integer.class);
            put(out, "rejectCause", object.earfcn(), Integer.class);
            put(out, "nrState", object.asuLevel(), Integer.class);
            put(out, "emergencyOnly", object.isPrimary(), Boolean.class);
            put(out, "availableServices", object.cellCodes(), SERVICES);
            put(out, "registeredPlmn", object.label(), String.class);
            put(out, "isRegistered", object.isServing(), Boolean.class);
            put(out, "isRoaming", object.isRegistered(), Boolean.class);
            put(out, "isSearching", object.isHandover(), Boolean.class);
            put(out, "cellIdentity", object.identity(), CellIdentityModel.class);
            put(out, "toString", object.toStringValue(), String.class);
            out.endObject();
        }

        @Override
        @SuppressWarnings("unchecked")
        public CellNeighbor read(JsonReader in) throws IOException {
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
                    case "domain": builder.setSignalLevel(ints.read(in)); break;
                    case "transportType": builder.setCqi(ints.read(in)); break;
                    case "registrationState": builder.setPci(ints.read(in)); break;
                    case "roamingType": builder.setBandwidth(ints.read(in)); break;
                    case "accessNetworkTechnology": builder.setRank(ints.read(in)); break;
                    case "rejectCause": builder.setEarfcn(ints.read(in)); break;
                    case "nrState": builder.setAsuLevel(ints.read(in)); break;
                    case "emergencyOnly": builder.setIsPrimary(booleans.read(in)); break;
                    case "availableServices":
                        builder.setCellCodes((ArrayList<Integer>) gson.getAdapter(TypeToken.get(SERVICES)).read(in));
                        break;
                    case "registeredPlmn": builder.setLabel(in.nextString()); break;
                    case "isRegistered": builder.setIsServing(booleans.read(in)); break;
                    case "isRoaming": builder.setIsRegistered(booleans.read(in)); break;
                    case "isSearching": builder.setIsHandover(booleans.read(in)); break;
                    case "cellIdentity": builder.setIdentity(gson.getAdapter(CellIdentityModel.class).read(in)); break;
                    case "toString": builder.setToStringValue(in.nextString()); break;
                    default: in.skipValue();
                }
            }
            in.endObject();
            return builder.build();
        }
    }
}
