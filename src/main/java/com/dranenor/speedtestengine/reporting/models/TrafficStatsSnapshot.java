/*
 * Captures per-interface traffic counters from TrafficStats as a Gson-serializable AutoValue value
 * tagged with the TrafficStats class. fromInterface reads the counters for an interface name from
 * the running system, while create builds a value directly from given numbers.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.AutoValueBase;

import android.annotation.TargetApi;
import android.net.TrafficStats;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.net.NetworkInterface;

@AutoValue
public abstract class TrafficStatsSnapshot extends AutoValueBase implements ClassNamed {

    @TargetApi(Build.VERSION_CODES.R)
    public static TrafficStatsSnapshot fromInterface(@NonNull NetworkInterface intf) {
        // Packet counts are always read, looked up by the interface's name.
        TrafficStatsSnapshotBuilder builder = new InterfaceTrafficStatsBase.InterfaceTrafficStatsBaseBuilder()
                .setClass(TrafficStats.class)
                .setName(intf.getName())
                .setRxPackets(TrafficStats.getRxPackets(intf.getName()))
                .setTxPackets(TrafficStats.getTxPackets(intf.getName()));
        // Below API 31 the byte counters are never set, so getRxBytes and getTxBytes return null;
        // from 31 on all four counters are filled.
        if (Build.VERSION.SDK_INT < 31)
            return builder.build();
        return builder.setRxBytes(TrafficStats.getRxBytes(intf.getName()))
                .setTxBytes(TrafficStats.getTxBytes(intf.getName()))
                .build();
    }

    @VisibleForTesting
    static TrafficStatsSnapshot create(String name, long rxP, long txP, long rxB, long txB) {
        // Bypasses the builder and the SDK check, so all four counters are present; the class is
        // stored as the fully qualified name of TrafficStats.
        return new InterfaceTrafficStatsValue(
                TrafficStats.class.getName(),
                name,
                rxP,
                txP,
                rxB,
                txB
        );
    }

    public static TypeAdapter<TrafficStatsSnapshot> typeAdapter(Gson gson) {
        return new InterfaceTrafficStatsValue.InterfaceTrafficStatsAdapter(gson);
    }

    public abstract String getName();
    /**
     * Boxed and nullable, so an unset counter reads as null rather than 0.
     */
    @Nullable
    public abstract Long getRxPackets();
    @Nullable
    public abstract Long getTxPackets();
    @Nullable
    public abstract Long getRxBytes();
    @Nullable
    public abstract Long getTxBytes();

    @AutoValue.Builder
    @TargetApi(Build.VERSION_CODES.R)
    public static abstract class TrafficStatsSnapshotBuilder extends
                                                                   ClassNamed.ClassNamedBuilder<TrafficStatsSnapshotBuilder> {
        public abstract TrafficStatsSnapshotBuilder setName(String name);

        public abstract TrafficStatsSnapshotBuilder setRxPackets(@Nullable Long value);

        public abstract TrafficStatsSnapshotBuilder setTxPackets(@Nullable Long value);

        /**
         * Only fromInterface's API 31 path calls this setter and setTxBytes.
         */
        @TargetApi(31)
        public abstract TrafficStatsSnapshotBuilder setRxBytes(@Nullable Long value);

        @TargetApi(31)
        public abstract TrafficStatsSnapshotBuilder setTxBytes(@Nullable Long value);


        public abstract TrafficStatsSnapshot build();
    }

}
