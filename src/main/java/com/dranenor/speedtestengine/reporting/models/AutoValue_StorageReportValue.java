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
 * Storage report as built; the nested adapter writes the root, data and external volumes.
 */
final class AutoValue_StorageReportValue extends StorageReportValue {
    AutoValue_StorageReportValue(StorageInfo.StorageVolumeInfo root, StorageInfo.StorageVolumeInfo data, @Nullable StorageInfo.ExternalStorageInfo external) {
        super(root, data, external);
    }

    /**
     * Gson adapter for StorageInfo. Write and read use the same keys.
     */
    static final class GsonTypeAdapter extends TypeAdapter<StorageInfo> {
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
        public void write(JsonWriter out, StorageInfo object) throws IOException {
            if (object == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            put(out, "rootStorage", object.getRootStorage(), StorageInfo.StorageVolumeInfo.class);
            put(out, "dataStorage", object.getDataStorage(), StorageInfo.StorageVolumeInfo.class);
            put(out, "externalStorage", object.getExternalStorage(), StorageInfo.ExternalStorageInfo.class);
            out.endObject();
        }

        @Override
        public StorageInfo read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            StorageReportValue.StorageReportValueBuilder builder = new StorageReportValue.StorageReportValueBuilder();
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                // A JSON null skips the setter, so the value stays unset.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (name) {
                    case "rootStorage": builder.setRootStorage((StorageInfo.StorageVolumeInfo) read(in, StorageInfo.StorageVolumeInfo.class)); break;
                    case "dataStorage": builder.setDataStorage((StorageInfo.StorageVolumeInfo) read(in, StorageInfo.StorageVolumeInfo.class)); break;
                    case "externalStorage": builder.setExternalStorage((StorageInfo.ExternalStorageInfo) read(in, StorageInfo.ExternalStorageInfo.class)); break;
                    default: in.skipValue();
                }
            }
            in.endObject();
            return builder.build();
        }
    }
}
