package app.core;

import android.telephony.SignalStrength;

/**
 * The latest SignalStrength of the default subscription, or none (not valid) before the first
 * reading. The getters read the legacy GSM/CDMA/EVDO values.
 */
public final class SignalSnapshot {
    private final SignalStrength signalStrength;

    public SignalSnapshot() {
        this(null);
    }

    public SignalSnapshot(SignalStrength signalStrength) {
        this.signalStrength = signalStrength;
    }

    public boolean isValid() {
        return signalStrength != null;
    }

    @SuppressWarnings("deprecation")
    public int getGsmSignalStrength() {
        return signalStrength.getGsmSignalStrength();
    }

    @SuppressWarnings("deprecation")
    public int getGsmBitErrorRate() {
        return signalStrength.getGsmBitErrorRate();
    }

    @SuppressWarnings("deprecation")
    public int getCdmaDbm() {
        return signalStrength.getCdmaDbm();
    }

    @SuppressWarnings("deprecation")
    public int getCdmaEcio() {
        return signalStrength.getCdmaEcio();
    }

    @SuppressWarnings("deprecation")
    public int getEvdoDbm() {
        return signalStrength.getEvdoDbm();
    }

    @SuppressWarnings("deprecation")
    public int getEvdoEcio() {
        return signalStrength.getEvdoEcio();
    }

    @SuppressWarnings("deprecation")
    public int getEvdoSnr() {
        return signalStrength.getEvdoSnr();
    }
}
