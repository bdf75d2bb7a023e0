package com.dranenor.speedtestengine.reporting.models;

import app.core.StringConcat;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Concrete single-display report and its Gson adapter. The adapter writes an object with "class"
 * and "state" keys and reads one back through DisplayReportBaseBuilder. The String and Integer
 * delegate adapters are fetched from Gson on first use and cached in volatile fields. JSON nulls
 * and unknown keys are skipped when reading.
 */
final class DisplayReportValue extends DisplayReportBase {
    DisplayReportValue(String className, int state) {
        super(className, state);
    }

    /**
     * Accepts any DisplayInfo for writing; reading builds a DisplayReportBase value.
     */
    static final class DisplayReportAdapter extends TypeAdapter<DisplayInfo> {
        private final Gson gson;
        private volatile TypeAdapter<String> stringAdapter;
        /**
         * Caches the Integer adapter used for the "state" key in both directions.
         */
        private volatile TypeAdapter<Integer> intAdapter;

        DisplayReportAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, DisplayInfo object) throws IOException {
            // A null object is written as JSON null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("class");
            // The "class" key is always present and holds null when there is no name.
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
            // state is written unconditionally because it is a primitive int, e.g.
            // {"class":"X","state":2}.
            jsonWriter.name("state");
            TypeAdapter<Integer> integerAdapter = intAdapter;
            if (integerAdapter == null) {
                integerAdapter = gson.getAdapter(Integer.class);
                intAdapter = integerAdapter;
            }
            integerAdapter.write(jsonWriter, object.getState());
            jsonWriter.endObject();
        }

        @Override
        public DisplayInfo read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            DisplayReportBase.DisplayReportBaseBuilder builder = new DisplayReportBase.DisplayReportBaseBuilder();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // A null value, e.g. "state":null, is skipped, so the builder never receives a
                // null Integer.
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
                    case "state": {
                        TypeAdapter<Integer> integerAdapter = this.intAdapter;
                        if (integerAdapter == null) {
                            integerAdapter = gson.getAdapter(Integer.class);
                            this.intAdapter = integerAdapter;
                        }
                        builder.setState(integerAdapter.read(jsonReader));
                        break;
                    }
                    default: {
                        // Unrecognized keys are skipped so the reader stays positioned at the next
                        // name.
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            return builder.build();
        }

        @Override
        public String toString() {
            return StringConcat.concat3("TypeAdapter(", "DisplayReport", ")");
        }
    }
}
