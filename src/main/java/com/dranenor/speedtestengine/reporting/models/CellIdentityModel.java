/*
 * Turns an Android cell identity of any radio technology (GSM, CDMA, LTE, NR, TD-SCDMA, WCDMA)
 * into one immutable value model whose fields are all nullable. Each public fromX method opens a
 * builder through builderFor, which records the runtime class of the platform object, and sets the
 * fields that its getters provide at every level the method supports. Then it calls private
 * helpers that add newer fields only when SdkVersion.getSdkInt() reports a high enough API level.
 * Any property no step sets stays null in the built model, so one model shape serves every
 * technology. The model is serialized through the Gson adapter returned by typeAdapter.
 */
package com.dranenor.speedtestengine.reporting.models;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.ClosedSubscriberGroupInfo;

import androidx.annotation.Nullable;

import app.core.AutoValueBase;
import app.core.CellIdentityCompat;
import app.core.SdkVersion;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@AutoValue
public abstract class CellIdentityModel extends AutoValueBase implements ClassNamed {

    // Starts a builder tagged with the concrete class of the cell identity
    private static CellIdentityBuilder builderFor(Object cellIdentity) {
        // getClass() is called on the argument, so a null cell identity throws
        // NullPointerException here, before any field is read.
        return (new AutoValue_CellIdentityModel.Builder()).setClass(cellIdentity.getClass());
    }
    /**
     * Every setter accepts null, and the generated build() leaves unset nullable properties null,
     * so a technology's factory only has to set the fields it has.
     */
    @AutoValue.Builder
    public abstract static class CellIdentityBuilder extends ClassNamedBuilder<CellIdentityBuilder> {
        public abstract CellIdentityBuilder setAdditionalPlmns(@Nullable List<String> additionalPlmns);

        public abstract CellIdentityBuilder setBands(@Nullable List<Integer> bands);

        public abstract CellIdentityBuilder setClosedSubscriberGroupInfo(
                @Nullable ClosedSubscriberGroupModel closedSubscriberGroupInfo);

        public abstract CellIdentityBuilder setMccString(@Nullable String mccString);

        public abstract CellIdentityBuilder setMcc(@Nullable Integer mcc);

        public abstract CellIdentityBuilder setMncString(@Nullable String mncString);

        public abstract CellIdentityBuilder setMnc(@Nullable Integer mnc);

        public abstract CellIdentityBuilder setMobileNetworkOperator(@Nullable String mnos);

        public abstract CellIdentityBuilder setBandwidth(@Nullable Integer bandwidth);

        public abstract CellIdentityBuilder setEarfcn(@Nullable Integer earfcn);

        public abstract CellIdentityBuilder setLac(@Nullable Integer lac);
        public abstract CellIdentityBuilder setUarfcn(@Nullable Integer uarfcn);
        public abstract CellIdentityBuilder setCid(@Nullable Integer cid);
        public abstract CellIdentityBuilder setCpid(@Nullable Integer cpid);

        public abstract CellIdentityBuilder setPsc(@Nullable Integer psc);

        public abstract CellIdentityBuilder setCi(@Nullable Integer ci);
        public abstract CellIdentityBuilder setPci(@Nullable Integer pci);
        public abstract CellIdentityBuilder setTac(@Nullable Integer tac);

        public abstract CellIdentityBuilder setBasestationId(@Nullable Integer basestationId);
        public abstract CellIdentityBuilder setLatitude(@Nullable Integer latitude);
        public abstract CellIdentityBuilder setLongitude(@Nullable Integer longitude);

        public abstract CellIdentityBuilder setNetworkId(@Nullable Integer networkId);
        public abstract CellIdentityBuilder setSystemId(@Nullable Integer systemId);

        public abstract CellIdentityBuilder setBsic(@Nullable Integer bsic);
        public abstract CellIdentityBuilder setArfcn(@Nullable Integer arfcn);
        public abstract CellIdentityBuilder setNrarfcn(@Nullable Integer nrarfcn);

        /**
         * NCI is the only Long property because CellIdentityNr.getNci returns a long, not an int.
         */
        public abstract CellIdentityBuilder setNci(@Nullable Long nci);

        public abstract CellIdentityModel build();
    }
    public abstract @Nullable List<String> getAdditionalPlmns();
    public abstract @Nullable List<Integer> getBands();
    public abstract @Nullable ClosedSubscriberGroupModel getClosedSubscriberGroupInfo();
    public abstract @Nullable String getMccString();
    public abstract @Nullable Integer getMcc();
    public abstract @Nullable String getMncString();
    public abstract @Nullable Integer getMnc();
    public abstract @Nullable String getMobileNetworkOperator();

    public abstract @Nullable Integer getBasestationId();
    public abstract @Nullable Integer getLatitude();
    public abstract @Nullable Integer getLongitude();
    public abstract @Nullable Integer getNetworkId();
    public abstract @Nullable Integer getSystemId();

    public abstract @Nullable Integer getCi();
    public abstract @Nullable Integer getPci();
    public abstract @Nullable Integer getTac();
    public abstract @Nullable Integer getEarfcn();
    public abstract @Nullable Integer getBandwidth();

    public abstract @Nullable Integer getLac();
    public abstract @Nullable Integer getCid();
    public abstract @Nullable Integer getPsc();
    public abstract @Nullable Integer getCpid();
    public abstract @Nullable Integer getUarfcn();

    public abstract @Nullable Integer getBsic();
    public abstract @Nullable Integer getArfcn();
    public abstract @Nullable Integer getNrarfcn();
    public abstract @Nullable Long    getNci();

    /**
     * CellIdentityGsm.getArfcn exists only from API N, so on older devices arfcn stays null.
     * NewApi lint is suppressed here because the guard is an SdkVersion call rather than a direct
     * Build.VERSION check.
     */
    @SuppressLint("NewApi")
    private static void addArfcnFromGsm(CellIdentityBuilder builder, CellIdentityGsm cell) {
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.N)
            builder.setArfcn(cell.getArfcn());
    }
    public static CellIdentityModel fromGsm(CellIdentityGsm cell) {
        // BSIC is read through CellIdentityCompat, and the result of its get() is cast to Integer,
        // so any other runtime type would throw ClassCastException.
        CellIdentityBuilder builder = builderFor(cell)
                .setBsic((Integer) CellIdentityCompat.getBsic(cell).get())
                .setCid(cell.getCid())
                .setLac(cell.getLac())
                .setMcc(cell.getMcc())
                .setMnc(cell.getMnc())
                .setPsc(cell.getPsc());
        // The three helpers set disjoint properties (arfcn; then the string MCC/MNC and operator;
        // then additional PLMNs), so their order does not change the result.
        addArfcnFromGsm(builder, cell);
        addGsmOperatorFields(builder, cell);
        addGsmPlmns(builder, cell);
        return builder.build();
    }

    @SuppressLint("NewApi")
    private static void addGsmOperatorFields(CellIdentityBuilder builder, CellIdentityGsm cell) {
        // From API P the string forms of MCC and MNC are added next to the integer forms set
        // above, so a model from P or later carries both.
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.P)
            builder.setMccString(cell.getMccString())
                    .setMncString(cell.getMncString())
                    .setMobileNetworkOperator(cell.getMobileNetworkOperator());
    }

    @SuppressLint("NewApi")
    private static void addGsmPlmns(CellIdentityBuilder builder, CellIdentityGsm cell) {
        // Additional PLMNs are only read on API R and later; on earlier levels the property stays
        // null rather than becoming an empty list.
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.R) {
            Set<String> plmns = cell.getAdditionalPlmns();
            // The set is copied into a list and sorted so the output order is stable from one run
            // to the next; for example {"310410", "310260"} always becomes ["310260", "310410"].
            List<String> list = new ArrayList<>(plmns);
            Collections.sort(list);
            builder.setAdditionalPlmns(list);
        }
    }

    /**
     * CDMA has no API-gated fields, so the model is built in a single chain; every GSM, LTE and NR
     * property stays null.
     */
    public static CellIdentityModel fromCdma(CellIdentityCdma cell) {
        return builderFor(cell)
                .setBasestationId(cell.getBasestationId())
                .setLatitude(cell.getLatitude())
                .setLongitude(cell.getLongitude())
                .setNetworkId(cell.getNetworkId())
                .setSystemId(cell.getSystemId())
                .build();
    }

    /**
     * LTE uses the integer MCC/MNC here; the string forms, bandwidth, EARFCN, PLMNs, bands and CSG
     * info come from the gated helpers below.
     */
    public static CellIdentityModel fromLte(CellIdentityLte cell) {
        CellIdentityBuilder builder = builderFor(cell).setCi(cell.getCi())
            .setMcc(cell.getMcc())
            .setMnc(cell.getMnc())
            .setPci(cell.getPci())
            .setTac(cell.getTac());
            addLteEarfcn(builder, cell);
            addLteOperatorFields(builder, cell);
            addLtePlmnsAndBands(builder, cell);
        return builder.build();
    }

    /**
     * EARFCN becomes available at API N, bandwidth and string MCC/MNC at P, and PLMNs, bands and
     * CSG at R. A device on P therefore gets every LTE field except the R-only ones.
     */
    @SuppressLint("NewApi")
    private static void addLteEarfcn(CellIdentityBuilder builder, CellIdentityLte cell) {
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.N)
            builder.setEarfcn(cell.getEarfcn());
    }

    @SuppressLint("NewApi")
    private static void addLteOperatorFields(CellIdentityBuilder builder, CellIdentityLte cell) {
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.P)
            builder.setMccString(cell.getMccString())
                    .setMncString(cell.getMncString())
                    .setBandwidth(cell.getBandwidth());
    }

    /**
     * The int[] of bands is boxed into a list only when it is non-null. A null array leaves bands
     * null, while an empty array is stored as an empty list.
     */
    @SuppressLint("NewApi")
    private static void addLtePlmnsAndBands(CellIdentityBuilder builder, CellIdentityLte cell) {
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.R) {
            Set<String> plmns = cell.getAdditionalPlmns();
            List<String> list = new ArrayList<>(plmns);
            Collections.sort(list);
            builder.setAdditionalPlmns(list);
            List<Integer> ints = new ArrayList<>();
            int[] bands = cell.getBands();
            if (bands != null) {
                for (int band : bands) ints.add(band);
                builder.setBands(ints);
            }
            // CSG info is optional on the platform; it is converted with
            // ClosedSubscriberGroupModel.fromInfo only when present, so the property is otherwise
            // null.
            ClosedSubscriberGroupInfo csgInfo = cell.getClosedSubscriberGroupInfo();
            if (csgInfo != null)
                builder.setClosedSubscriberGroupInfo(ClosedSubscriberGroupModel.fromInfo(csgInfo));
        }
    }

    /**
     * CellIdentityNr exists from API Q, and this method runs no level check itself, so callers are
     * expected to reach it only on Q or later, as the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static CellIdentityModel fromNr(CellIdentityNr cell) {
        // NR provides only string MCC/MNC, so the integer mcc and mnc properties stay null for NR
        // models.
        CellIdentityBuilder builder = builderFor(cell)
                .setNrarfcn(cell.getNrarfcn())
                .setMccString(cell.getMccString())
                .setMncString(cell.getMncString())
                .setNci(cell.getNci())
                .setPci(cell.getPci())
                .setTac(cell.getTac());
        addNrFields(builder, cell);
        return builder.build();
    }

    /**
     * Unlike the LTE and WCDMA helpers, this one adds PLMNs and bands but no CSG info.
     */
    @SuppressLint("NewApi")
    private static void addNrFields(CellIdentityBuilder builder, CellIdentityNr cell) {
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.R) {
            Set<String> plmns = cell.getAdditionalPlmns();
            List<String> list = new ArrayList<>(plmns);
            Collections.sort(list);
            builder.setAdditionalPlmns(list);
            List<Integer> ints = new ArrayList<>();
            int[] bands = cell.getBands();
            if (bands != null) {
                for (int band : bands) ints.add(band);
                builder.setBands(ints);
            }
        }
    }

    /**
     * Like fromNr, this has no runtime level check and relies on being called on API Q or later.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static CellIdentityModel fromTdscdma(CellIdentityTdscdma cell) {
        CellIdentityBuilder builder = builderFor(cell)
                .setMccString(cell.getMccString())
                .setMncString(cell.getMncString())
                .setCid(cell.getCid())
                .setCpid(cell.getCpid())
                .setLac(cell.getLac())
                .setUarfcn(cell.getUarfcn())
                .setMobileNetworkOperator(cell.getMobileNetworkOperator());
        addTdscdmaFields(builder, cell);
        return builder.build();
    }

    /**
     * TD-SCDMA gets sorted PLMNs and optional CSG info on R, but no bands.
     */
    @SuppressLint("NewApi")
    private static void addTdscdmaFields(CellIdentityBuilder builder, CellIdentityTdscdma cell) {
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.R) {
            Set<String> plmns = cell.getAdditionalPlmns();
            List<String> list = new ArrayList<>(plmns);
            Collections.sort(list);
            builder.setAdditionalPlmns(list);
            ClosedSubscriberGroupInfo csgInfo = cell.getClosedSubscriberGroupInfo();
            if (csgInfo != null)
                builder.setClosedSubscriberGroupInfo(ClosedSubscriberGroupModel.fromInfo(csgInfo));
        }
    }

    /**
     * WCDMA fills integer MCC/MNC, LAC, CID and PSC directly; UARFCN, the string MCC/MNC and the
     * R-level fields come from the gated helpers.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static CellIdentityModel fromWcdma(CellIdentityWcdma cell) {
        CellIdentityBuilder builder = builderFor(cell)
                .setMcc(cell.getMcc())
                .setMnc(cell.getMnc())
                .setLac(cell.getLac())
                .setCid(cell.getCid())
                .setPsc(cell.getPsc());
        // As in the other factories, each helper sets its own properties, so calling them in a
        // different order builds the same model.
        addWcdmaUarfcn(builder, cell);
        addWcdmaOperatorFields(builder, cell);
        addWcdmaPlmns(builder, cell);
        return builder.build();
    }

    @SuppressLint("NewApi")
    private static void addWcdmaUarfcn(CellIdentityBuilder builder, CellIdentityWcdma cell) {
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.N)
            builder.setUarfcn(cell.getUarfcn());
    }

    @SuppressLint("NewApi")
    private static void addWcdmaOperatorFields(CellIdentityBuilder builder, CellIdentityWcdma cell) {
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.P)
            builder.setMccString(cell.getMccString())
                    .setMncString(cell.getMncString());
    }

    @SuppressLint("NewApi")
    private static void addWcdmaPlmns(CellIdentityBuilder builder, CellIdentityWcdma cell) {
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.R) {
            Set<String> plmns = cell.getAdditionalPlmns();
            List<String> list = new ArrayList<>(plmns);
            Collections.sort(list);
            builder.setAdditionalPlmns(list);
            ClosedSubscriberGroupInfo csgInfo = cell.getClosedSubscriberGroupInfo();
            if (csgInfo != null)
                builder.setClosedSubscriberGroupInfo(ClosedSubscriberGroupModel.fromInfo(csgInfo));
        }
    }

    /**
     * Returns the Gson adapter generated with this class, created around the given Gson instance.
     */
    public static TypeAdapter<CellIdentityModel> typeAdapter(Gson gson) {
        return new AutoValue_CellIdentityModel.GsonTypeAdapter(gson);
    }

}
