/*
 * Holds a geocoded address as read-only fields and gives it value semantics across any
 * GeocodedAddress implementation. The nested builder collects values through chained setters, and
 * autoBuild passes them in a fixed order to AddressValue, whose arguments line up with this
 * class's constructor parameters. The constructor, equals, hashCode and toString each touch every
 * field, so adding or removing a field means editing all of them together with the getters, the
 * builder field, its setter and the autoBuild call.
 */
package com.dranenor.speedtestengine.reporting.models;

import com.dranenor.speedtestengine.reporting.models.AddressModelContainer.AddressWrapper.GeocodedAddress;
import com.dranenor.speedtestengine.reporting.models.AddressModelContainer.AddressWrapper.GeocodedAddress.GeocodedAddressBuilder;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Abstract and package-private: code outside this package reaches it only as a GeocodedAddress.
 * Every field is nullable, and nothing checks that values are consistent with one another, such as
 * a country code matching a country name.
 */
abstract class AddressModel extends GeocodedAddress {
    private final String url;
    private final String premises;
    private final ExceptionReport error;
    private final String adminArea;
    /**
     * The constructor stores the list reference it receives. Later changes to that list through
     * any other reference show up here and change equals and hashCode results.
     */
    private final List<String> addressLines;
    private final String phone;
    private final String featureName;
    private final String postalCode;
    private final Double latitude;
    private final String thoroughfare;
    private final String subAdminArea;
    private final Double longitude;
    private final String locale;
    private final String countryName;
    private final String subLocality;
    private final String subThoroughfare;
    private final String locality;
    private final String countryCode;

    /**
     * No argument is validated and every one may be null. The parameter order differs from the
     * field declaration order, and autoBuild must pass arguments in this exact order. Swapping two
     * String arguments still compiles but silently stores values under the wrong names.
     */
    AddressModel(@Nullable String adminArea, @Nullable String subAdminArea, @Nullable String countryCode, @Nullable String countryName, @Nullable String featureName, @Nullable Double latitude, @Nullable Double longitude, @Nullable String locale, @Nullable String locality, @Nullable String subLocality, @Nullable String phone, @Nullable String postalCode, @Nullable String premises, @Nullable String thoroughfare, @Nullable String subThoroughfare, @Nullable String url, @Nullable List<String> addressLines, @Nullable ExceptionReport error) {

        this.adminArea = adminArea;
        this.subAdminArea = subAdminArea;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.featureName = featureName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locale = locale;
        this.locality = locality;
        this.subLocality = subLocality;
        this.phone = phone;
        this.postalCode = postalCode;
        this.premises = premises;
        this.thoroughfare = thoroughfare;
        this.subThoroughfare = subThoroughfare;
        this.url = url;
        this.addressLines = addressLines;
        this.error = error;
    }

    @Override
    public boolean equals(Object o) {
        // Any GeocodedAddress is accepted, not only this class, so an instance can equal another
        // implementation. Two nulls compare equal, while a null on one side only does not.
        // Latitude and longitude use Double.equals, so 0.0 and -0.0 differ and NaN equals NaN.
        if (o == this) {
            return true;
        } else if (o instanceof GeocodedAddress) {
            GeocodedAddress that = (GeocodedAddress)o;
            // The comparison stops at the first field that differs. The other side is read only
            // through its getters, which is what lets a different implementation compare equal.
            // addressLines uses List.equals, so the same lines in a different order are not equal.
            return (this.adminArea == null ? that.getAdminArea() == null : this.adminArea.equals(that.getAdminArea())) && (this.subAdminArea == null ? that.getSubAdminArea() == null : this.subAdminArea.equals(that.getSubAdminArea())) && (this.countryCode == null ? that.getCountryCode() == null : this.countryCode.equals(that.getCountryCode())) && (this.countryName == null ? that.getCountryName() == null : this.countryName.equals(that.getCountryName())) && (this.featureName == null ? that.getFeatureName() == null : this.featureName.equals(that.getFeatureName())) && (this.latitude == null ? that.getLatitude() == null : this.latitude.equals(that.getLatitude())) && (this.longitude == null ? that.getLongitude() == null : this.longitude.equals(that.getLongitude())) && (this.locale == null ? that.getLocale() == null : this.locale.equals(that.getLocale())) && (this.locality == null ? that.getLocality() == null : this.locality.equals(that.getLocality())) && (this.subLocality == null ? that.getSubLocality() == null : this.subLocality.equals(that.getSubLocality())) && (this.phone == null ? that.getPhone() == null : this.phone.equals(that.getPhone())) && (this.postalCode == null ? that.getPostalCode() == null : this.postalCode.equals(that.getPostalCode())) && (this.premises == null ? that.getPremises() == null : this.premises.equals(that.getPremises())) && (this.thoroughfare == null ? that.getThoroughfare() == null : this.thoroughfare.equals(that.getThoroughfare())) && (this.subThoroughfare == null ? that.getSubThoroughfare() == null : this.subThoroughfare.equals(that.getSubThoroughfare())) && (this.url == null ? that.getUrl() == null : this.url.equals(that.getUrl())) && (this.addressLines == null ? that.getAddressLines() == null : this.addressLines.equals(that.getAddressLines())) && (this.error == null ? that.getError() == null : this.error.equals(that.getError()));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash,
        // with null adding 0. The multiply wraps on int overflow. For example, a null adminArea
        // leaves 1000003 after the first step, and the next multiply gives 1000006000009, which
        // wraps to -721379959. Field order matters, so reordering these lines changes every hash
        // value. Any other GeocodedAddress that can equal this one needs the same scheme to keep
        // equal objects hashing equally.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.adminArea == null ? 0 : this.adminArea.hashCode();
        h$ *= 1000003;
        h$ ^= this.subAdminArea == null ? 0 : this.subAdminArea.hashCode();
        h$ *= 1000003;
        h$ ^= this.countryCode == null ? 0 : this.countryCode.hashCode();
        h$ *= 1000003;
        h$ ^= this.countryName == null ? 0 : this.countryName.hashCode();
        h$ *= 1000003;
        h$ ^= this.featureName == null ? 0 : this.featureName.hashCode();
        h$ *= 1000003;
        h$ ^= this.latitude == null ? 0 : this.latitude.hashCode();
        h$ *= 1000003;
        h$ ^= this.longitude == null ? 0 : this.longitude.hashCode();
        h$ *= 1000003;
        h$ ^= this.locale == null ? 0 : this.locale.hashCode();
        h$ *= 1000003;
        h$ ^= this.locality == null ? 0 : this.locality.hashCode();
        h$ *= 1000003;
        h$ ^= this.subLocality == null ? 0 : this.subLocality.hashCode();
        h$ *= 1000003;
        h$ ^= this.phone == null ? 0 : this.phone.hashCode();
        h$ *= 1000003;
        h$ ^= this.postalCode == null ? 0 : this.postalCode.hashCode();
        h$ *= 1000003;
        h$ ^= this.premises == null ? 0 : this.premises.hashCode();
        h$ *= 1000003;
        h$ ^= this.thoroughfare == null ? 0 : this.thoroughfare.hashCode();
        h$ *= 1000003;
        h$ ^= this.subThoroughfare == null ? 0 : this.subThoroughfare.hashCode();
        h$ *= 1000003;
        h$ ^= this.url == null ? 0 : this.url.hashCode();
        h$ *= 1000003;
        h$ ^= this.addressLines == null ? 0 : this.addressLines.hashCode();
        h$ *= 1000003;
        h$ ^= this.error == null ? 0 : this.error.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        // Prints every field, including phone, url and error, in constructor order. Null fields
        // appear as the text null, and the list and the error use their own toString.
        return "Address{adminArea=" + this.adminArea + ", subAdminArea=" + this.subAdminArea + ", countryCode=" + this.countryCode + ", countryName=" + this.countryName + ", featureName=" + this.featureName + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", locale=" + this.locale + ", locality=" + this.locality + ", subLocality=" + this.subLocality + ", phone=" + this.phone + ", postalCode=" + this.postalCode + ", premises=" + this.premises + ", thoroughfare=" + this.thoroughfare + ", subThoroughfare=" + this.subThoroughfare + ", url=" + this.url + ", addressLines=" + this.addressLines + ", error=" + this.error + "}";
    }

    @Override
    @Nullable
    public List<String> getAddressLines() {
        // Returns the stored list itself, so a caller that modifies it also changes this address's
        // equality and hash.
        return this.addressLines;
    }


    @Override
    @Nullable
    public String getPhone() {
        return this.phone;
    }

    @Override
    @Nullable
    public String getPremises() {
        return this.premises;
    }

    @Override
    @Nullable
    public String getSubAdminArea() {
        return this.subAdminArea;
    }

    @Override
    @Nullable
    public ExceptionReport getError() {
        return this.error;
    }

    @Override
    @Nullable
    public String getSubThoroughfare() {
        return this.subThoroughfare;
    }

    @Override
    @Nullable
    public Double getLatitude() {
        // A null latitude means no value was set, which is distinct from 0.0. No range check is
        // applied to the value.
        return this.latitude;
    }

    @Override
    @Nullable
    public String getUrl() {
        return this.url;
    }

    @Override
    @Nullable
    public String getLocale() {
        return this.locale;
    }

    @Override
    @Nullable
    public Double getLongitude() {
        return this.longitude;
    }

    @Override
    @Nullable
    public String getThoroughfare() {
        return this.thoroughfare;
    }

    @Override
    @Nullable
    public String getFeatureName() {
        return this.featureName;
    }

    @Override
    @Nullable
    public String getCountryName() {
        return this.countryName;
    }

    @Override
    @Nullable
    public String getAdminArea() {
        return this.adminArea;
    }

    @Override
    @Nullable
    public String getCountryCode() {
        return this.countryCode;
    }

    @Override
    @Nullable
    public String getLocality() {
        return this.locality;
    }

    @Override
    @Nullable
    public String getSubLocality() {
        return this.subLocality;
    }

    @Override
    @Nullable
    public String getPostalCode() {
        return this.postalCode;
    }

    /**
     * Every builder field starts as null, so any setter never called leaves that field null in the
     * built address. Calling a setter again overwrites the earlier value, so the last call wins.
     * Each setter returns this typed as GeocodedAddressBuilder, so chained calls stay on the base
     * type.
     */
    static class AddressModelBuilder extends GeocodedAddressBuilder {
        private String url;
        private String premises;
        private ExceptionReport error;
        private String adminArea;
        private List<String> addressLines;
        private String phone;
        private String featureName;
        private String postalCode;
        private Double latitude;
        private String thoroughfare;
        private String countryName;
        private String subAdminArea;
        private Double longitude;
        private String subLocality;
        private String subThoroughfare;
        private String locality;
        private String countryCode;
        private String locale;

        @Override
        public GeocodedAddressBuilder setAdminArea(@Nullable String adminArea) {
            this.adminArea = adminArea;
            return this;
        }

        @Override
        public GeocodedAddressBuilder setSubAdminArea(@Nullable String subAdminArea) {
            this.subAdminArea = subAdminArea;
            return this;
        }

        @Override
        public GeocodedAddressBuilder setCountryCode(@Nullable String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        @Override
        public GeocodedAddressBuilder setCountryName(@Nullable String countryName) {
            this.countryName = countryName;
            return this;
        }

        @Override
        public GeocodedAddressBuilder setFeatureName(@Nullable String featureName) {
            this.featureName = featureName;
            return this;
        }

        /**
         * Accepts any Double, including NaN or values outside the usual coordinate range, and
         * stores it unchanged.
         */
        @Override
        public GeocodedAddressBuilder setLatitude(@Nullable Double latitude) {
            this.latitude = latitude;
            return this;
        }

        @Override
        public GeocodedAddressBuilder setLongitude(@Nullable Double longitude) {
            this.longitude = longitude;
            return this;
        }

        @Override
        public GeocodedAddressBuilder setLocale(@Nullable String locale) {
            this.locale = locale;
            return this;
        }

        @Override
        public GeocodedAddressBuilder setLocality(@Nullable String locality) {
            this.locality = locality;
            return this;
        }

        @Override
        public GeocodedAddressBuilder setSubLocality(@Nullable String subLocality) {
            this.subLocality = subLocality;
            return this;
        }

        @Override
        public GeocodedAddressBuilder setPhone(@Nullable String phone) {
            this.phone = phone;
            return this;
        }

        @Override
        public GeocodedAddressBuilder setPostalCode(@Nullable String postalCode) {
            this.postalCode = postalCode;
            return this;
        }

        @Override
        public GeocodedAddressBuilder setPremises(@Nullable String premises) {
            this.premises = premises;
            return this;
        }

        @Override
        public GeocodedAddressBuilder setThoroughfare(@Nullable String thoroughfare) {
            this.thoroughfare = thoroughfare;
            return this;
        }

        @Override
        public GeocodedAddressBuilder setSubThoroughfare(@Nullable String subThoroughfare) {
            this.subThoroughfare = subThoroughfare;
            return this;
        }

        @Override
        public GeocodedAddressBuilder setUrl(@Nullable String url) {
            this.url = url;
            return this;
        }

        /**
         * Unlike the other setters, this one is not public, so only code in this package can set
         * address lines.
         */
        @Override
         GeocodedAddressBuilder setAddressLines(@Nullable List<String> addressLines) {
            this.addressLines = addressLines;
            return this;
        }

        @Override
        public GeocodedAddressBuilder setError(@Nullable ExceptionReport error) {
            // Accepts null, which the built address reports as having no error. A non-null report
            // takes part in equals and hashCode through its own methods.
            this.error = error;
            return this;
        }

        /**
         * Package-private, so code outside the package cannot call it directly. It reads the
         * builder's current values without resetting them, so the builder can be reused. Later
         * setter calls do not alter an address already built, apart from a shared list that is
         * mutated afterwards.
         */
        @Override
        GeocodedAddress autoBuild() {
            // Arguments follow the constructor's parameter order, not the field order above. Keep
            // the two in step when adding a field, because a mismatch between same-typed arguments
            // is not caught by the compiler.
            return new AddressValue(this.adminArea, this.subAdminArea, this.countryCode, this.countryName, this.featureName, this.latitude, this.longitude, this.locale, this.locality, this.subLocality, this.phone, this.postalCode, this.premises, this.thoroughfare, this.subThoroughfare, this.url, this.addressLines, this.error);
        }
    }
}
