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
 * Storage volume figures as built; the nested adapter writes them under "uuid" and "totalBytes".
 */
final class StoragePointValue extends StoragePoint {
    StoragePointValue(@Nullable String uuid, @Nullable Long totalBytes) {
        super(uuid, totalBytes);
    }

    /**
     * Gson adapter for StorageInfo.StorageVolumeInfo. Write and read use the same keys.
     */
    static final class GsonTypeAdapter extends TypeAdapter<StorageInfo.StorageVolumeInfo> {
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
        public void write(JsonWriter out, StorageInfo.StorageVolumeInfo object) throws IOException {
            if (object == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            put(out, "uuid", object.getUuid(), String.class);
            put(out, "totalBytes", object.getTotalBytes(), Long.class);
            out.endObject();
        }

        @Override
        public StorageInfo.StorageVolumeInfo read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            StoragePoint.StoragePointBuilder builder = new StoragePoint.StoragePointBuilder();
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
                    default: in.skipValue();
                }
            }
            in.endObject();
            return builder.build();
        }
    }
}
