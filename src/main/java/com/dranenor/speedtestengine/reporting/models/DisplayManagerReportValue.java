/*
 * Concrete display-manager report and its Gson adapter. The adapter writes a display-manager
 * report as a JSON object with the keys "class" and "displays", and reads one back through
 * DisplayManagerReportBaseBuilder. The delegate String and List<DisplayInfo> adapters are fetched
 * from the shared Gson instance on first use and cached in volatile fields. If two threads race,
 * both just fetch the same adapter.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.StringConcat;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class DisplayManagerReportValue extends DisplayManagerReportBase {
    DisplayManagerReportValue(String className, List<DisplayInfo> displays) {
        super(className, displays);
    }

    /**
     * Writes any DisplaysInfo, but read always produces an object built by
     * DisplayManagerReportBaseBuilder.
     */
    static final class DisplayManagerReportAdapter extends TypeAdapter<DisplaysInfo> {
        private final Gson gson;
        /**
         * Null until first needed. The value is copied into a local before use, so each call reads
         * the field once.
         */
        private volatile TypeAdapter<String> stringAdapter;
        private volatile TypeAdapter<List<DisplayInfo>> listDisplayInfoAdapter;

        DisplayManagerReportAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, DisplaysInfo object) throws IOException {
            // A null report is written as JSON null, which read turns back into null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("class");
            // Both keys are always emitted. A missing value becomes an explicit null, e.g.
            // {"class":null,"displays":[...]}.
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
            jsonWriter.name("displays");
            if (object.getDisplays() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<DisplayInfo>> listDisplayInfoAdapter = this.listDisplayInfoAdapter;
                if (listDisplayInfoAdapter == null) {
                    // The parameterized token keeps the element type, so list items go through the
                    // DisplayInfo adapter. The cast is unchecked because getAdapter returns a
                    // wildcard type.
                    listDisplayInfoAdapter = (TypeAdapter<List<DisplayInfo>>) gson.getAdapter(TypeToken.getParameterized(List.class, DisplayInfo.class));
                    this.listDisplayInfoAdapter = listDisplayInfoAdapter;
                }
                listDisplayInfoAdapter.write(jsonWriter, object.getDisplays());
            }
            jsonWriter.endObject();
        }

        @Override
        public DisplaysInfo read(JsonReader jsonReader) throws IOException {
            // Mirrors write: a JSON null yields a null report.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            DisplayManagerReportBase.DisplayManagerReportBaseBuilder builder = new DisplayManagerReportBase.DisplayManagerReportBaseBuilder();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // A null value leaves the builder field unset rather than setting it to null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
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
                    case "displays": {
                        TypeAdapter<List<DisplayInfo>> listDisplayInfoAdapter = this.listDisplayInfoAdapter;
                        if (listDisplayInfoAdapter == null) {
                            listDisplayInfoAdapter = (TypeAdapter<List<DisplayInfo>>) gson.getAdapter(TypeToken.getParameterized(List.class, DisplayInfo.class));
                            this.listDisplayInfoAdapter = listDisplayInfoAdapter;
                        }
                        builder.setDisplays(listDisplayInfoAdapter.read(jsonReader));
                        break;
                    }
                    // Unknown keys are consumed with skipValue, so {"class":"X","extra":1} still
                    // reads as class "X".
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            return builder.build();
        }

        @Override
        public String toString() {
            return StringConcat.concat3("TypeAdapter(", "DisplayManagerReport", ")");
        }
    }
}
