/*
 * Two fixed tables from int keys to TransportType, built once in the static initializer and
 * returned by the getters. allTransports numbers seven types 0 to 6; commonTransports holds five
 * of them, so a type can sit under different keys, e.g. TRANSPORT_VPN is 4 in one and 17 in the
 * other.
 */
package app.core;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class TransportMaps {
    public static final UtilityHolder companion;

    private static final Map<Integer, TransportType> commonTransports;

    private static final Map<Integer, TransportType> allTransports;

    public static final Map<Integer, TransportType> getCommonTransports() {
        return commonTransports;
    }

    public static final Map<Integer, TransportType> getAllTransports() {
        return allTransports;
    }

    static {
        companion = new UtilityHolder(null);
        // Kotlin's mapOf keeps the listed order when the map is iterated.
        allTransports = MapsKt.mapOf(
                TuplesKt.to(0, TransportType.TRANSPORT_CELLULAR),
                TuplesKt.to(1, TransportType.TRANSPORT_WIFI),
                TuplesKt.to(2, TransportType.TRANSPORT_BLUETOOTH),
                TuplesKt.to(3, TransportType.TRANSPORT_ETHERNET),
                TuplesKt.to(4, TransportType.TRANSPORT_VPN),
                TuplesKt.to(5, TransportType.TRANSPORT_WIFI_AWARE),
                TuplesKt.to(6, TransportType.TRANSPORT_LOWPAN)
        );
        // Only cellular at 0 and WiFi at 1 share keys with allTransports.
        commonTransports = MapsKt.mapOf(
                TuplesKt.to(0, TransportType.TRANSPORT_CELLULAR),
                TuplesKt.to(1, TransportType.TRANSPORT_WIFI),
                TuplesKt.to(7, TransportType.TRANSPORT_BLUETOOTH),
                TuplesKt.to(9, TransportType.TRANSPORT_ETHERNET),
                TuplesKt.to(17, TransportType.TRANSPORT_VPN)
        );
    }
}
