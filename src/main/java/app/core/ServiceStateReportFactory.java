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
                .setState(serviceState.getState())
                .setManualSelection(serviceState.getIsManualSelection())
                .setStringValue(serviceState.toString())
                .setRoaming(serviceState.getRoaming())
                .setOperatorAlphaLong(serviceState.getOperatorAlphaLong())
                .setOperatorAlphaShort(serviceState.getOperatorAlphaShort())
                .setOperatorNumeric(serviceState.getOperatorNumeric());
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.P) {
            builder.setSearching(serviceState.isSearching())
                    .setChannelNumber(serviceState.getChannelNumber())
                    .setDuplexMode(serviceState.getDuplexMode())
                    .setCdmaNetworkId(serviceState.getCdmaNetworkId())
                    .setCdmaSystemId(serviceState.getCdmaSystemId());
            for (int bandwidth : serviceState.getCellBandwidths()) {
                builder.addCellId(bandwidth);
            }
        }
        return builder.build();
    }
}
