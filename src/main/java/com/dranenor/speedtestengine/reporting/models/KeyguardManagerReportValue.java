/*
 * Concrete keyguard report and its Gson adapter. The adapter writes a KeyguardStateReport as an
 * object with "class", "isDeviceLocked", "isKeyguardLocked", "lastUnlockTime" and "lastLockTime",
 * and reads it back through KeyguardStateReport.builder(). Only the class name and the
 * device-locked flag can be null. The keyguard flag and the two times are primitives and are
 * always written. Delegate adapters are fetched lazily from Gson and cached in volatile fields.
 * The two Boolean keys use separate cache fields, though both hold Gson's Boolean adapter.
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

final class KeyguardManagerReportValue extends KeyguardManagerReportBase {
    /**
     * deviceLocked is a nullable Boolean, so "unknown" can be told apart from false. The other
     * flag and both times are primitives.
     */
    KeyguardManagerReportValue(String className, @Nullable Boolean deviceLocked, boolean keyguardLocked, long lastUnlockTime, long lastLockTime) {
        super(className, deviceLocked, keyguardLocked, lastUnlockTime, lastLockTime);
    }

    static final class KeyguardManagerReportAdapter extends TypeAdapter<KeyguardStateReport> {
        private final Gson gson;
        private volatile TypeAdapter<String> stringAdapter;
        /**
         * Cache for the nullable "isDeviceLocked" value.
         */
        private volatile TypeAdapter<Boolean> booleanAdapter;
        /**
         * Separate cache for "isKeyguardLocked". It holds the same kind of adapter as
         * booleanAdapter, obtained independently.
         */
        private volatile TypeAdapter<Boolean> keyguardLockedAdapter;
        /**
         * Shared by "lastUnlockTime" and "lastLockTime" on both write and read.
         */
        private volatile TypeAdapter<Long> longAdapter;

        KeyguardManagerReportAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, KeyguardStateReport object) throws IOException {
            // A null report becomes JSON null.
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
            jsonWriter.name("isDeviceLocked");
            // An unknown device-locked state is written as "isDeviceLocked":null rather than
            // false.
            if (object.getDeviceLocked() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
                if (booleanAdapter == null) {
                    booleanAdapter = gson.getAdapter(Boolean.class);
                    this.booleanAdapter = booleanAdapter;
                }
                booleanAdapter.write(jsonWriter, object.getDeviceLocked());
            }
            jsonWriter.name("isKeyguardLocked");
            // Written without a null check because isKeyguardLocked returns a primitive, which is
            // boxed for the adapter.
            TypeAdapter<Boolean> keyguardLockedAdapter = this.keyguardLockedAdapter;
            if (keyguardLockedAdapter == null) {
                keyguardLockedAdapter = gson.getAdapter(Boolean.class);
                this.keyguardLockedAdapter = keyguardLockedAdapter;
            }
            keyguardLockedAdapter.write(jsonWriter, object.isKeyguardLocked());
            jsonWriter.name("lastUnlockTime");
            // Both times are written as plain numbers, e.g.
            // "lastUnlockTime":1500,"lastLockTime":900.
            TypeAdapter<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
                longAdapter = gson.getAdapter(Long.class);
                this.longAdapter = longAdapter;
            }
            longAdapter.write(jsonWriter, object.getLastUnlockTime());
            jsonWriter.name("lastLockTime");
            // Reuses the cache filled just above, so normally no second lookup happens.
            TypeAdapter<Long> longAdapter1 = this.longAdapter;
            if (longAdapter1 == null) {
                longAdapter1 = gson.getAdapter(Long.class);
                this.longAdapter = longAdapter1;
            }
            longAdapter1.write(jsonWriter, object.getLastLockTime());
            jsonWriter.endObject();
        }

        @Override
        public KeyguardStateReport read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Reading goes through KeyguardStateReport's own builder rather than a base-class
            // builder.
            KeyguardStateReport.KeyguardStateReportBuilder builder = KeyguardStateReport.builder();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // JSON nulls are skipped. "isDeviceLocked":null therefore leaves that builder
                // field unset, and the other fields keep whatever defaults the builder has.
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
                    case "isDeviceLocked": {
                        TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
                        if (booleanAdapter == null) {
                            booleanAdapter = gson.getAdapter(Boolean.class);
                            this.booleanAdapter = booleanAdapter;
                        }
                        // The Boolean read here may be true or false. Null never reaches this
                        // point because of the check above.
                        builder.setDeviceLocked(booleanAdapter.read(jsonReader));
                        break;
                    }
                    case "isKeyguardLocked": {
                        TypeAdapter<Boolean> keyguardLockedAdapter = this.keyguardLockedAdapter;
                        if (keyguardLockedAdapter == null) {
                            keyguardLockedAdapter = gson.getAdapter(Boolean.class);
                            this.keyguardLockedAdapter = keyguardLockedAdapter;
                        }
                        // The boxed Boolean from Gson is handed to the builder for the primitive
                        // flag.
                        builder.setKeyguardLocked(keyguardLockedAdapter.read(jsonReader));
                        break;
                    }
                    case "lastUnlockTime": {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            longAdapter = gson.getAdapter(Long.class);
                            this.longAdapter = longAdapter;
                        }
                        builder.setLastUnlockTime(longAdapter.read(jsonReader));
                        break;
                    }
                    case "lastLockTime": {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            longAdapter = gson.getAdapter(Long.class);
                            this.longAdapter = longAdapter;
                        }
                        builder.setLastLockTime(longAdapter.read(jsonReader));
                        break;
                    }
                    default: {
                        // Unknown keys are skipped so the object can still be read to its end.
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            return builder.build();
        }

        @Override
        public String toString() {
            return StringConcat.concat3("TypeAdapter(", "KeyguardManagerReport", ")");
        }
    }
}
