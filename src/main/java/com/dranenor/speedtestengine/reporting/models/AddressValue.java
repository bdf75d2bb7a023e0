package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.Nullable;

import com.dranenor.speedtestengine.reporting.models.AddressModelContainer.AddressWrapper.GeocodedAddress;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Geocoded address as built; the nested adapter writes each value under its Address name.
 */
final class AddressValue extends AddressModel {
    AddressValue(@Nullable String adminArea, @Nullable String subAdminArea, @Nullable String countryCode, @Nullable String countryName, @Nullable String featureName, @Nullable Double latitude, @Nullable Double longitude, @Nullable String locale, @Nullable String locality, @Nullable String subLocality, @Nullable String phone, @Nullable String postalCode, @Nullable String premises, @Nullable String thoroughfare, @Nullable String subThoroughfare, @Nullable String url, @Nullable List<String> addressLines, @Nullable ExceptionReport error) {
        super(adminArea, subAdminArea, countryCode, countryName, featureName, latitude, longitude, locale, locality, subLocality, phone, postalCode, premises, thoroughfare, subThoroughfare, url, addressLines, error);
    }

    /**
     * Gson adapter for GeocodedAddress. Write and read use the same keys.
     */
    static final class GsonTypeAdapter extends TypeAdapter<GeocodedAddress> {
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
        public void write(JsonWriter out, GeocodedAddress object) throws IOException {
            if (object == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            put(out, "adminArea", object.getAdminArea(), String.class);
            put(out, "subAdminArea", object.getSubAdminArea(), String.class);
            put(out, "countryCode", object.getCountryCode(), String.class);
            put(out, "countryName", object.getCountryName(), String.class);
            put(out, "featureName", object.getFeatureName(), String.class);
            put(out, "latitude", object.getLatitude(), Double.class);
            put(out, "longitude", object.getLongitude(), Double.class);
            put(out, "locale", object.getLocale(), String.class);
            put(out, "locality", object.getLocality(), String.class);
            put(out, "subLocality", object.getSubLocality(), String.class);
            put(out, "phone", object.getPhone(), String.class);
            put(out, "postalCode", object.getPostalCode(), String.class);
            put(out, "premises", object.getPremises(), String.class);
            put(out, "thoroughfare", object.getThoroughfare(), String.class);
            put(out, "subThoroughfare", object.getSubThoroughfare(), String.class);
            put(out, "url", object.getUrl(), String.class);
            put(out, "addressLines", object.getAddressLines(), TypeToken.getParameterized(List.class, String.class).getType());
            put(out, "error", object.getError(), ExceptionReport.class);
            out.endObject();
        }

        @Override
        @SuppressWarnings("unchecked")
        public GeocodedAddress read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            AddressModelBuilder builder = new AddressModelBuilder();
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                // A JSON null skips the setter, so the value stays unset.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (name) {
                    case "adminArea": builder.setAdminArea((String) read(in, String.class)); break;
                    case "subAdminArea": builder.setSubAdminArea((String) read(in, String.class)); break;
                    case "countryCode": builder.setCountryCode((String) read(in, String.class)); break;
                    case "countryName": builder.setCountryName((String) read(in, String.class)); break;
                    case "featureName": builder.setFeatureName((String) read(in, String.class)); break;
                    case "latitude": builder.setLatitude((Double) read(in, Double.class)); break;
                    case "longitude": builder.setLongitude((Double) read(in, Double.class)); break;
                    case "locale": builder.setLocale((String) read(in, String.class)); break;
                    case "locality": builder.setLocality((String) read(in, String.class)); break;
                    case "subLocality": builder.setSubLocality((String) read(in, String.class)); break;
                    case "phone": builder.setPhone((String) read(in, String.class)); break;
                    case "postalCode": builder.setPostalCode((String) read(in, String.class)); break;
                    case "premises": builder.setPremises((String) read(in, String.class)); break;
                    case "thoroughfare": builder.setThoroughfare((String) read(in, String.class)); break;
                    case "subThoroughfare": builder.setSubThoroughfare((String) read(in, String.class)); break;
                    case "url": builder.setUrl((String) read(in, String.class)); break;
                    case "addressLines": builder.setAddressLines((List<String>) read(in, TypeToken.getParameterized(List.class, String.class).getType())); break;
                    case "error": builder.setError((ExceptionReport) read(in, ExceptionReport.class)); break;
                    default: in.skipValue();
                }
            }
            in.endObject();
            return builder.autoBuild();
        }
    }
}
