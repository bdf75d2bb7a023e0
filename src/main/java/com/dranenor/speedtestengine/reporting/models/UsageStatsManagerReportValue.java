/*
 * Concrete usage-stats report that stores a class name and an app standby bucket through its
 * superclass constructor. It also carries a Gson adapter that writes any AppStandbyBucketReport as
 * a two-key JSON object and reads such an object back into a UsageStatsManagerReportValue.
 */
package com.dranenor.speedtestengine.reporting.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class UsageStatsManagerReportValue extends UsageStatsManagerReport {

    UsageStatsManagerReportValue(
        String className,
         int appStandbyBucket
    ) {
        super(className, appStandbyBucket);
    }
    /**
     * Gson adapter that writes {"class": ..., "appStandbyBucket": ...}. Reading always returns a
     * UsageStatsManagerReportValue.
     */
    static final class UsageStatsManagerReportTypeAdapter extends TypeAdapter<AppStandbyBucketReport> {
        private final Gson gson;
        /**
         * The delegate adapters are fetched from gson on first use and cached. volatile makes a
         * cached adapter written by one thread visible to others; two threads racing may both look
         * it up, and the later write simply replaces the earlier one.
         */
        private volatile TypeAdapter<String> stringAdapter;
        private volatile TypeAdapter<Integer> integerAdapter;

        UsageStatsManagerReportTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "UsageStatsManagerReport" + ")";
        }

        @Override
        public void write(JsonWriter out, AppStandbyBucketReport value) throws IOException {
            // A null report becomes a JSON null rather than an object.
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("class");
            // A null class name is written as an explicit JSON null, so the "class" key is present
            // in every object this adapter writes.
            if (value.getClassName() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(out, value.getClassName());
            }
            out.name("appStandbyBucket");
            // The bucket is written through the boxed Integer adapter, which writes a plain JSON
            // number.
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
                integerAdapter = gson.getAdapter(Integer.class);
                this.integerAdapter = integerAdapter;
            }
            integerAdapter.write(out, value.getAppStandbyBucket());
            out.endObject();
        }

        @Override
        public AppStandbyBucketReport read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null reads back as a null report, the reverse of the null check in
            // write.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            String className = null;
            // These defaults are what the result holds when a key is missing or null: className
            // null and bucket 0.
            int appStandbyBucket = 0;
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // An explicit null for any key is consumed and skipped, so it leaves that field at
                // its default instead of reaching the adapters.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (name) {
                    case "class":
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        className = stringAdapter.read(jsonReader);
                        break;
                    case "appStandbyBucket":
                        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
                        if (integerAdapter == null) {
                            integerAdapter = gson.getAdapter(Integer.class);
                            this.integerAdapter = integerAdapter;
                        }
                        // The Integer read is unboxed into the int field; a null never reaches
                        // here because nulls are skipped above.
                        appStandbyBucket = integerAdapter.read(jsonReader);
                        break;
                    default:
                        // Unknown keys are skipped, so objects with extra fields still parse.
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            return new UsageStatsManagerReportValue(className, appStandbyBucket);
        }
    }

}
