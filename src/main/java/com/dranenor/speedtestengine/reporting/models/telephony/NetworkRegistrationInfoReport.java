/*
 * Holds one immutable record of network registration values, exposed through the CellNeighbor
 * accessors, together with a required raw text form. The nested Builder gathers values through
 * chained setters whose names differ from the fields they fill. build passes them to
 * NetworkRegistrationInfoReportImpl once sourceClass and rawString are set. The constructor checks
 * those two for null again, so equals, hashCode and toString use them without guards, while every
 * other value may be null. Each accessor returns one field, and equals compares fields against
 * another CellNeighbor's accessors using that same pairing.
 */
package com.dranenor.speedtestengine.reporting.models.telephony;

import app.core.StringBuilderFactory;
import app.core.ToStringHelper;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dranenor.speedtestengine.reporting.models.CellIdentityModel;

import java.util.ArrayList;

/**
 * Abstract, so Builder.build creates objects through NetworkRegistrationInfoReportImpl, and this
 * package-private constructor does the final null checks.
 */
abstract class NetworkRegistrationInfoReport extends CellNeighbor {

    /**
     * Collects the report values and checks the required ones before building.
     */
    static class Builder extends CellNeighborBuilder {

        /**
         * Builder state starts as null. Only setClassName and setToStringValue refuse null, so
         * those two are the only values build can find missing, and only when they were never set.
         */
        private String sourceClass;
        private Integer domain;
        private Integer transportType;
        private Integer registrationState;
        private Integer roamingType;
        private Integer accessNetworkTechnology;
        private Integer rejectCause;
        private Integer nrState;
        private Boolean emergencyOnly;
        private ArrayList<Integer> availableServices;
        private String registeredPlmn;
        private Boolean isRegistered;
        private Boolean isRoaming;
        private Boolean isSearching;
        private CellIdentityModel cellIdentity;
        private String rawString;

        @Override
        public CellNeighborBuilder setClassName(String value) {
            if (value == null) {
                throw new NullPointerException("Null sourceClass");
            }
            this.sourceClass = value;
            return this;
        }

        /**
         * Setter names follow CellNeighbor, not the fields. This one fills domain, and each setter
         * fills the field that its matching accessor returns; for example, setIsServing fills
         * isRegistered and setIsRegistered fills isRoaming.
         */
        @Override
        public CellNeighborBuilder setSignalLevel(@Nullable Integer value) {
            this.domain = value;
            return this;
        }

        @Override
        public CellNeighborBuilder setCqi(@Nullable Integer value) {
            this.transportType = value;
            return this;
        }

        @Override
        public CellNeighborBuilder setPci(@Nullable Integer value) {
            this.registrationState = value;
            return this;
        }

        @Override
        public CellNeighborBuilder setBandwidth(@Nullable Integer value) {
            this.roamingType = value;
            return this;
        }

        @Override
        public CellNeighborBuilder setRank(@Nullable Integer value) {
            this.accessNetworkTechnology = value;
            return this;
        }

        @Override
        public CellNeighborBuilder setEarfcn(@Nullable Integer value) {
            this.rejectCause = value;
            return this;
        }

        @Override
        public CellNeighborBuilder setAsuLevel(@Nullable Integer value) {
            this.nrState = value;
            return this;
        }

        @Override
        public CellNeighborBuilder setIsPrimary(@Nullable Boolean value) {
            this.emergencyOnly = value;
            return this;
        }

        /**
         * A null list is accepted, and equals then matches it only against a null cellCodes() on
         * the other record.
         */
        @Override
        public CellNeighborBuilder setCellCodes(@Nullable ArrayList<Integer> value) {
            this.availableServices = value;
            return this;
        }

        @Override
        public CellNeighborBuilder setLabel(String value) {
            this.registeredPlmn = value;
            return this;
        }

        @Override
        public CellNeighborBuilder setIsServing(Boolean value) {
            this.isRegistered = value;
            return this;
        }

        /**
         * Fills isRoaming, which is read back through the isRegistered() accessor, not the
         * isRegistered field.
         */
        @Override
        public CellNeighborBuilder setIsRegistered(Boolean value) {
            this.isRoaming = value;
            return this;
        }

        @Override
        public CellNeighborBuilder setIsHandover(Boolean value) {
            this.isSearching = value;
            return this;
        }

        @Override
        public CellNeighborBuilder setIdentity(CellIdentityModel value) {
            this.cellIdentity = value;
            return this;
        }

        /**
         * Required value, refused at once when null. Both this exception and build's message call
         * it "string" rather than rawString.
         */
        @Override
        public CellNeighborBuilder setToStringValue(String value) {
            if (value == null) {
                throw new NullPointerException("Null string");
            }
            this.rawString = value;
            return this;
        }

        /**
         * With both required values present, all sixteen are passed in constructor order.
         * Otherwise each missing one is named, so with neither set the message is "Missing
         * required properties: sourceClass string".
         */
        @Override
        public CellNeighbor build() {
            if (sourceClass != null && rawString != null) {
                return new NetworkRegistrationInfoReportImpl(sourceClass, domain, transportType, registrationState,
                        roamingType, accessNetworkTechnology, rejectCause, nrState, emergencyOnly, availableServices,
                        registeredPlmn, isRegistered, isRoaming, isSearching, cellIdentity, rawString);
            }
            StringBuilder missing = new StringBuilder();
            if (sourceClass == null) {
                missing.append(" sourceClass");
            }
            if (rawString == null) {
                missing.append(" string");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }

    }

    /**
     * Final and assigned once in the constructor. Only sourceClass and rawString are guaranteed
     * non-null.
     */
    private final Integer domain;
    private final Integer transportType;
    private final Integer registrationState;
    private final Integer roamingType;
    private final Integer accessNetworkTechnology;
    private final Integer rejectCause;
    private final Integer nrState;
    private final Boolean emergencyOnly;
    private final ArrayList<Integer> availableServices;
    private final String registeredPlmn;
    private final Boolean isRegistered;
    private final Boolean isRoaming;
    private final Boolean isSearching;
    private final CellIdentityModel cellIdentity;
    private final String sourceClass;
    private final String rawString;

    /**
     * sourceClass is checked before any assignment, and rawString only after the other fields are
     * stored. A null in either aborts construction with a NullPointerException.
     */
    NetworkRegistrationInfoReport(
            String sourceClass,
            @Nullable Integer domain,
            @Nullable Integer transportType,
            @Nullable Integer registrationState,
            @Nullable Integer roamingType,
            @Nullable Integer accessNetworkTechnology,
            @Nullable Integer rejectCause,
            @Nullable Integer nrState,
            @Nullable Boolean emergencyOnly,
            @Nullable ArrayList<Integer> availableServices,
            @Nullable String registeredPlmn,
            @Nullable Boolean isRegistered,
            @Nullable Boolean isRoaming,
            @Nullable Boolean isSearching,
            @Nullable CellIdentityModel cellIdentity,
            String rawString) {
        if (sourceClass == null) {
            throw new NullPointerException("Null sourceClass");
        }
        this.sourceClass = sourceClass;
        this.domain = domain;
        this.transportType = transportType;
        this.registrationState = registrationState;
        this.roamingType = roamingType;
        this.accessNetworkTechnology = accessNetworkTechnology;
        this.rejectCause = rejectCause;
        this.nrState = nrState;
        this.emergencyOnly = emergencyOnly;
        this.availableServices = availableServices;
        this.registeredPlmn = registeredPlmn;
        this.isRegistered = isRegistered;
        this.isRoaming = isRoaming;
        this.isSearching = isSearching;
        this.cellIdentity = cellIdentity;
        if (rawString == null) {
            throw new NullPointerException("Null string");
        }
        this.rawString = rawString;
    }

    /**
     * Accepts any CellNeighbor and compares through its accessors, so equality works across
     * implementations. A null argument fails the instanceof test and returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CellNeighbor)) {
            return false;
        }

        CellNeighbor that = (CellNeighbor) o;
        // Only sourceClass and rawString are compared without null guards, relying on the
        // constructor's checks; every other field matches when both sides are null or equal.
        // availableServices uses ArrayList.equals, so the same integers in a different order are
        // not equal. rawString is compared with toStringValue(), not toString().
        return (this.sourceClass.equals(that.getClassName())) &&
                ((this.domain == null) ? (that.signalLevel() == null) : this.domain.equals(that.signalLevel())) &&
                ((this.transportType == null) ? (that.cqi() == null) : this.transportType.equals(that.cqi())) &&
                ((this.registrationState == null) ? (that.pci() == null) : this.registrationState.equals(that.pci())) &&
                ((this.roamingType == null) ? (that.bandwidth() == null) : this.roamingType.equals(that.bandwidth())) &&
                ((this.accessNetworkTechnology == null) ? (that.rank() == null) : this.accessNetworkTechnology.equals(that.rank())) &&
                ((this.rejectCause == null) ? (that.earfcn() == null) : this.rejectCause.equals(that.earfcn())) &&
                ((this.nrState == null) ? (that.asuLevel() == null) : this.nrState.equals(that.asuLevel())) &&
                ((this.emergencyOnly == null) ? (that.isPrimary() == null) : this.emergencyOnly.equals(that.isPrimary())) &&
                ((this.availableServices == null) ? (that.cellCodes() == null) : this.availableServices.equals(that.cellCodes())) &&
                ((this.registeredPlmn == null) ? (that.label() == null) : this.registeredPlmn.equals(that.label())) &&
                ((this.isRegistered == null) ? (that.isServing() == null) : this.isRegistered.equals(that.isServing())) &&
                ((this.isRoaming == null) ? (that.isRegistered() == null) : this.isRoaming.equals(that.isRegistered())) &&
                ((this.isSearching == null) ? (that.isHandover() == null) : this.isSearching.equals(that.isHandover())) &&
                ((this.cellIdentity == null) ? (that.identity() == null) : this.cellIdentity.equals(that.identity())) &&
                (this.rawString.equals(that.toStringValue()));
    }

    /**
     * Follows the same field order as equals: start at 1, then for each value multiply by 1000003
     * and XOR in its hash, using 0 for null, with int overflow wrapping. With every optional field
     * null, those steps only multiply. Two equal objects of this class hash alike.
     */
    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.sourceClass.hashCode();
        h$ *= 1000003;
        h$ ^= (this.domain == null) ? 0 : this.domain.hashCode();
        h$ *= 1000003;
        h$ ^= (this.transportType == null) ? 0 : this.transportType.hashCode();
        h$ *= 1000003;
        h$ ^= (this.registrationState == null) ? 0 : this.registrationState.hashCode();
        h$ *= 1000003;
        h$ ^= (this.roamingType == null) ? 0 : this.roamingType.hashCode();
        h$ *= 1000003;
        h$ ^= (this.accessNetworkTechnology == null) ? 0 : this.accessNetworkTechnology.hashCode();
        h$ *= 1000003;
        h$ ^= (this.rejectCause == null) ? 0 : this.rejectCause.hashCode();
        h$ *= 1000003;
        h$ ^= (this.nrState == null) ? 0 : this.nrState.hashCode();
        h$ *= 1000003;
        h$ ^= (this.emergencyOnly == null) ? 0 : this.emergencyOnly.hashCode();
        h$ *= 1000003;
        h$ ^= (this.availableServices == null) ? 0 : this.availableServices.hashCode();
        h$ *= 1000003;
        h$ ^= (this.registeredPlmn == null) ? 0 : this.registeredPlmn.hashCode();
        h$ *= 1000003;
        h$ ^= (this.isRegistered == null) ? 0 : this.isRegistered.hashCode();
        h$ *= 1000003;
        h$ ^= (this.isRoaming == null) ? 0 : this.isRoaming.hashCode();
        h$ *= 1000003;
        h$ ^= (this.isSearching == null) ? 0 : this.isSearching.hashCode();
        h$ *= 1000003;
        h$ ^= (this.cellIdentity == null) ? 0 : this.cellIdentity.hashCode();
        h$ *= 1000003;
        h$ ^= this.rawString.hashCode();
        return h$;
    }

    /**
     * Labels each value with its field name, in constructor parameter order. The final value is
     * labelled "string", the name that build and the constructor use in their messages.
     */
    @Override
    public String toString() {
        // rawString is not appended to the builder. It is passed to ToStringHelper.finish as a
        // separate argument between the "string=" label and the closing brace.
        return ToStringHelper.finish(StringBuilderFactory.create("NetworkRegistrationInfoReport{sourceClass=").append(sourceClass).append(", ")
                .append("domain=").append(domain).append(", ")
                .append("transportType=").append(transportType).append(", ")
                .append("registrationState=").append(registrationState).append(", ")
                .append("roamingType=").append(roamingType).append(", ")
                .append("accessNetworkTechnology=").append(accessNetworkTechnology).append(", ")
                .append("rejectCause=").append(rejectCause).append(", ")
                .append("nrState=").append(nrState).append(", ")
                .append("emergencyOnly=").append(emergencyOnly).append(", ")
                .append("availableServices=").append(availableServices).append(", ")
                .append("registeredPlmn=").append(registeredPlmn).append(", ")
                .append("isRegistered=").append(isRegistered).append(", ")
                .append("isRoaming=").append(isRoaming).append(", ")
                .append("isSearching=").append(isSearching).append(", ")
                .append("cellIdentity=").append(cellIdentity).append(", ")
                .append("string="), rawString, "}");
    }

    /**
     * Carries Gson's SerializedName annotation with the value "class", and is never null once the
     * record is constructed.
     */
    @SerializedName("class")
    @Override
    public String getClassName() {
        return sourceClass;
    }

    @Override
    @Nullable
    public Integer rank() {
        return accessNetworkTechnology;
    }

    /**
     * Returns the stored list itself. A caller that changes it also changes what equals, hashCode
     * and toString see on this record.
     */
    @Override
    @Nullable
    public ArrayList<Integer> cellCodes() {
        return availableServices;
    }

    @Override
    @Nullable
    public CellIdentityModel identity() {
        return cellIdentity;
    }

    @Override
    @Nullable
    public Integer signalLevel() {
        return domain;
    }

    @Override
    @Nullable
    public Boolean isPrimary() {
        return emergencyOnly;
    }

    @Override
    @Nullable
    public Boolean isServing() {
        return isRegistered;
    }

    /**
     * Returns isRoaming, not the isRegistered field; isServing() above returns that one.
     */
    @Override
    @Nullable
    public Boolean isRegistered() {
        return isRoaming;
    }

    @Override
    @Nullable
    public Boolean isHandover() {
        return isSearching;
    }

    @Override
    @Nullable
    public Integer asuLevel() {
        return nrState;
    }

    @Override
    @Nullable
    public String label() {
        return registeredPlmn;
    }

    @Override
    @Nullable
    public Integer pci() {
        return registrationState;
    }

    @Override
    @Nullable
    public Integer earfcn() {
        return rejectCause;
    }

    @Override
    @Nullable
    public Integer bandwidth() {
        return roamingType;
    }

    /**
     * Carries SerializedName with the value "toString" and returns the required raw text, which is
     * never null. It is separate from the toString() method above, which builds a labelled
     * listing.
     */
    @SerializedName("toString")
    @Override
    public String toStringValue() {
        return rawString;
    }

    /**
     * Returns transportType, which is null when the builder's setCqi was never called or was given
     * null.
     */
    @Override
    @Nullable
    public Integer cqi() {
        return transportType;
    }
}
