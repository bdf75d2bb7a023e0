package quantum.charter.airlytics.rules

import quantum.charter.airlytics.events.common.Event

/**
 * Each event maps to one distinct priorityValue, 1 to 22 in declaration order, with 100 for
 * everything else.
 */
internal enum class PurgePriority(val event: Event?, val priorityValue: Int) {

    // WiFi BSSID Session Stop event - Priority 1
    WifiBSSIDSessionStopPriority(Event.WifiBssidSessionStop, 1),
    // Cell Session Stop event - Priority 2
    CellSessionStopPriority(Event.CellSessionStop, 2),
    // Data Path Start event - Priority 3
    DataPathStartPriority(Event.DataPathStart, 3),
    // Data Path Stop event - Priority 4
    DataPathStopPriority(Event.DataPathStop, 4),
    // Periodic Cell Data Usage event - Priority 5
    PeriodicCellDataUsagePriority(Event.PeriodicCellDataUsage, 5),
    // Periodic WiFi Data Usage event - Priority 6
    PeriodicWifiDataUsagePriority(Event.PeriodicWifiDataUsage, 6),
    // WiFi Throughput event - Priority 7
    WifiThroughputPriority(Event.WifiThroughput, 7),
    // Latency event - Priority 8
    LatencyPriority(Event.Latency, 8),
    // Cell Session Start event - Priority 9
    CellSessionStartPriority(Event.CellSessionStart, 9),
    // WiFi BSSID Session Start event - Priority 10
    WifiBSSIDSessionStartPriority(Event.WifiBssidSessionStart, 10),
    // Initialization event - Priority 11
    InitializationPriority(Event.Initialization, 11),
    // WiFi Connect Failure event - Priority 12
    WifiConnectFailurePriority(Event.WiFiConnectFailure, 12),
    // CollectingStart event - Priority 13
    CollectingStartPriority(Event.CollectingStart, 13),
    // WifiOn event - Priority 14
    WifiOnPriority(Event.WifiOn, 14),
    // WifiOff event - Priority 15
    WifiOffPriority(Event.WifiOff, 15),
    // Cellular On event - Priority 16
    CellularOnPriority(Event.CellOn, 16),
    // Cellular Off event - Priority 17
    CellularOffPriority(Event.CellOff, 17),
    // WiFi SSID Session Start event - Priority 18
    WifiSSIDSessionStartPriority(Event.WifiSsidSessionStart, 18),
    // WiFi SSID Session Stop event - Priority 19
    WifiSSIDSessionStopPriority(Event.WifiSsidSessionStop, 19),
    // Permission Changed event - Priority 20
    PermissionChangedPriority(Event.PermissionChanged, 20),
    ApLatencyPriority(Event.ApLatency, 21),
    HostLatencyPriority(Event.HostLatency, 22),

    // Other event types
    OtherPriority(null, 100);

    companion object {
        /**
         * Never returns null. A null or unmatched event type gives OtherPriority. OtherPriority's
         * null event yields a null typeName, which equals only a null eventType.
         */
        fun findValueOfOrNullByEventName(eventType: String?): PurgePriority {
            // First match in declaration order wins, so OtherPriority must stay last.
            return values().firstOrNull {
                it.event?.typeName.equals(eventType, true)
            } ?: OtherPriority
        }
    }
}
