/*
 * Concrete locale report and its Gson adapter. The adapter writes LocaleSettings as
 * {"class":...,"default":...,"available":[...]} and reads it back through LocaleReportBaseBuilder.
 * One cached String adapter serves both the class name and the default language tag. A separate
 * cached adapter built from a parameterized List<String> token handles the tag list. Both caches
 * are filled lazily from Gson and stored in volatile fields.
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

final class LocaleReportValue extends LocaleReportBase {
    /**
     * defaultLanguageTag holds a single tag; languageTags holds the list serialized under
     * "available".
     */
    LocaleReportValue(String className, String defaultLanguageTag, List<String> languageTags) {
        super(className, defaultLanguageTag, languageTags);
    }

    /**
     * Accepts any LocaleSettings for writing; reading builds a LocaleReportBase value.
     */
    static final class LocaleReportAdapter extends TypeAdapter<LocaleSettings> {
        private final Gson gson;
        private volatile TypeAdapter<String> stringAdapter;
        /**
         * Cache for the List<String> adapter used by the "available" key.
         */
        private volatile TypeAdapter<List<String>> listAdapter;

        LocaleReportAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, LocaleSettings object) throws IOException {
            // A null settings object becomes JSON null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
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
            // The JSON key is "default", not the getter name. A missing tag is written as null,
            // e.g. "default":null.
            jsonWriter.name("default");
            if (object.getDefaultLanguageTag() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.getDefaultLanguageTag());
            }
            jsonWriter.name("available");
            // For example, tags ["en-US","fr-FR"] become "available":["en-US","fr-FR"], and a null
            // list becomes "available":null.
            if (object.getLanguageTags() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<String>> listAdapter = this.listAdapter;
                if (listAdapter == null) {
                    // The parameterized token makes Gson build a list adapter whose elements are
                    // strings. The cast is unchecked because getAdapter returns a wildcard type.
                    listAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
                    this.listAdapter = listAdapter;
                }
                listAdapter.write(jsonWriter, object.getLanguageTags());
            }
            jsonWriter.endObject();
        }

        @Override
        public LocaleSettings read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            LocaleReportBase.LocaleReportBaseBuilder builder = new LocaleReportBase.LocaleReportBaseBuilder();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // A null value for any key is consumed and skipped, so the builder never receives
                // it.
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
                    // Keys match the names used in write, so an object written here reads back
                    // with the same field values.
                    case "default": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        builder.setDefaultLanguageTag(stringAdapter.read(jsonReader));
                        break;
                    }
                    case "available": {
                        TypeAdapter<List<String>> listAdapter = this.listAdapter;
                        if (listAdapter == null) {
                            listAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
                            this.listAdapter = listAdapter;
                        }
                        // The list is set exactly as the delegate produced it, including an empty
                        // list for "available":[].
                        builder.setLanguageTags(listAdapter.read(jsonReader));
                        break;
                    }
                    default: {
                        // Unknown keys are skipped to keep the reader positioned correctly.
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            return builder.build();
        }

        @Override
        public String toString() {
            return StringConcat.concat3("TypeAdapter(", "LocaleReport", ")");
        }
    }
}
