/*
 * Gson type adapter that writes an error report as a JSON object with one "exceptions" array and
 * reads it back into a DranenorErrorValue. The list goes through a list adapter obtained from Gson
 * for List of ExceptionInfo, so each element is handled by whichever adapter Gson supplies for
 * ExceptionInfo. That list adapter is looked up once and cached in the instance for both reading
 * and writing.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.StringConcat;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

final class DranenorErrorValue extends DranenorErrorBase {
  DranenorErrorValue(
      java.util.List<ExceptionReport.ExceptionInfo> exceptions) {
    super(exceptions);
  }

  static final class DranenorErrorTypeAdapter extends TypeAdapter<ExceptionReport> {

        /**
         * Volatile cache for the list adapter; concurrent first calls may each fetch it, and the
         * last write wins with an equivalent adapter.
         */
        private volatile TypeAdapter<java.util.List<ExceptionReport.ExceptionInfo>> exceptionsAdapter;

        private final Gson gson;

        DranenorErrorTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(final JsonWriter jsonWriter,
                final ExceptionReport object) throws java.io.IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("exceptions");
            java.util.List<ExceptionReport.ExceptionInfo> exceptions = object.getExceptions();
            // A null list is written as "exceptions": null, so the key is always present; an empty
            // list becomes an empty array.
            if (exceptions != null) {
                TypeAdapter exceptionsAdapter = this.exceptionsAdapter;
                if (exceptionsAdapter == null) {
                    // TypeToken.getParameterized builds the generic List of ExceptionInfo type at
                    // runtime, because the element type would otherwise be lost to erasure.
                    exceptionsAdapter = this.gson.getAdapter(
                            TypeToken.getParameterized(java.util.List.class, ExceptionReport.ExceptionInfo.class));
                    this.exceptionsAdapter = exceptionsAdapter;
                }
                exceptionsAdapter.write(jsonWriter, object.getExceptions());
            } else {
                jsonWriter.nullValue();
            }
            jsonWriter.endObject();
        }

        @Override
        public String toString() {
            return StringConcat.concat3("TypeAdapter(","DranenorError", ")");
        }

        @Override
        public ExceptionReport read(final JsonReader jsonReader) throws java.io.IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            } else {
                java.util.List<ExceptionReport.ExceptionInfo> exceptions = null;
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    // A null "exceptions" value is consumed and ignored, so the result carries a
                    // null list, just as when the key is missing.
                    if (jsonReader.peek() == JsonToken.NULL) {
                        jsonReader.nextNull();
                    } else {
                        switch (name) {
                            case "exceptions":
                                TypeAdapter exceptionsTypeAdapter = exceptionsAdapter;
                                if (exceptionsTypeAdapter == null) {
                                    exceptionsTypeAdapter = this.gson.getAdapter(
                                            TypeToken.getParameterized(java.util.List.class,
                                                    ExceptionReport.ExceptionInfo.class));
                                    exceptionsAdapter = exceptionsTypeAdapter;
                                }
                                // The raw adapter returns Object, which is why the value is cast,
                                // unchecked, to the list type.
                                Object exceptionsList = exceptionsTypeAdapter.read(jsonReader);
                                exceptions = (java.util.List<ExceptionReport.ExceptionInfo>) exceptionsList;
                                continue;
                            default:
                                // Keys other than "exceptions" are skipped, so extra fields in the
                                // input don't stop reading.
                                jsonReader.skipValue();
                                continue;
                        }
                    }
                }
                jsonReader.endObject();
                return new DranenorErrorValue(exceptions);
            }
        }
    }
}
