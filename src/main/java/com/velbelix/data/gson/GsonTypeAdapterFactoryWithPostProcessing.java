package com.velbelix.data.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * This is an adapter for gson objects to allow post processing on an object that has been gson mapped.
 */
public class GsonTypeAdapterFactoryWithPostProcessing implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {

        // Returning null makes Gson try the next factory for this type.
        if (!GsonMappedWithPostProcessing.class.isAssignableFrom(type.getRawType())) {
            return null; // this class only handles 'GsonMappedWithPostProcessing' types
        }

        // getDelegateAdapter skips this factory, so the delegate does not loop back into it.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

        return new TypeAdapter<T>() {

            // Writing passes through unchanged.
            public void write(final JsonWriter out, final T value) throws IOException {
                delegate.write(out, value);
            }

            public T read(final JsonReader in) throws IOException {
                // finishedReading runs only after every field has been filled by the delegate.
                final T obj = delegate.read(in);
                if (obj != null) {
                    ((GsonMappedWithPostProcessing)obj).finishedReading();
                }
                return obj;
            }

        };
    }

}
