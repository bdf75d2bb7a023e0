/*
 * Serializes a report id as a JSON object with a single "initiation" field that holds its string
 * value, and parses that shape back. Gson's String adapter is looked up on first use by either
 * write or read. It is then cached in a volatile field that both directions share.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.StringConcat;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class ConfigReportInitiation extends ReportIdBase {
    ConfigReportInitiation(String value) {
        super(value);
    }

    static final class ConfigReportInitiationTypeAdapter extends TypeAdapter<ReportId> {
        private final Gson gson;
        /**
         * Filled in on first need. Two threads racing on the first call may each fetch it from
         * Gson; the race only repeats the lookup.
         */
        private volatile TypeAdapter<String> stringAdapter;

        ConfigReportInitiationTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter out, ReportId value) throws IOException {
            // A null id writes a bare JSON null, whereas an id whose value is null writes
            // {"initiation":null}.
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("initiation");
            if (value.getValue() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.stringAdapter;
                if (string_adapter == null) {
                    this.stringAdapter = string_adapter = this.gson.getAdapter(String.class);
                }
                string_adapter.write(out, value.getValue());
            }
            out.endObject();
        }

        @Override
        public String toString() {
            return StringConcat.concat3("TypeAdapter(", "ConfigReport", ")");
        }

        @Override
        public ReportId read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            String initiation = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // Null-valued fields are consumed and skipped, so "initiation":null leaves
                // initiation null, just as an absent field would.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (_name) {
                    case "initiation":
                        TypeAdapter<String> string_adapter = this.stringAdapter;
                        if (string_adapter == null) {
                            this.stringAdapter = string_adapter = this.gson.getAdapter(String.class);
                        }
                        initiation = string_adapter.read(in);
                        break;
                    // Unknown keys are skipped rather than rejected, so extra fields in the input
                    // do not break parsing.
                    default:
                        in.skipValue();
                }
            }
            in.endObject();
            // Returns an instance even when the field was missing or null, with a null value in
            // that case. Only a top-level JSON null yields a null result.
            return new ConfigReportInitiation(initiation);
        }
    }
}
