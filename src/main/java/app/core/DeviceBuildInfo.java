package app.core;

import android.os.Build;

/**
 * Reads the Build values that depend on the API level; a value the running level lacks reads as
 * null.
 */
public class DeviceBuildInfo {
    public int readSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String readHardware() {
        return Build.HARDWARE;
    }

    public String readManufacturer() {
        return Build.MANUFACTURER;
    }

    public String readRadioVersion() {
        return Build.getRadioVersion();
    }

    public Holder<String> readOdmSku() {
        return Holder.of(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Build.ODM_SKU : null);
    }

    public Holder<String> readSku() {
        return Holder.of(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Build.SKU : null);
    }

    public Holder<String> readSocManufacturer() {
        return Holder.of(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Build.SOC_MANUFACTURER : null);
    }

    public Holder<String> readSocModel() {
        return Holder.of(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Build.SOC_MODEL : null);
    }

    public Holder<Integer> readPreviewSdk() {
        return Holder.of(Build.VERSION.PREVIEW_SDK_INT);
    }
}
