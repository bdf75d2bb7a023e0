package app.core;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportConfig;
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationProvider;

/**
 * Turns the background report config into the request of one current location: its priority and
 * how long to wait for a fix.
 */
public class UpdateLocationConfigTransformer {
    public LocationProvider.LocationConfig transform(BGReportConfig config) {
        return LocationProvider.LocationConfig.builder()
                .setLocationSourcePriority(config.getLocationRequestPriority())
                .setMaxLocationWaitMillis(config.getLocationRequestTimeoutMs())
                .build();
    }
}
