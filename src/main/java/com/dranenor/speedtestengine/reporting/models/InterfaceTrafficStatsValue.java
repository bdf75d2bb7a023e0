/*
 * Concrete per-network-interface traffic snapshot and its Gson adapter. The adapter serializes a
 * TrafficStatsSnapshot as an object with six keys: "class", "name", "rxPackets", "txPackets",
 * "rxBytes" and "txBytes". It reads one back through InterfaceTrafficStatsBaseBuilder. One cached
 * String adapter serves both text keys, and one cached Long adapter serves all four counters. Both
 * are fetched lazily from Gson and kept in volatile fields. The counters are nullable Longs, so a
 * counter that is absent on write becomes an explicit JSON null. On read, that null is skipped and
 * the field is left unset.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.StringConcat;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class InterfaceTrafficStatsValue extends InterfaceTrafficStatsBase {
    /**
     * The four counters may be null, meaning the value was not obtained. className and name are
     * passed through unchanged.
     */
    InterfaceTrafficStatsValue(String className, String name, @Nullable Long rxPackets, @Nullable Long txPackets, @Nullable Long rxBytes, @Nullable Long txBytes) {
        super(className, name, rxPackets, txPackets, rxBytes, txBytes);
    }

    /**
     * Accepts any TrafficStatsSnapshot for writing; reading builds an InterfaceTrafficStatsBase
     * value.
     */
    static final class InterfaceTrafficStatsAdapter extends TypeAdapter<TrafficStatsSnapshot> {
        private final Gson gson;
        /**
         * Shared by the "class" and "name" keys. Whichever is handled first fills the cache.
         */
        private volatile TypeAdapter<String> stringAdapter;
        /**
         * Shared by all four counter keys, on both write and read.
         */
        private volatile TypeAdapter<Long> longAdapter;

        InterfaceTrafficStatsAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, TrafficStatsSnapshot object) throws IOException {
            // A null snapshot becomes JSON null, and read maps that back to null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // Every key is emitted in a fixed order, with JSON null for missing values. For
            // example, an interface with only received bytes known gives
            // {"class":"C","name":"eth0","rxPackets":null,"txPackets":null,"rxBytes":1024,"txBytes":null}.
            jsonWriter.beginObject();
            jsonWriter.name("class");
            if (object.getClassName() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.getClassName());
            }
            jsonWriter.name("name");
            if (object.getName() == null) {
                jsonWriter.nullValue();
            } else {
                // Reuses the String adapter cached by the "class" branch, if it was filled.
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.getName());
            }
            jsonWriter.name("rxPackets");
            if (object.getRxPackets() == null) {
                jsonWriter.nullValue();
            } else {
                // Long values are written as JSON numbers, so a large counter such as 5000000000
                // keeps its full precision.
                TypeAdapter<Long> longAdapter = this.longAdapter;
                if (longAdapter == null) {
                    longAdapter = gson.getAdapter(Long.class);
                    this.longAdapter = longAdapter;
                }
                longAdapter.write(jsonWriter, object.getRxPackets());
            }
            jsonWriter.name("txPackets");
            if (object.getTxPackets() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Long> longAdapter = this.longAdapter;
                if (longAdapter == null) {
                    longAdapter = gson.getAdapter(Long.class);
                    this.longAdapter = longAdapter;
                }
                longAdapter.write(jsonWriter, object.getTxPackets());
            }
            jsonWriter.name("rxBytes");
            if (object.getRxBytes() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Long> longAdapter = this.longAdapter;
                if (longAdapter == null) {
                    longAdapter = gson.getAdapter(Long.class);
                    this.longAdapter = longAdapter;
                }
                longAdapter.write(jsonWriter, object.getRxBytes());
            }
            jsonWriter.name("txBytes");
            if (object.getTxBytes() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Long> longAdapter = this.longAdapter;
                if (longAdapter == null) {
                    longAdapter = gson.getAdapter(Long.class);
                    this.longAdapter = longAdapter;
                }
                longAdapter.write(jsonWriter, object.getTxBytes());
            }
            jsonWriter.endObject();
        }

        @Override
        public TrafficStatsSnapshot read(JsonReader jsonReader) throws IOException {
            // Mirrors write: JSON null yields a null snapshot.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            InterfaceTrafficStatsBase.InterfaceTrafficStatsBaseBuilder builder = new InterfaceTrafficStatsBase.InterfaceTrafficStatsBaseBuilder();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // A null counter such as "rxPackets":null is consumed and ignored, leaving that
                // builder field at its default.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Keys may appear in any order. Each one is matched by name, not by position.
                switch (name) {
                    case "class": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        builder.setClassName(stringAdapter.read(jsonReader));
                        break;
                    }
                    case "name": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        builder.setName(stringAdapter.read(jsonReader));
                        break;
                    }
                    // Counters are read as Long, so a non-integer JSON value makes the delegate
                    // adapter throw.
                    case "rxPackets": {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            longAdapter = gson.getAdapter(Long.class);
                            this.longAdapter = longAdapter;
                        }
                        builder.setRxPackets(longAdapter.read(jsonReader));
                        break;
                    }
                    case "txPackets": {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            longAdapter = gson.getAdapter(Long.class);
                            this.longAdapter = longAdapter;
                        }
                        builder.setTxPackets(longAdapter.read(jsonReader));
                        break;
                    }
                    case "rxBytes": {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            longAdapter = gson.getAdapter(Long.class);
                            this.longAdapter = longAdapter;
                        }
                        builder.setRxBytes(longAdapter.read(jsonReader));
                        break;
                    }
                    case "txBytes": {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            longAdapter = gson.getAdapter(Long.class);
                            this.longAdapter = longAdapter;
                        }
                        builder.setTxBytes(longAdapter.read(jsonReader));
                        break;
                    }
                    default: {
                        // Unknown keys are skipped, so extra fields added by newer writers do not
                        // break reading.
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            return builder.build();
        }

        @Override
        public String toString() {
            // Used only for a readable description of the adapter.
            return StringConcat.concat3("TypeAdapter(", "InterfaceTrafficStatsReport", ")");
        }
    }
}
