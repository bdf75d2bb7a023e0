/*
 * Four data-rate units, each converting byte counts with a fixed multiplier, with int codes 0 to 3
 * that round-trip between fromCode and getCode.
 */
package app.core;

public enum DataRateUnit {
    kbps(125.0),
    Mbps(125_000.0),
    kBps(1_000.0),
    MBps(1_000_000.0);

    private final double multiplier;

    DataRateUnit(double multiplier) {
        this.multiplier = multiplier;
    }

    public double toUnits(long bytes) {
        // Divides by the multiplier, so e.g. 250000 bytes is 2000.0 in kbps and 2.0 in Mbps.
        return bytes / multiplier;
    }

    // Unknown codes fall back to kbps.
    public static DataRateUnit fromCode(int code) {
        switch (code) {
            case 0:
                return kbps;
            case 1:
                return Mbps;
            case 2:
                return kBps;
            case 3:
                return MBps;
            default:
                return kbps;
        }
    }

    public static DataRateUnit fromName(String name) {
        // Enum.valueOf needs the exact constant name and throws IllegalArgumentException
        // otherwise, so "KBPS" fails.
        return valueOf(DataRateUnit.class, name);
    }

    public int getCode() {
        switch (this) {
            case kbps:
                return 0;
            case Mbps:
                return 1;
            case kBps:
                return 2;
            case MBps:
                return 3;
            default:
                return 0;
        }
    }

    public long scale(double bytes) {
        // Inverse of toUnits, rounded to the nearest long: 2.0 in Mbps gives 250000.
        return Math.round(bytes * multiplier);
    }
}
