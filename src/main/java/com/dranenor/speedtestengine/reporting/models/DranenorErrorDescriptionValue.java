/*
 * Gson type adapter that turns an exception description into a JSON object with "class" and
 * "message" keys, and reads such an object back into a DranenorErrorDescriptionValue. Writing
 * takes both properties from the ExceptionInfo and emits explicit nulls for missing ones. Reading
 * tolerates nulls, unknown keys and any key order. Both directions share one String adapter, which
 * is fetched lazily and held by the adapter instance.
 */
package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.Nullable;

import app.core.StringConcat;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

final class DranenorErrorDescriptionValue extends DranenorErrorDescriptionBase {
  DranenorErrorDescriptionValue(
      java.lang.String className, @Nullable java.lang.String message) {
    super(className, message);
  }

  static final class DranenorErrorDescriptionTypeAdapter extends TypeAdapter<ExceptionReport.ExceptionInfo> {

        /**
         * Fetched from Gson on first use and then cached; volatile makes a value set by one thread
         * visible to others, and a race only causes a redundant lookup of the same adapter.
         */
        private volatile TypeAdapter<java.lang.String> stringAdapter;

        private final Gson gson;

        DranenorErrorDescriptionTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(final JsonWriter jsonWriter,
                final ExceptionReport.ExceptionInfo object) throws java.io.IOException {
            // A null description becomes a JSON null instead of an empty object.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("class");
            java.lang.String className = object.getClassName();
            // A null class name is written as an explicit null, so the "class" key is always
            // present in the output; the same holds for "message".
            if (className != null) {
                TypeAdapter<java.lang.String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.gson.getAdapter(java.lang.String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.getClassName());
            } else {
                jsonWriter.nullValue();
            }
            jsonWriter.name("message");
            java.lang.String message = object.getMessage();
            if (message != null) {
                TypeAdapter<java.lang.String> stringAdapter2 = this.stringAdapter;
                if (stringAdapter2 == null) {
                    stringAdapter2 = this.gson.getAdapter(java.lang.String.class);
                    this.stringAdapter = stringAdapter2;
                }
                stringAdapter2.write(jsonWriter, object.getMessage());
            } else {
                jsonWriter.nullValue();
            }
            jsonWriter.endObject();
        }

        @Override
        public String toString() {
            return StringConcat.concat3("TypeAdapter(","DranenorError.Description", ")");
        }

        @Override
        public ExceptionReport.ExceptionInfo read(final JsonReader jsonReader) throws java.io.IOException {
            // A JSON null at the top level yields a null description, matching what write emits
            // for null.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            } else {
                String messageValue = null;
                String classValue = null;
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String s = jsonReader.nextName();
                    // A null value is consumed but not stored, so that local keeps its initial
                    // null, the same as if the key were absent.
                    if (jsonReader.peek() == JsonToken.NULL) {
                        jsonReader.nextNull();
                    } else {
                        // Keys may come in any order; each match reads one value, and continue
                        // moves the while loop on to the next key.
                        switch (s) {
                            case "class":
                                TypeAdapter<java.lang.String> stringTypeAdapter = stringAdapter;
                                if (stringTypeAdapter == null) {
                                    stringTypeAdapter = this.gson.getAdapter(java.lang.String.class);
                                    stringAdapter = stringTypeAdapter;
                                }
                                java.lang.String className = stringTypeAdapter.read(jsonReader);
                                classValue = className;
                                continue;
                            case "message":
                                TypeAdapter<java.lang.String> stringTypeAdapter2 = stringAdapter;
                                if (stringTypeAdapter2 == null) {
                                    stringTypeAdapter2 = this.gson.getAdapter(java.lang.String.class);
                                    this.stringAdapter = stringTypeAdapter2;
                                }
                                java.lang.String message = stringTypeAdapter2.read(jsonReader);
                                messageValue = message;
                                continue;
                            default:
                                // Unknown keys are skipped whole, so {"class":"X","extra":{"a":1}}
                                // still reads as class X with a null message.
                                jsonReader.skipValue();
                                continue;
                        }
                    }
                }
                jsonReader.endObject();
                // Built directly through the constructor rather than a builder, so either field
                // may be null here.
                return new DranenorErrorDescriptionValue(classValue, messageValue);
            }
        }
    }
}
