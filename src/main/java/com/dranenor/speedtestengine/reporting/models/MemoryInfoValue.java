/*
 * Gson type adapter for memory snapshots. Write turns a MemoryInfoReport into a JSON object with
 * class, availMem, totalMem, threshold and lowMemory, and read rebuilds one through
 * MemoryInfoReport's builder. Three lazily cached adapters, for String, Long and Boolean, are
 * shared by every field in both directions, so a single Long adapter serves all three memory
 * figures. The MemoryInfoValue constructor takes threshold before totalMem, unlike the JSON key
 * order, but read never calls it and uses the builder instead.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.StringConcat;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

final class MemoryInfoValue extends MemoryInfoBase {
  MemoryInfoValue(
            java.lang.String className, long availMem, long threshold, long totalMem,
            boolean lowMemory) {
    super(className, availMem, threshold, totalMem, lowMemory);
  }

  static final class MemoryInfoTypeAdapter extends TypeAdapter<MemoryInfoReport> {

        /**
         * Each of these is null until first needed, then fetched from Gson and kept; volatile
         * makes the stored reference visible across threads.
         */
        private volatile TypeAdapter<java.lang.String> stringAdapter;

        private volatile TypeAdapter<java.lang.Long> longAdapter;

        private volatile TypeAdapter<java.lang.Boolean> booleanAdapter;

        private final Gson gson;

        MemoryInfoTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, MemoryInfoReport object) throws java.io.IOException {
            // A null report is written as JSON null, and read returns null for that token, so null
            // round-trips.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("class");
            // Only the class name can be null here; the other four properties are primitives and
            // are always written.
            if (object.getClassName() != null) {
                TypeAdapter stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.gson.getAdapter(java.lang.String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.getClassName());
            } else {
                jsonWriter.nullValue();
            }
            jsonWriter.name("availMem");
            long availMem = object.getAvailMem();
            // Each long field rereads the cached adapter before use; after the first fetch, the
            // later null checks simply find it already set.
            TypeAdapter longAdapter = this.longAdapter;
            if (longAdapter == null) {
                longAdapter = this.gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longAdapter;
            }
            // The primitive long is boxed to Long for the adapter, so 1024 is written as the JSON
            // number 1024.
            longAdapter.write(jsonWriter, availMem);
            jsonWriter.name("totalMem");
            long totalMem = object.getTotalMem();
            TypeAdapter longAdapter1 = this.longAdapter;
            if (longAdapter1 == null) {
                longAdapter1 = this.gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longAdapter1;
            }
            longAdapter1.write(jsonWriter, totalMem);
            jsonWriter.name("threshold");
            long threshold = object.getThreshold();
            TypeAdapter longAdapter2 = this.longAdapter;
            if (longAdapter2 == null) {
                longAdapter2 = this.gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longAdapter2;
            }
            longAdapter2.write(jsonWriter, threshold);
            jsonWriter.name("lowMemory");
            boolean lowMemory = object.isLowMemory();
            // Same lazy fetch as for the long fields, but from the separate Boolean cache.
            TypeAdapter ooklaerrortypeadapterbooleanadapter = this.booleanAdapter;
            if (ooklaerrortypeadapterbooleanadapter == null) {
                ooklaerrortypeadapterbooleanadapter = this.gson.getAdapter(java.lang.Boolean.class);
                this.booleanAdapter = ooklaerrortypeadapterbooleanadapter;
            }
            // Boolean.valueOf boxes the flag, which is written as true or false.
            ooklaerrortypeadapterbooleanadapter.write(jsonWriter, Boolean.valueOf(lowMemory));
            jsonWriter.endObject();
        }

        @Override
        public String toString() {
            return StringConcat.concat3("TypeAdapter(", "MemoryInfoReport", ")");
        }

        @Override
        public MemoryInfoReport read(JsonReader jsonReader) throws java.io.IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            } else {
                jsonReader.beginObject();
                // The builder gathers fields in any key order; a key that is missing or holds a
                // JSON null leaves its setter uncalled.
                MemoryInfoReport.MemoryInfoReportBuilder builder = MemoryInfoReport.builder();
                while (jsonReader.hasNext()) {
                    String s = jsonReader.nextName();
                    // Null values are consumed and skipped, so {"availMem":null} never reaches the
                    // unboxing below.
                    if (jsonReader.peek() == JsonToken.NULL) {
                        jsonReader.nextNull();
                    } else {
                         switch (s) {
                            case "class":
                                TypeAdapter stringAdapter2 = this.stringAdapter;
                                if (stringAdapter2 == null) {
                                    stringAdapter2 = this.gson.getAdapter(java.lang.String.class);
                                    this.stringAdapter = stringAdapter2;
                                }
                                // The class name goes to the builder exactly as read, so
                                // "class":"X" sets X.
                                String className = (String) stringAdapter2.read(jsonReader);
                                builder.setClassName(className);
                            break;
                            case "availMem":
                                TypeAdapter longAdapter3 = this.longAdapter;
                                if (longAdapter3 == null) {
                                    longAdapter3 = this.gson.getAdapter(java.lang.Long.class);
                                    this.longAdapter = longAdapter3;
                                }
                                // The Long that was read is unboxed with longValue; nulls were
                                // filtered out above, so "availMem":2048 sets 2048.
                                long availMem = ((Long) longAdapter3.read(jsonReader)).longValue();
                                builder.setAvailMem(availMem);
                                break;
                            case "totalMem":
                                TypeAdapter longAdapter4 = this.longAdapter;
                                if (longAdapter4 == null) {
                                    longAdapter4 = this.gson.getAdapter(java.lang.Long.class);
                                    this.longAdapter = longAdapter4;
                                }
                                Long totalMem = (java.lang.Long) longAdapter4.read(jsonReader);
                                // Passed as a Long, so any unboxing is left to the builder's
                                // setter.
                                builder.setTotalMem(totalMem);
                                break;
                            case "threshold":
                                TypeAdapter longAdapter5 = this.longAdapter;
                                if (longAdapter5 == null) {
                                    longAdapter5= this.gson.getAdapter(java.lang.Long.class);
                                    this.longAdapter = longAdapter5;
                                }
                                Long threshold = (java.lang.Long) longAdapter5.read(jsonReader);
                                builder.setThreshold(threshold);
                                break;
                            case "lowMemory":
                                TypeAdapter booleanAdapter2 = this.booleanAdapter;
                                if (booleanAdapter2 == null) {
                                    booleanAdapter2= this.gson.getAdapter(java.lang.Boolean.class);
                                    this.booleanAdapter = booleanAdapter2;
                                }
                                // Unboxed in the same way as availMem; a JSON null never gets
                                // here.
                                boolean lowMemory = ((Boolean) booleanAdapter2.read(jsonReader)).booleanValue();
                                builder.setLowMemory(lowMemory);
                                break;
                            default:
                                // Unknown keys are skipped, so {"class":"X","foo":1} reads as if
                                // foo were absent.
                                jsonReader.skipValue();
                                break;
                        }
                    }
                }
                jsonReader.endObject();
                // All collected fields go to build, which decides what happens to any that were
                // left unset.
                return builder.build();
            }
        }
    }
}
