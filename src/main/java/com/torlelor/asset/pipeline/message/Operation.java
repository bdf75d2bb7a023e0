/*
 * Records the details of one user action (type, toggle state, success flag, user entry, screen
 * switch, recording, reminder, preference, billing and other values) as an analytics model that
 * flattens into a key/value map through getData. Gson serializes each field under the same
 * constant that getData uses as its map key. Callers build an Operation through one of the
 * overloaded constructors or through setters. putData merges another Operation's set fields into
 * this one. The persist methods set a field here and copy it onto the Operation of the persisted
 * model returned by Analytics.getInstance(), when that model exists.
 */
package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Details of action taken
 */

public class Operation extends BaseModel {

    /**
     * Each constant is both the Gson serialized name of its field and the key that getData writes
     * into the map, so the two outputs stay aligned.
     */
    static final String ADD_ON_SELECTED_KEY = "addOnsSelected";
    static final String ADITIONAL_INFORMATION_KEY = "additionalInformation";
    static final String BILLING_KEY = "billing";
    static final String DVR_OPERATION_KEY = "dvrOperation";
    static final String INT_VALUE_KEY = "intValue";
    static final String OPERATION_TYPE_KEY = "operationType";
    static final String RECORDING_OPTIONS_KEY = "recordingOptions";
    static final String REMINDER_OPTIONS_KEY = "reminderOptions";
    static final String SUCCESS_KEY = "success";
    static final String SWITCH_SCREEN_DIRECTION_KEY = "switchScreenDirection";
    static final String SWITCH_SCREEN_ID_KEY = "switchScreenId";
    static final String TOGGLE_STATE_KEY = "toggleState";
    static final String USER_ENTRY_KEY = "userEntry";
    static final String USER_PREFERENCES_SELECTIONS_KEY = "userPreferencesSelections";
    static final String USER_PREFERENCE_CATEGORY_KEY = "userPreferenceCategory";

    @SerializedName(ADD_ON_SELECTED_KEY)
    private Map<String, String> mAdOnSelected;

    @SerializedName(OPERATION_TYPE_KEY)
    private String mOperationType;

    @SerializedName(TOGGLE_STATE_KEY)
    private Boolean mToggleState;

    @SerializedName(USER_ENTRY_KEY)
    private UserEntry mUserEntry;

    @SerializedName(SUCCESS_KEY)
    private Boolean mSuccess;

    @SerializedName(DVR_OPERATION_KEY)
    private String mDvrOperation;

    @SerializedName(SWITCH_SCREEN_DIRECTION_KEY)
    private String mSwitchScreenDirection;

    @SerializedName(SWITCH_SCREEN_ID_KEY)
    private String mSwitchScreenId;

    /**
     * Unlike the other option maps, this map takes values of any type, and getData passes it
     * through unchanged.
     */
    @SerializedName(RECORDING_OPTIONS_KEY)
    private Map<String, Object> recordingOptions;

    @SerializedName(USER_PREFERENCE_CATEGORY_KEY)
    private String userPreferenceCategory;

    @SerializedName(USER_PREFERENCES_SELECTIONS_KEY)
    private List<String> userPreferencesSelections;

    @SerializedName(REMINDER_OPTIONS_KEY)
    private Map<String, String> reminderOptions;

    @SerializedName(BILLING_KEY)
    private Billing billing;

    @SerializedName(ADITIONAL_INFORMATION_KEY)
    private String additionalInformation;

    @SerializedName(INT_VALUE_KEY)
    private Integer intValue;

    @Override
    public HashMap<String, Object> getData() {
        if (mToggleState != null) {
            mData.put(TOGGLE_STATE_KEY, mToggleState);
        }
        if (mOperationType != null) {
            mData.put(OPERATION_TYPE_KEY, mOperationType);
        }
        // A default constructor leaves an empty UserEntry in place, so this test keeps the key out
        // of the map until the entry actually holds data.
        if (mUserEntry != null && !mUserEntry.getData().isEmpty()) {
            mData.put(USER_ENTRY_KEY, mUserEntry.getData());
        }
        if (mSuccess != null) {
            mData.put(SUCCESS_KEY, mSuccess);
        }
        if (mDvrOperation != null) {
            mData.put(DVR_OPERATION_KEY, mDvrOperation);
        }
        if (mSwitchScreenDirection != null) {
            mData.put(SWITCH_SCREEN_DIRECTION_KEY, mSwitchScreenDirection);
        }
        if (mSwitchScreenId != null) {
            mData.put(SWITCH_SCREEN_ID_KEY, mSwitchScreenId);
        }
        if (mAdOnSelected != null && !mAdOnSelected.isEmpty()) {
            mData.put(ADD_ON_SELECTED_KEY, mAdOnSelected);
        }
        if (recordingOptions != null && !recordingOptions.isEmpty()) {
            mData.put(RECORDING_OPTIONS_KEY, recordingOptions);
        }
        if (userPreferenceCategory != null) {
            mData.put(USER_PREFERENCE_CATEGORY_KEY, userPreferenceCategory);
        }
        if (userPreferencesSelections != null && !userPreferencesSelections.isEmpty()) {
            mData.put(USER_PREFERENCES_SELECTIONS_KEY, userPreferencesSelections);
        }
        if (reminderOptions != null && !reminderOptions.isEmpty()) {
            mData.put(REMINDER_OPTIONS_KEY, reminderOptions);
        }
        // Billing is treated like UserEntry: it is stored as its data map, not as the object, and
        // skipped when that map is empty.
        if (billing != null && !billing.getData().isEmpty()) {
            mData.put(BILLING_KEY, billing.getData());
        }
        if (additionalInformation != null) {
            mData.put(ADITIONAL_INFORMATION_KEY, additionalInformation);
        }
        if (intValue != null) {
            mData.put(INT_VALUE_KEY, intValue);
        }
        return mData;
    }

    /**
     * Each persist method assigns the field here, then mirrors the value onto the persisted
     * model's Operation through its plain setter. It does nothing more when getPersisted() returns
     * null.
     */
    public void persistSuccess(Boolean success) {
        this.mSuccess = success;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getOperation().setSuccess(success);
        }
    }

    public void persistToggleState(Boolean state) {
        this.mToggleState = state;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getOperation().setToggleState(state);
        }
    }

    public void persistType(String type) {
        this.mOperationType = type;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getOperation().setOperationType(type);
        }
    }

    public void persistUserEntry(UserEntry entry) {
        mUserEntry = entry;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getOperation().setUserEntry(entry);
        }
    }

    public void putData(Operation operation) {
        // Copies into this Operation every field that is set on the other one, overwriting the
        // current values. Fields that are unset there keep their current values here. For example,
        // if this has success true and the other has success null and operation type "record", the
        // result has success true and type "record". The maps and nested models are shared by
        // reference, not copied. userPreferenceCategory, userPreferencesSelections and
        // reminderOptions are not merged.
        if (operation.getToggleState() != null) {
            mToggleState = operation.getToggleState();
        }
        if (operation.getOperationType() != null) {
            mOperationType = operation.getOperationType();
        }
        if (operation.getAdOnSelected() != null && !operation.getAdOnSelected().isEmpty()) {
            mAdOnSelected = operation.getAdOnSelected();
        }
        if (operation.getUserEntry() != null && !operation.getUserEntry().getData().isEmpty()) {
            mUserEntry = operation.getUserEntry();
        }
        if (operation.getSuccess() != null) {
            mSuccess = operation.getSuccess();
        }
        if (operation.getDvrOperation() != null) {
            mDvrOperation = operation.getDvrOperation();
        }
        if (operation.getSwitchScreenDirection() != null) {
            mSwitchScreenDirection = operation.getSwitchScreenDirection();
        }
        if (operation.getSwitchScreenId() != null) {
            mSwitchScreenId = operation.getSwitchScreenId();
        }
        // recordingOptions is taken whenever it is non-null, even when it is empty, while the
        // add-on map above requires at least one entry.
        if (operation.recordingOptions != null) {
            recordingOptions = operation.recordingOptions;
        }
        if (operation.getBilling() != null && !operation.getBilling().getData().isEmpty()) {
            billing = operation.getBilling();
        }
        // The test reads the field directly while the assignment goes through the getter. Both
        // yield the same value.
        if (operation.additionalInformation != null) {
            this.additionalInformation = operation.getAdditionalInformation();
        }
        if (operation.intValue != null) {
            this.intValue = operation.intValue;
        }
    }

    /**
     * The constructors that take no UserEntry start with a fresh empty one, so getUserEntry
     * returns non-null on these paths.
     */
    public Operation() {
        mUserEntry = new UserEntry();
    }

    public Operation(String operationType) {
        mUserEntry = new UserEntry();
        this.mOperationType = operationType;
    }

    public Operation(Boolean success) {
        mUserEntry = new UserEntry();
        this.mSuccess = success;
    }

    /**
     * Stores the given entry as is. A null argument leaves mUserEntry null, and getData then skips
     * the user entry key.
     */
    public Operation(UserEntry userEntry) {
        UserEntry mUserEntry = new UserEntry();
        this.mUserEntry = userEntry;
    }

    public Operation(String operationType, Integer intValue) {
        mUserEntry = new UserEntry();
        this.mOperationType = operationType;
        this.intValue = intValue;
    }

    /**
     * This overload and the next both take a String and a Boolean. The argument order alone
     * selects which one runs: (type, success) sets the success flag, while (toggleState, type)
     * sets the toggle state.
     */
    public Operation(String type, Boolean success) {
        mUserEntry = new UserEntry();
        this.mOperationType = type;
        this.mSuccess = success;
    }

    public Operation(Boolean toggleState, String type) {
        mUserEntry = new UserEntry();
        this.mOperationType = type;
        this.mToggleState = toggleState;
    }

    /**
     * Sets type, toggle state, user entry and success together. The user entry is taken directly
     * from the argument, so it may be null.
     */
    public Operation(String type, UserEntry userEntry, Boolean toggleState, Boolean success) {
        UserEntry mUserEntry = new UserEntry();
        this.mOperationType = type;
        this.mToggleState = toggleState;
        this.mUserEntry = userEntry;
        this.mSuccess = success;
    }

    /**
     * The getters return the stored references, so a caller that changes a returned map or list
     * changes this Operation's data as well.
     */
    public Map<String, String> getAdOnSelected() {
        return mAdOnSelected;
    }

    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public Billing getBilling() {
        return billing;
    }

    public String getDvrOperation() {
        return mDvrOperation;
    }

    public Integer getIntValue() {
        return intValue;
    }

    public String getOperationType() {
        return mOperationType;
    }

    public Map<String, Object> getRecordingOptions() {
        return recordingOptions;
    }

    public Map<String, String> getReminderOptions() {
        return reminderOptions;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public String getSwitchScreenDirection() {
        return mSwitchScreenDirection;
    }

    public String getSwitchScreenId() {
        return mSwitchScreenId;
    }

    public Boolean getToggleState() {
        return mToggleState;
    }

    public UserEntry getUserEntry() {
        return mUserEntry;
    }

    public String getUserPreferenceCategory() {
        return userPreferenceCategory;
    }

    public List<String> getUserPreferencesSelections() {
        return userPreferencesSelections;
    }

    /**
     * The setters assign the field only. They do not mirror the value onto the persisted model the
     * way the persist methods do.
     */
    public void setAdOnSelected(Map<String, String> adOnSelected) {
        this.mAdOnSelected = adOnSelected;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public void setBilling(Billing billing) {
        this.billing = billing;
    }

    public void setDvrOperation(String dvrOperation) {
        this.mDvrOperation = dvrOperation;
    }

    public void setIntValue(Integer intValue) {
        this.intValue = intValue;
    }

    public void setOperationType(String operationType) {
        this.mOperationType = operationType;
    }

    public void setRecordingOptions(Map<String, Object> recordingOptions) {
        this.recordingOptions = recordingOptions;
    }

    public void setReminderOptions(Map<String, String> reminderOptions) {
        this.reminderOptions = reminderOptions;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }

    public void setSwitchScreenDirection(String switchScreenDirection) {
        this.mSwitchScreenDirection = switchScreenDirection;
    }

    public void setSwitchScreenId(String switchScreenId) {
        this.mSwitchScreenId = switchScreenId;
    }

    public void setToggleState(Boolean toggleState) {
        this.mToggleState = toggleState;
    }

    public void setUserEntry(UserEntry userEntry) {
        this.mUserEntry = userEntry;
    }

    public void setUserPreferenceCategory(String userPreferenceCategory) {
        this.userPreferenceCategory = userPreferenceCategory;
    }

    public void setUserPreferencesSelections(List<String> userPreferencesSelections) {
        this.userPreferencesSelections = userPreferencesSelections;
    }
}
