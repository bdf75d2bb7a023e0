package com.dranenor.speedtestengine.reporting.models.telephony;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import app.core.PermissionChecker;
import app.core.PermissionSource;
import app.core.ServiceStateReportFactory;
import app.core.SignalStrengthMonitor;
import app.core.SubscriptionIdHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's TelephonyManager into a TelephonySnapshot for the report's "telephonyManager"
 * entry: the global values, then one CellInfoRecord per active subscription (or one for the
 * default subscription when none is listed), each with the latest signal strength heard for it.
 */
public class TelephonyInfoCollector {
    private final Context context;
    private final PermissionSource permissionSource;
    private final SignalStrengthMonitor signalStrengthMonitor;
    private final ServiceStateReportFactory serviceStateReportFactory;

    public TelephonyInfoCollector(Context context, PermissionSource permissionSource,
                                  SignalStrengthMonitor signalStrengthMonitor,
                                  ServiceStateReportFactory serviceStateReportFactory) {
        this.context = context;
        this.permissionSource = permissionSource;
        this.signalStrengthMonitor = signalStrengthMonitor;
        this.serviceStateReportFactory = serviceStateReportFactory;
    }

    /** The snapshot, or null when the device has no telephony service. */
    @Nullable
    @SuppressLint("MissingPermission")
    public TelephonySnapshot collect() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        boolean phoneState = hasPermission(Manifest.permission.READ_PHONE_STATE);
        int sdk = Build.VERSION.SDK_INT;
        TelephonySnapshot.TelephonySnapshotBuilder builder = TelephonySnapshot.builder()
                .setClass(TelephonyManager.class)
                .setDataActivity(tm.getDataActivity())
                .setDataState(tm.getDataState())
                .setSmsCapable(tm.isSmsCapable())
                .setVoiceCapable(tm.isVoiceCapable())
                .setHearingAidCompatibilitySupported(tm.isHearingAidCompatibilitySupported())
                .setSimCount(tm.getPhoneCount())
                .setInstances(collectInstances(tm, phoneState));
        if (sdk >= 29) {
            builder.setCardIdForDefaultEuicc(tm.getCardIdForDefaultEuicc());
        }
        if (sdk >= 30) {
            builder.setActiveModemCount(tm.getActiveModemCount()).setSupportedModemCount(tm.getSupportedModemCount());
        }
        if (sdk >= 33) {
            builder.setDataCapable(tm.isDataCapable());
        }
        if (phoneState) {
            // These reads need READ_PHONE_STATE; a device may still refuse them (carrier privileges).
            try {
                builder.setDataNetworkType(tm.getDataNetworkType());
                if (sdk >= 26) {
                    builder.setDataEnabled(tm.isDataEnabled());
                }
                if (sdk >= 29) {
                    builder.setPreferredOpportunisticDataSubscription(tm.getPreferredOpportunisticDataSubscription())
                            .setMultiSimSupported(tm.isMultiSimSupported());
                }
            } catch (SecurityException ignored) {
                // Left absent.
            }
        }
        return builder.build();
    }

    @SuppressLint("MissingPermission")
    private List<CellInfoRecord> collectInstances(TelephonyManager tm, boolean phoneState) {
        List<CellInfoRecord> records = new ArrayList<>();
        SubscriptionManager subscriptionManager = phoneState
                ? (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) : null;
        SparseIntArray ids = subscriptionManager == null ? new SparseIntArray()
                : SubscriptionIdHelper.getSubscriptionIds(subscriptionManager);
        if (ids.size() == 0) {
            // -1 is the default subscription, as the signal strength monitor keys it.
            records.add(record(tm, -1, phoneState));
        }
        for (int i = 0; i < ids.size(); i++) {
            int subscriptionId = ids.keyAt(i);
            records.add(record(tm.createForSubscriptionId(subscriptionId), subscriptionId, phoneState));
        }
        return records;
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("unchecked")
    private CellInfoRecord record(TelephonyManager tm, int subscriptionId, boolean phoneState) {
        CellInfoRecord.CellInfoRecordBuilder builder = CellInfoRecord.builder()
                .setClass(TelephonyManager.class)
                .setCarrierName(tm.getNetworkOperatorName())
                .setNetworkOperator(tm.getNetworkOperator())
                .setNetworkCountryIso(tm.getNetworkCountryIso())
                .setIsRoaming(tm.isNetworkRoaming())
                .setSimOperatorName(tm.getSimOperatorName())
                .setSimCountryIso(tm.getSimCountryIso())
                .setSimState(tm.getSimState())
                .setPhoneType(tm.getPhoneType())
                .setDataState(tm.getDataState())
                .setIsSmsCapable(tm.isSmsCapable())
                .setIsVoiceCapable(tm.isVoiceCapable())
                .setSdkLevel(Build.VERSION.SDK_INT)
                .setSignalStrength(SignalStrengthReading.fromCallback(
                        signalStrengthMonitor.getSignalStrengthEntry(subscriptionId)));
        if (phoneState) {
            try {
                builder.setNetworkType(tm.getDataNetworkType());
            } catch (SecurityException ignored) {
                // Left absent.
            }
        }
        return builder.build();
    }

    private boolean hasPermission(String permission) {
        return permissionSource instanceof PermissionChecker
                && ((PermissionChecker) permissionSource).isPermissionGranted(permission);
    }
}
