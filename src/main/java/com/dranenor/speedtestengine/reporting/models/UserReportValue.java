/*
 * Concrete user report that holds a user type, an optional advertising ID and an optional
 * limit-ad-tracking flag through its superclass constructor. It also carries a Gson adapter that
 * maps these to the JSON keys "type", "gaid" and "gaidOptOut". The adapter writes any
 * DeviceIdentity through its userType(), advertisingId() and limitAdTracking() accessors, and
 * reads an object back into a UserReportValue. Both directions share lazily cached String and
 * Boolean adapters taken from the Gson instance.
 */
package com.dranenor.speedtestengine.reporting.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.reactivex.annotations.Nullable;

import java.io.IOException;

final class UserReportValue extends UserReport {

    /**
     * The flag is a boxed Boolean, so "not known" (null) stays distinct from false.
     */
    UserReportValue(
        String userType,
         @Nullable String advertisingId,
         @Nullable Boolean limitAdTracking
    ) {
        super(userType, advertisingId, limitAdTracking);
    }
    static final class UserReportTypeAdapter extends TypeAdapter<DeviceIdentity> {
        private final Gson gson;
        /**
         * One cached String adapter serves both the "type" and "gaid" keys, on write and on read.
         */
        private volatile TypeAdapter<String> stringAdapter;
        private volatile TypeAdapter<Boolean> booleanAdapter;

        UserReportTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "UserReport" + ")";
        }

        @Override
        public void write(JsonWriter out, DeviceIdentity value) throws IOException {
            // A null identity becomes a JSON null rather than an object.
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            // All three keys are written every time, with JSON null for missing values; for
            // example, an identity with no advertising ID writes "gaid":null.
            out.name("type");
            if (value.userType() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(out, value.userType());
            }
            out.name("gaid");
            if (value.advertisingId()== null) {
                out.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(out, value.advertisingId());
            }
            out.name("gaidOptOut");
            if (value.limitAdTracking() == null) {
                out.nullValue();
            } else {
                TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
                if (booleanAdapter == null) {
                    booleanAdapter = gson.getAdapter(Boolean.class);
                    this.booleanAdapter = booleanAdapter;
                }
                booleanAdapter.write(out, value.limitAdTracking());
            }
            out.endObject();
        }

        @Override
        public DeviceIdentity read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null reads back as a null identity.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            // All three fields start null, so a missing key or an explicit JSON null leaves that
            // field null in the result.
            String userType = null;
            String advertisingId = null;
            Boolean limitAdTracking = null;
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // An explicit null value is consumed here and skipped, so the adapters below never
                // read a null token.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (name) {
                    case "type":
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        userType = stringAdapter.read(jsonReader);
                        break;
                    case "gaid":
                        // The local is named gaid, but it reads and fills the same shared
                        // stringAdapter cache as the "type" case.
                        TypeAdapter<String> gaid = this.stringAdapter;
                        if (gaid == null) {
                            gaid = gson.getAdapter(String.class);
                            this.stringAdapter = gaid;
                        }
                        advertisingId = gaid.read(jsonReader);
                        break;
                    case "gaidOptOut":
                        TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
                        if (booleanAdapter == null) {
                            booleanAdapter = gson.getAdapter(Boolean.class);
                            this.booleanAdapter = booleanAdapter;
                        }
                        limitAdTracking = booleanAdapter.read(jsonReader);
                        break;
                    // Unrecognized keys are skipped, so extra fields in the input do not stop
                    // parsing.
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            // The reader returns a new UserReportValue for each object, whatever DeviceIdentity
            // implementation was written.
            return new UserReportValue(userType, advertisingId, limitAdTracking);
        }
    }

}
