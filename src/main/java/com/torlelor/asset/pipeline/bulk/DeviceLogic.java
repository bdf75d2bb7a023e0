/*
 * Reads device facts from the Android framework and writes them into the device of the current
 * Analytics visit. The constructor does all of it: it computes type, model, operating system, free
 * storage, form factor and manufacturer. Only when a visit exists does it store them through the
 * device's persist methods, store the accessibility map with a plain setter, and start a thread
 * that fetches the advertising id. Any exception during that work is logged and dropped, so
 * construction itself does not fail. getAccessibilitySettings turns system and secure settings,
 * plus the list of enabled spoken-feedback services, into a map of strings.
 */
package com.torlelor.asset.pipeline.bulk;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.constants.AccessibilitySettings;
import com.torlelor.asset.pipeline.utils.LogUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.Regex;

public class DeviceLogic {

    private static final String LOG_TAG = "DeviceLogic";
    /**
     * Kotlin Regex.matches needs the whole id to match, so each pattern pads its fragments with
     * ".*" to find them anywhere inside a service id.
     */
    private static final String AMAZON_ACCESSIBILITY_SERVICE = "^.*amazon.*LoganAccessibilityService.*$";
    private static final String GOOGLE_TALKBACK_SERVICE = "^.*google.*TalkBackService.*$";
    private static final String SAMSUNG_TALKBACK_SERVICE = "^.*samsung.*TalkBackService.*$";

    /**
     * These two secure-settings keys are read together in getAccessibilitySettings to decide the
     * greyscale flag.
     */
    private static final String ACCESSIBILITY_DISPLAY_DALTONIZER_ENABLED = "accessibility_display_daltonizer_enabled";
    private static final String ACCESSIBILITY_DISPLAY_DALTONIZER = "accessibility_display_daltonizer";
    private Context mContext;

    /**
     * Only name() of these constants is used, giving the stored strings "tablet" or "phone".
     */
    enum FormFactor {
        tablet,
        phone
    }

    /**
     * As with FormFactor, name() yields the stored string "androidTablet" or "androidPhone".
     */
    enum DeviceType {
        androidTablet,
        androidPhone
    }

    /**
     * All values are gathered before the visit check, so a failure while gathering, such as
     * getType throwing, skips every write below.
     */
    public DeviceLogic(Context context) {

        mContext = context;
        try {
            String type = getType();
            String model = Build.MODEL;
            String os = getOperatingSystem();
            String storage = getAvailableStorage();
            String formFactor = getFormFactor();
            String manufacturer = Build.MANUFACTURER;
            // With no visit, nothing is written and no id thread is started. Device values go
            // through persist methods, which also update the persisted visit, but settings use
            // setSettings and stay on the live device only.
            if (Analytics.getInstance().getVisit() != null) {
                Analytics.getInstance().getVisit().getDevice().persistType(type);
                Analytics.getInstance().getVisit().getDevice().persistModel(model);
                Analytics.getInstance().getVisit().getDevice().persistOperatingSystem(os);
                Analytics.getInstance().getVisit().getDevice().persistAvailableStorage(storage);
                Analytics.getInstance().getVisit().getDevice().persistFormFactor(formFactor);
                Analytics.getInstance().getVisit().getDevice().persistManufacturer(manufacturer);
                Analytics.getInstance().getVisit().getDevice().setSettings(getAccessibilitySettings());
                //need to run on a non UI thread
                new Thread(() -> getIdThread()).start();
            }
        } catch (Exception e) {
            // Catches any exception from the whole block, so a failure partway leaves the earlier
            // persist calls in place and the later ones undone.
            LogUtils.LOGE(LOG_TAG, "error during initialization DeviceLogic", e);
        }
    }

    private String getAvailableStorage() {
        try {
            // Measures the volume holding the external storage directory; getAvailableBytes counts
            // the bytes the app can use there.
            StatFs path = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long freeMetaKbs = path.getAvailableBytes();
            // Divides the byte count by 1048576 (2^20) with integer division, dropping the
            // remainder: 5,000,000,000 bytes gives 4768, reported as "4768 Mb".
            long freeMetaMbs = freeMetaKbs / 1048576L;
            LogUtils.LOGD(LOG_TAG, "Megs :" + freeMetaMbs);
            return freeMetaMbs + " Mb";

        } catch (Exception e) {
            LogUtils.LOGE(LOG_TAG, "getAvailableStorage error", e);
        }
        // On error the result is an empty string, not null, so getData still sends the storage key
        // with that empty value.
        return "";
    }

    private String getFormFactor() {
        try {
            // Masks screenLayout down to its size class; LARGE and XLARGE, the classes at or above
            // SCREENLAYOUT_SIZE_LARGE, count as tablet, while SMALL, NORMAL or undefined count as
            // phone.
            int size = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? FormFactor.tablet.name() : FormFactor.phone.name();
        }catch (Exception e){
            LogUtils.LOGE(LOG_TAG,"error getting form factor",e);
        }
        // Returns null on error, so persistFormFactor stores null and getData leaves the form
        // factor out.
        return null;
    }

    /**
     * Applies the same size test as getFormFactor, so type and form factor agree whenever both
     * succeed. There is no catch here, so an exception reaches the constructor and stops all
     * writes.
     */
    private String getType() {
        int size = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? DeviceType.androidTablet.name() : DeviceType.androidPhone.name();
    }

    /**
     * Looks only at enabled services that give spoken feedback and returns true at the first one
     * whose id matches the single pattern.
     */
    private boolean isTalkBackEnabled() {
        final AccessibilityManager am = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am == null) {
            return false;
        }
        final Regex regex = new Regex("^.*google.*TalkBackService.*$");
        List<AccessibilityServiceInfo> activeServices = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
        if (activeServices != null) {
            for (AccessibilityServiceInfo i : activeServices) {
                if (regex.matches(i.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isTalkBackEnabled, but an id matching any of the three patterns, joined with
     * "|", counts.
     */
    private boolean isVoiceOverEnabled() {
        AccessibilityManager am = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am == null) {
            return false;
        }
        final Regex regex = new Regex(DeviceLogic.GOOGLE_TALKBACK_SERVICE + "|" + DeviceLogic.SAMSUNG_TALKBACK_SERVICE + "|" + DeviceLogic.AMAZON_ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> activeServices = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
        if (activeServices != null) {
            for (AccessibilityServiceInfo i : activeServices) {
                if (regex.matches(i.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every flag starts false and stays false when its setting is missing, because each
     * SettingNotFoundException is swallowed. A null context returns null, which getData then
     * leaves out.
     */
    public Map<String, String> getAccessibilitySettings() {
        Context context = mContext;
        if (context == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Map<String, String> mapValues = new HashMap<String, String>();
        boolean voiceOverEnabled = isVoiceOverEnabled();
        // This default is reported as the text size when the font scale setting cannot be read.
        Float font_scale = 1f;

        boolean largeText = false;
        try {
            // Only a scale above 1.0 marks large text: 1.15 gives true, while 1.0 or 0.85 gives
            // false.
            font_scale = Settings.System.getFloat(contentResolver, Settings.System.FONT_SCALE);
            if (font_scale != null && font_scale > 1.0) {
                largeText = true;
            }
        } catch (Settings.SettingNotFoundException e) {
        }

        boolean highContrast = false;
        try {
            Integer contrastSetting = Settings.Secure.getInt(contentResolver, "high_text_contrast_enabled");
            if (contrastSetting != null && contrastSetting > 0) {
                highContrast = true;
            }
        } catch (Settings.SettingNotFoundException e) {
        }

        boolean zoom = false;
        try {
            Integer zoomSetting = Settings.Secure.getInt(contentResolver, "accessibility_display_magnification_enabled");
            if (zoomSetting != null && zoomSetting > 0) {
                zoom = true;
            }
        } catch (Settings.SettingNotFoundException e) {
        }

        boolean inverter = false;
        Integer inverterSetting = null;
        try {
            // inverterSetting stays null only when this read threw, and that is the case the
            // fallback below depends on.
            inverterSetting = Settings.Secure.getInt(contentResolver, "accessibility_display_inversion_enabled");
            if (inverterSetting != null && inverterSetting > 0) {
                inverter = true;
            }
        } catch (Settings.SettingNotFoundException e) {
        }
        // Falls back to the system "high_contrast" value only when the secure inversion setting
        // was missing; either value above 0 sets the flag.
        if (inverterSetting == null) {
            try {
                inverterSetting = Settings.System.getInt(contentResolver, "high_contrast");
                if (inverterSetting != null && inverterSetting > 0) {
                    inverter = true;
                }
            } catch (Settings.SettingNotFoundException e) {
            }
        }

        boolean grey = false;
        try {
            // Both secure values must be present: greyscale is true only when the daltonizer is
            // enabled (above 0) and its mode value equals 0. If either read throws, grey stays
            // false.
            Integer daltonizerEnabledSetting = Settings.Secure.getInt(contentResolver, DeviceLogic.ACCESSIBILITY_DISPLAY_DALTONIZER_ENABLED);
            Integer daltonizerSetting = Settings.Secure.getInt(mContext.getContentResolver(), DeviceLogic.ACCESSIBILITY_DISPLAY_DALTONIZER);
            if (daltonizerEnabledSetting != null && daltonizerEnabledSetting > 0 &&
                    daltonizerSetting != null && daltonizerSetting == 0) {
                grey = true;

            }
        } catch (Settings.SettingNotFoundException e) {
        }

        // This value, not the earlier read, is what TEXT_SIZE reports; if it is missing, the
        // earlier value or 1f stands.
        try {
            font_scale = Settings.System.getFloat(contentResolver, Settings.System.FONT_SCALE);
        } catch (Settings.SettingNotFoundException e) {
        }

        boolean reduceMotion = false;
        try {
            // Multiplies the three animation scales, so any one at 0 gives a product of 0 and
            // marks reduced motion: 1 × 0 × 1 = 0 gives true, while 1 × 0.5 × 1 = 0.5 gives false.
            // If any of the three is missing, the flag stays false.
            Float w = Settings.System.getFloat(contentResolver, Settings.System.WINDOW_ANIMATION_SCALE);
            Float t = Settings.System.getFloat(contentResolver, Settings.System.TRANSITION_ANIMATION_SCALE);
            Float a = Settings.System.getFloat(contentResolver, "animator_duration_scale");

            if ((w * a * t) <= 0) {
                reduceMotion = true;
            }
        } catch (Settings.SettingNotFoundException e) {
        }

        boolean talkback = isTalkBackEnabled();
        mapValues.put(AccessibilitySettings.VOICEOVER.value(), String.valueOf(voiceOverEnabled));
        mapValues.put(AccessibilitySettings.LARGE_TEXT.value(), String.valueOf(largeText));
        mapValues.put(AccessibilitySettings.HIGH_CONTRAST.value(), String.valueOf(highContrast));
        mapValues.put(AccessibilitySettings.ZOOM.value(), String.valueOf(zoom));
        mapValues.put(AccessibilitySettings.INVERT_COLORS.value(), String.valueOf(inverter));
        // Collects the ids of enabled spoken-feedback services, skipping null entries and stopping
        // at 20. The SERVICES key is set only when that list is non-empty, as List.toString text
        // such as "[a, b]".
        final AccessibilityManager am = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> activeServices = null;
        if (am != null) {
            activeServices = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
            if (activeServices != null && !activeServices.isEmpty()) {
                List<String> services = new ArrayList<String>();
                for (AccessibilityServiceInfo i : activeServices) {
                    if (i != null && services.size() < 20) {
                        services.add(i.getId());
                    }
                }
                mapValues.put(AccessibilitySettings.SERVICES.value(), services.toString());
            }
        }
        // Flags are stored as "true" or "false", and the text size as Float text such as "1.0" or
        // "1.15".
        mapValues.put(AccessibilitySettings.GREYSCALE.value(), String.valueOf(grey));
        mapValues.put(AccessibilitySettings.TEXT_SIZE.value(), String.valueOf(font_scale));
        mapValues.put(AccessibilitySettings.REDUCE_MOTION.value(), String.valueOf(reduceMotion));
        mapValues.put(AccessibilitySettings.TALKBACK.value(), String.valueOf(talkback));

        return mapValues;
    }

    /**
     * Blocks while asking Google Play services for the advertising id. The id goes in through
     * setAndroidDeviceId, so only the live visit's device gets it, not the persisted copy. If the
     * visit is gone by then, the resulting NullPointerException lands in the last catch and is
     * only logged.
     */
    public void getIdThread() {
        try {

            AdvertisingIdClient.Info adInfo = null;

            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);

            if (adInfo != null) {
                String id = adInfo.getId();
                Analytics.getInstance().getVisit().getDevice().setAndroidDeviceId(id);
            }
        } catch (IOException e) {
            // Unrecoverable error connecting to Google Play services.
            LogUtils.LOGE(LOG_TAG, e.getMessage(), e);

        } catch (GooglePlayServicesNotAvailableException e) {
            // Google Play services is not available entirely.
            LogUtils.LOGE(LOG_TAG, e.getMessage(), e);
        } catch (GooglePlayServicesRepairableException e) {
            // Google Play Services is not available
            LogUtils.LOGE(LOG_TAG, e.getMessage(), e);
        } catch (Exception e) {
            LogUtils.LOGE(LOG_TAG, e.getMessage(), e);
        }

    }

    /**
     * Yields "Android " plus the release string, for example "Android 13".
     */
    public String getOperatingSystem() {
        return "Android " + Build.VERSION.RELEASE;
    }

}
