package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * External storage figures as built; the nested adapter writes them with the "emulated" and "removable" flags.
 */
final class AutoValue_ExternalStoragePointValue extends ExternalStoragePointValue {
    AutoValue_ExternalStoragePointValue(@Nullable String uuid, @Nullable Long totalBytes, boolean emulated, boolean removable) {
        super(uuid, totalBytes, emulated, removable);
    }

    /**
     * Gson adapter for StorageInfo.ExternalStorageInfo. Write and read use the same keys.
     */
    static final class GsonTypeAdapter extends TypeAdapter<StorageInfo.ExternalStorageInfo> {
        private final Gson gson;

        GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @SuppressWarnings("unchecked")
        private <T> void put(JsonWriter out, String name, @Nullable T value, Type type) throws IOException {
            out.name(name);
            if (value == null) {
                out.nullValue();
            } else {
                ((TypeAdapter<T>) gson.getAdapter(TypeToken.get(type))).write(out, value);
            }
        }

        private Object read(JsonReader in, Type type) throws IOException {
            return gson.getAdapter(TypeToken.get(type)).read(in);
        }

        @Override
        public void write(JsonWriter out, StorageInfo.ExternalStorageInfo object) throws IOException {
            if (object == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            put(out, "uuid", object.getUuid(), String.class);
            put(out, "totalBytes", object.getTotalBytes(), Long.class);
            put(out, "emulated", object.isEmulated(), Boolean.class);
            put(out, "removable", object.isRemovable(), Boolean.class);
            out.endObject();
        }

        @Override
        public StorageInfo.ExternalStorageInfo read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            ExternalStoragePointValue.ExternalStoragePointBuilder builder = new ExternalStoragePointValue.ExternalStoragePointBuilder();
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                // A JSON null skips the setter, so the value stays unset.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (name) {
                    case "uuid": builder.setUuid((String) read(in, String.class)); break;
                    case "totalBytes": builder.setTotalBytes((Long) read(in, Long.class)); break;
                    case "emulated": builder.setEmulated((Boolean) read(in, Boolean.class)); break;
                    case "removable": builder.setRemovable((Boolean) read(in, Boolean.class)); break;
                    default: in.skipValue();
                }
            }
            in.endObject();
            return builder.build();
        }
    }
}
