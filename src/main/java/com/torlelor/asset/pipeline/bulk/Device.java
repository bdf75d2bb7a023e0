/*
 * Holds one device record for Gson, with each field tagged by the JSON key kept in a matching
 * constant. getData turns those fields back into a map under the same keys, leaving out nulls,
 * empty vendor-id and settings maps, and a linked device whose own map is empty. Plain setters
 * change only this object. Each persist method changes this object and then, when Analytics has a
 * persisted copy, writes the same value to the device of that copy's visit, so both records agree.
 * DeviceLogic fills the current visit's device through these persist methods.
 */
package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class Device extends BaseModel {

    /**
     * Each key is used twice, as the Gson field name and as the map key in getData, so the JSON
     * form and the map form of a device share one set of names.
     */
    static final String DEVICE_TYPE_KEY = "deviceType";
    static final String DEVICE_BUILD_KEY = "deviceBuild";
    static final String MODEL_KEY = "model";
    static final String OPERATING_SYSTEM_KEY = "operatingSystem";
    static final String UUID_KEY = "uuid";
    static final String AVAILABLE_STORAGE_KEY = "availableStorage";
    static final String VENDOR_ID_KEY = "vendorId";
    static final String DEVICE_FORM_FACTOR_KEY = "deviceFormFactor";
    static final String LINKED_DEVICE_KEY = "linkedDevice";
    static final String MANUFACTURER_KEY = "manufacturer";
    static final String PLAYER_DETAILS_KEY = "playerDetails";
    static final String SETTINGS_KEY = "settings";
    static final String ANDROID_DEVIICE_ID = "androidDeviceId";

    @SerializedName(DEVICE_TYPE_KEY)
    private String mDeviceType;

    @SerializedName(DEVICE_BUILD_KEY)
    private String mDeviceBuild;
    @SerializedName(MODEL_KEY)
    private String mModel;

    @SerializedName(OPERATING_SYSTEM_KEY)
    private String mOperatingSystem;

    @SerializedName(UUID_KEY)
    private String mUuid;

    @SerializedName(AVAILABLE_STORAGE_KEY)
    private String mAvailableStorage;

    /**
     * Every constructor starts this as a non-null map, but setVendorId and persistVendorId accept
     * whatever reference they are given, null included.
     */
    @SerializedName(VENDOR_ID_KEY)
    private Map<String, Object> mVendorId;

    @SerializedName(DEVICE_FORM_FACTOR_KEY)
    private String mDeviceFormFactor;

    /**
     * Each constructor starts this as a fresh LinkedDevice, except the one taking a LinkedDevice,
     * which ends up holding the caller's argument.
     */
    @SerializedName(LINKED_DEVICE_KEY)
    private LinkedDevice mLinkedDevice;

    @SerializedName(MANUFACTURER_KEY)
    private String manufacturer;

    /**
     * No constructor fills this, so it stays null until setSettings is called.
     */
    @SerializedName(SETTINGS_KEY)
    private Map<String, String> settings;

    @SerializedName(PLAYER_DETAILS_KEY)
    private String playerDetails;

    @SerializedName(ANDROID_DEVIICE_ID)
    private String androidDeviceId;

    /**
     * Gives the vendor map and linked device non-null starting values, so persistVendorIdValue can
     * put into the map straight away and getData has a linked device to test.
     */
    public Device() {
        mVendorId = new HashMap<>();
        mLinkedDevice = new LinkedDevice();
    }


    @Override
    public HashMap<String, Object> getData() {
        // Builds a new map on each call, so callers may change it without touching this device;
        // the vendor and settings maps go in by reference, though, not as copies.
        HashMap<String, Object> returnData = new HashMap<>();
        // An empty vendor map counts as absent, so a device whose vendor map was never filled
        // sends no vendorId key.
        if (mVendorId != null && !mVendorId.isEmpty()) {
            returnData.put(VENDOR_ID_KEY, mVendorId);
        }
        if (mDeviceFormFactor != null) returnData.put(DEVICE_FORM_FACTOR_KEY, mDeviceFormFactor);
        if (mDeviceType != null) returnData.put(DEVICE_TYPE_KEY, mDeviceType);
        if (mModel != null) returnData.put(MODEL_KEY, mModel);
        if (mOperatingSystem != null) returnData.put(OPERATING_SYSTEM_KEY, mOperatingSystem);
        if (mUuid != null) returnData.put(UUID_KEY, mUuid);
        if (mAvailableStorage != null) returnData.put(AVAILABLE_STORAGE_KEY, mAvailableStorage);
        if (mDeviceBuild != null) returnData.put(DEVICE_BUILD_KEY, mDeviceBuild);
        // The linked device is kept only when its own map has entries, and that map, not the
        // object, is what goes into the result.
        if (mLinkedDevice != null && !mLinkedDevice.getData().isEmpty()) {
            returnData.put(LINKED_DEVICE_KEY, mLinkedDevice.getData());
        }
        if (manufacturer != null) returnData.put(MANUFACTURER_KEY, manufacturer);
        // Settings are left out when null, as they are after construction, or when empty.
        if (settings != null && !settings.isEmpty()) returnData.put(SETTINGS_KEY, settings);
        if (playerDetails != null) returnData.put(PLAYER_DETAILS_KEY, playerDetails);
        if (androidDeviceId != null) returnData.put(ANDROID_DEVIICE_ID, androidDeviceId);
        return returnData;
    }

    /**
     * Sets the live value first, then mirrors it to the persisted visit's device when a persisted
     * copy exists; with none, only this object changes. The persist methods below follow the same
     * two steps.
     */
    public void persistAvailableStorage(String availableStorage) {
        this.mAvailableStorage = availableStorage;
        if (Analytics.getInstance().getPersisted() != null) Analytics.getInstance().getPersisted().getVisit().getDevice().setAvailableStorage(availableStorage);
    }

    public void persistFormFactor(String formFactor) {
        this.mDeviceFormFactor = formFactor;
        if (Analytics.getInstance().getPersisted() != null) Analytics.getInstance().getPersisted().getVisit().getDevice().setDeviceFormFactor(formFactor);
    }

    public void persistLinkedDevice(LinkedDevice linkedDevice) {
        this.mLinkedDevice = linkedDevice;
        if (Analytics.getInstance().getPersisted() != null) Analytics.getInstance().getPersisted().getVisit().getDevice().setLinkedDevice(linkedDevice);
    }

    public void persistManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        if (Analytics.getInstance().getPersisted() != null) Analytics.getInstance().getPersisted().getVisit().getDevice().setManufacturer(manufacturer);
    }
    
    public void persistModel(String model) {
        this.mModel = model;
        if (Analytics.getInstance().getPersisted() != null) Analytics.getInstance().getPersisted().getVisit().getDevice().setModel(model);
    }

    public void persistOperatingSystem(String operatingSystem) {
        this.mOperatingSystem = operatingSystem;
        if (Analytics.getInstance().getPersisted() != null) Analytics.getInstance().getPersisted().getVisit().getDevice().setOperatingSystem(operatingSystem);
    }

    public void persistType(String deviceType) {
        this.mDeviceType = deviceType;
        if (Analytics.getInstance().getPersisted() != null) Analytics.getInstance().getPersisted().getVisit().getDevice().setDeviceType(deviceType);
    }

    public void persistUuid(String shaUUID) {
        this.mUuid = shaUUID;
        if (Analytics.getInstance().getPersisted() != null) Analytics.getInstance().getPersisted().getVisit().getDevice().setUuid(shaUUID);
    }

    /**
     * Replaces the vendor map with the caller's map; passing null makes a later
     * persistVendorIdValue throw NullPointerException on the put.
     */
    public void persistVendorId(HashMap<String, Object> vendorIdHashMap) {
        this.mVendorId = vendorIdHashMap;
        if (Analytics.getInstance().getPersisted() != null) Analytics.getInstance().getPersisted().getVisit().getDevice().setVendorId(vendorIdHashMap);
    }

    /**
     * Adds one entry rather than replacing the map, putting into this device's vendor map and the
     * persisted device's map directly, so both maps must be non-null.
     */
    public void persistVendorIdValue(String key,String vendorIdValue) {
        this.mVendorId.put(key,vendorIdValue);
        if (Analytics.getInstance().getPersisted() != null) Analytics.getInstance().getPersisted().getVisit().getDevice().getVendorId().put(key,vendorIdValue);
    }

    /**
     * Leaves every field but playerDetails, the vendor map and the linked device null, so getData
     * gives playerDetails plus any entries of the new linked device.
     */
    public Device(String playerDetails) {
        this.mVendorId = new HashMap<>();
        this.mLinkedDevice = new LinkedDevice();
        this.playerDetails = playerDetails;
    }

    /**
     * The linked device built first is replaced by the argument, so a null argument leaves
     * mLinkedDevice null and getData skips it.
     */
    public Device(LinkedDevice linkedDevice) {
        this.mVendorId = new HashMap<>();
        this.mLinkedDevice = new LinkedDevice();
        this.mLinkedDevice = linkedDevice;
    }

    /**
     * A null vendor map is swapped for an empty one, keeping persistVendorIdValue usable; form
     * factor, build, manufacturer and the other fields stay null.
     */
    public Device(String deviceType, String model, String operatingSystem, String shaUUID, String availableStorage, HashMap<String, Object> vendorIdHashMap) {
        this.mDeviceType = deviceType;
        this.mModel = model;
        this.mOperatingSystem = operatingSystem;
        this.mUuid = shaUUID;
        this.mAvailableStorage = availableStorage;
        this.mVendorId = vendorIdHashMap != null ? vendorIdHashMap : new HashMap<>();
        this.mLinkedDevice = new LinkedDevice();
    }

    public String getAndroidDeviceId() {
        return this.androidDeviceId;
    }

    public String getAvailableStorage() {
        return this.mAvailableStorage;
    }

    public String getDeviceBuild() {
        return this.mDeviceBuild;
    }

    public String getDeviceFormFactor() {
        return this.mDeviceFormFactor;
    }

    public String getDeviceType() {
        return this.mDeviceType;
    }

    public LinkedDevice getLinkedDevice() {
        return this.mLinkedDevice;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public String getModel() {
        return this.mModel;
    }

    public String getOperatingSystem() {
        return this.mOperatingSystem;
    }

    public String getPlayerDetails() {
        return this.playerDetails;
    }

    public Map<String, String> getSettings() {
        return this.settings;
    }

    public String getUuid() {
        return this.mUuid;
    }

    /**
     * Returns the live map, so putting into it changes what getData reports for this device.
     */
    public Map<String, Object> getVendorId() {
        return this.mVendorId;
    }

    public void setAndroidDeviceId(String androidDeviceId) {
        this.androidDeviceId = androidDeviceId;
    }

    public void setAvailableStorage(String availableStorage) {
        this.mAvailableStorage = availableStorage;
    }

    public void setDeviceBuild(String deviceBuild) {
        this.mDeviceBuild = deviceBuild;
    }

    public void setDeviceFormFactor(String deviceFormFactor) {
        this.mDeviceFormFactor = deviceFormFactor;
    }

    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    public void setLinkedDevice(LinkedDevice linkedDevice) {
        this.mLinkedDevice = linkedDevice;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.mOperatingSystem = operatingSystem;
    }

    public void setPlayerDetails(String playerDetails) {
        this.playerDetails = playerDetails;
    }

    public void setSettings(Map<String, String> settings) {
        this.settings = settings;
    }

    public void setUuid(String uuid) {
        this.mUuid = uuid;
    }

    /**
     * Accepts null, unlike the six-argument constructor, which replaces a null map with an empty
     * one.
     */
    public void setVendorId(Map<String, Object> vendorIdHashMap) {
        this.mVendorId = vendorIdHashMap;
    }

}
