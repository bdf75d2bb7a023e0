/*
 * Collects device-wide and mobile packet and byte counters from android.net.TrafficStats into one
 * report, optionally with a per-network-interface list. create fills a builder with each
 * TrafficStats counter, each wrapped in HexUtils.INSTANCE.callOrNull. Then, on API 30 and above
 * and only if the deny list allows "interfaceTrafficStats", it turns every NetworkInterface into a
 * TrafficStatsSnapshot. ofValues builds a value directly from given numbers. createAdapter
 * supplies the Gson adapter. The deny list is consulted only for the interface list, not for the
 * counters.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.AutoValueBase;
import app.core.ErrorReporter;
import app.core.ExceptionDetails;
import app.core.HexUtils;

import android.net.TrafficStats;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.dranenor.speedtestengine.reporting.ReportDenyList;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Summary information based on raw statistics kept by the Android platform.
 * A value is null when it could not be read.
 */
@AutoValue
public abstract class TrafficStatsReport2 extends AutoValueBase implements ClassNamed {

    /**
     * Each setter returns the builder for chaining. Class-name handling comes from
     * ClassNamed.ClassNamedBuilder.
     */
    @AutoValue.Builder
    public abstract static class TrafficStatsReportBuilder extends ClassNamed.ClassNamedBuilder<TrafficStatsReportBuilder> {
        /**
         * Every counter setter accepts null, which marks a value that could not be read.
         */
        public abstract TrafficStatsReportBuilder setTotalRxPackets(@Nullable Long totalRxPackets);

        public abstract TrafficStatsReportBuilder setTotalRxBytes(@Nullable Long totalRxBytes);

        public abstract TrafficStatsReportBuilder setTotalTxPackets(@Nullable Long totalTxPackets);

        public abstract TrafficStatsReportBuilder setTotalTxBytes(@Nullable Long totalTxBytes);

        public abstract TrafficStatsReportBuilder setMobileRxPackets(@Nullable Long mobileRxPackets);

        public abstract TrafficStatsReportBuilder setMobileRxBytes(@Nullable Long mobileRxBytes);

        public abstract TrafficStatsReportBuilder setMobileTxPackets(@Nullable Long mobileTxPackets);

        public abstract TrafficStatsReportBuilder setMobileTxBytes(@Nullable Long mobileTxBytes);

        /**
         * Null means the list was not collected or could not be retrieved.
         */
        public abstract TrafficStatsReportBuilder setInterfaces(@Nullable
                                                                         List<TrafficStatsSnapshot> interfaces);

        /**
         * Produces the immutable report from whatever has been set.
         */
        public abstract TrafficStatsReport2 build();
    }

    /**
     * @param denyList used to suppress reporting of various fields
     * @return a populated report containing all available values
     */
    @NonNull
    public static TrafficStatsReport2 create(@NonNull ReportDenyList denyList) {
        //noinspection Java8MethodRef
        TrafficStatsReportBuilder bld = new TrafficStatsReport.TrafficStatsReportBuilder()
                .setClass(TrafficStats.class)
                .setTotalRxPackets(HexUtils.INSTANCE.callOrNull(() -> TrafficStats.getTotalRxPackets()))
                .setTotalRxBytes(HexUtils.INSTANCE.callOrNull(() -> TrafficStats.getTotalRxBytes()))
                .setTotalTxPackets(HexUtils.INSTANCE.callOrNull(() -> TrafficStats.getTotalTxPackets()))
                .setTotalTxBytes(HexUtils.INSTANCE.callOrNull(() -> TrafficStats.getTotalTxBytes()))
                .setMobileRxPackets(HexUtils.INSTANCE.callOrNull(() -> TrafficStats.getMobileRxPackets()))
                .setMobileRxBytes(HexUtils.INSTANCE.callOrNull(() -> TrafficStats.getMobileRxBytes()))
                .setMobileTxPackets(HexUtils.INSTANCE.callOrNull(() -> TrafficStats.getMobileTxPackets()))
                .setMobileTxBytes(HexUtils.INSTANCE.callOrNull(() -> TrafficStats.getMobileTxBytes()));
        // Per-interface statistics are only collected from API 30 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && denyList.isFieldAllowed("interfaceTrafficStats")) {
            // Stays null if the interface lookup throws, so a failed lookup is reported as null
            // rather than as an empty list.
            List<TrafficStatsSnapshot> interfaces = null;
            try {
                Enumeration<NetworkInterface> interfaceEnumeration =
                        NetworkInterface.getNetworkInterfaces();
                // The list is created only after the lookup succeeds. A device with no interfaces
                // in the enumeration gives an empty list.
                interfaces = new ArrayList<>();
                while (interfaceEnumeration.hasMoreElements()) {
                    // Each interface is converted in enumeration order, so the list order follows
                    // what NetworkInterface returns.
                    interfaces.add(TrafficStatsSnapshot.fromInterface(interfaceEnumeration.nextElement()));
                }
            } catch (SocketException e) {
                // The failure is reported with the exception message, or "No exception given" when
                // there is none, and is not rethrown. The report still builds, with the counters
                // filled.
                ErrorReporter.report("Reporting", "Network interfaces: could " +
                        "not retrieve", ExceptionDetails.messageOrDefault(e, "No exception given"));
            }
            // Reached on both success and failure. When the SDK or deny-list check fails, this
            // block is skipped and setInterfaces is never called.
            bld.setInterfaces(interfaces);
        }
        return bld.build();
    }

    /**
     * @return an instance of this object assigning the given values to their respective fields
     */
    @NonNull
    @VisibleForTesting
    static TrafficStatsReport2 ofValues(Long totalRxPackets, Long totalRxBytes,
                                        Long totalTxPackets,
                                        Long totalTxBytes,
                                        Long mobileRxPackets,
                                        Long mobileRxBytes,
                                        Long mobileTxPackets,
                                        Long mobileTxBytes,
                                        List<TrafficStatsSnapshot> interfaces) {
        // The class name is fixed to TrafficStats whatever the arguments. Null arguments are
        // passed through as unknown values.
        return new TrafficStatsReportValue(TrafficStats.class.getName(), totalRxPackets, totalRxBytes,
                totalTxPackets, totalTxBytes, mobileRxPackets, mobileRxBytes, mobileTxPackets,
                mobileTxBytes, interfaces);
    }

    /**
     * Null when the total received-packet count could not be read.
     */
    public abstract @Nullable
    Long getTotalRxPackets();

    public abstract @Nullable
    Long getTotalRxBytes();

    public abstract @Nullable
    Long getTotalTxPackets();

    public abstract @Nullable
    Long getTotalTxBytes();

    /**
     * The mobile counters follow the same rule: null means the value was unavailable.
     */
    public abstract @Nullable
    Long getMobileRxPackets();

    public abstract @Nullable
    Long getMobileRxBytes();

    public abstract @Nullable
    Long getMobileTxPackets();

    public abstract @Nullable
    Long getMobileTxBytes();

    /**
     * Null when interfaces were not collected or the lookup failed; otherwise one snapshot per
     * interface.
     */
    public abstract @Nullable
    List<TrafficStatsSnapshot> getInterfaces();

    /**
     * Returns the Gson adapter used to serialize and deserialize this report.
     */
    public static TypeAdapter<TrafficStatsReport2> createAdapter(Gson gson) {
        return new TrafficStatsReportValue.TrafficStatsReportValueAdapter(gson);
    }
}
