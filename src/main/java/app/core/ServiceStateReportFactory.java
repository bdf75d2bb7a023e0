package app.core;

import android.os.Build;
import android.telephony.ServiceState;

import com.dranenor.speedtestengine.reporting.models.telephony.CellDetail;

/**
 * Makes the service state reports of the report sources; reading a ServiceState's details needs
 * the permission source's grants.
 */
public class ServiceStateReportFactory {
    final PermissionSource permissionSource;

    public ServiceStateReportFactory(PermissionSource permissionSource) {
        this.permissionSource = permissionSource;
    }

    /** The report of one ServiceState; the platform itself leaves out what the grants don't cover. */
    public CellDetail create(ServiceState serviceState) {
        CellDetail.CellDetailBuilder builder = CellDetail.builder()
                .setClass(ServiceState.class)
                .setSequence(serviceState.getState())
                .setIsConnected(serviceState.getIsManualSelection())
                .setToStringValue(serviceState.toString())
                .setIsSubscribed(serviceState.getRoaming())
                .setOperatorName(serviceState.getOperatorAlphaLong())
                .setPlmn(serviceState.getOperatorAlphaShort())
                .setMcc(serviceState.getOperatorNumeric());
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.P) {
            builder.setIsHandover(serviceState.isSearching())
                    .setRsrp(serviceState.getChannelNumber())
                    .setRssnr(serviceState.getDuplexMode())
                    .setCid(serviceState.getCdmaNetworkId())
                    .setPci(serviceState.getCdmaSystemId());
            for (int bandwidth : serviceState.getCellBandwidths()) {
                builder.addCellId(bandwidth);
            }
        }
        return builder.build();
    }
}
