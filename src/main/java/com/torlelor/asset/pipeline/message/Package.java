/*
 * Builds one analytics event payload from an event type, a loose data map and a State. The main
 * constructor first fills a new Message from a passed Message or from map keys with defaults. It
 * then picks the Feature to attach by merging it with the feature kept in the Analytics persisted
 * message, and finally fills the Operation and Application parts according to the event type.
 * Constructors read and change that shared persisted message, the static sequence counter and the
 * static sClearFeture flag, so the order in which packages are built matters. getData later nests
 * each non-empty part's map under the fixed keys below.
 */
package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.Persisted;
import com.torlelor.asset.pipeline.base.BaseModel;
import com.torlelor.asset.pipeline.constants.Action;
import com.torlelor.asset.pipeline.constants.Categories;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.constants.Flow;
import com.torlelor.asset.pipeline.state.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ACN Asset Pipeline Message Package Model
 * <p/>
 */
public class Package extends BaseModel {

    /**
     * Keys under which getData nests each part's own map inside the inherited mData.
     */
    final static String APPLICATION_KEY = "application";
    final static String MESSAGE_KEY = "message";
    final static String STATE_KEY = "state";
    final static String OPERATION_KEY = "operation";
    final static String CUSTOM_KEY = "custom";
    private static final String LOG_TAG = Package.class.getSimpleName();
    /**
     * Shared by all instances: each package built by the main constructor takes the current value
     * and increments it, until resetSequence sets it back to zero.
     */
    private static int sSequenceNumber = 0;
    /**
     * One-shot switch read by the main constructor: the next package built with a feature clears
     * the persisted feature and context, then sets this back to false.
     */
    public static boolean sClearFeture = false;
    private Application mApplication;
    private Message mMessage;
    /**
     * Changed and read only through the accessors shown here.
     */
    private boolean mIsMessageRejected = false;
    private State mState;
    private Operation mOperation;
    private CustomEvent mCustomEvent;

    public Package() {
    }

    /**
     * This method check to see it's necessary to override feature Object from cache
     */
    private boolean processFeature(String context,Feature feature) {

        // Returns true only when both arguments are non-null, the persisted message's context
        // equals context, and a persisted feature exists. In that case the new feature's step data
        // is merged into that cached feature in place. For example, with completed [A] and cached
        // step name A, a new step B sets changed to true and gives [A, B], while a new step A sets
        // changed to false and leaves the list alone.
        if (context!= null && feature != null) {
        Message message = Analytics.getInstance().getPersisted().getMessage();
        if (message != null && message.getContext() != null && message.getContext().equals(context)) {
            Feature cachedFeature = message.getFeature();
            if (cachedFeature != null) {
                // if there is no transaction id we generate one for the entire feature flow.

                if (cachedFeature.getTransactionId() == null) {
                    // Built as visitId|millis only once; because the cached object is changed in
                    // place, later calls keep the same id.
                    cachedFeature.setTransactionId(Analytics.getInstance().getVisit().getVisitId() + "|" + System.currentTimeMillis());
                }
                // When the cached list exists, that same list object is used, so the adds below
                // change the cached feature directly.
                List<String> completedSteps = null;
                if (cachedFeature.getCompletedSteps() != null) {
                    completedSteps = cachedFeature.getCompletedSteps();
                }else{
                    completedSteps = new ArrayList<>();
                }
                if (feature.getFeatureStepName() != null ) {

                    // if the completed steps is empty we add the featuerStepName
                    if (completedSteps.isEmpty()) {
                        completedSteps.add(feature.getFeatureStepName());
                       cachedFeature.setFeatureStepChanged(true);
                    }else{
                        // The step is compared with the cached step name, not with the last entry
                        // of the completed list.
                        if (feature.getFeatureStepName().equals(cachedFeature.getFeatureStepName())) {
                            cachedFeature.setFeatureStepChanged(false);
                        } else {
                            cachedFeature.setFeatureStepChanged(true);
                            completedSteps.add(feature.getFeatureStepName());
                        }
                    }
                    // Stored after the comparison so that the next call compares against this
                    // step.
                    cachedFeature.setFeatureStepName(feature.getFeatureStepName());
                }

                cachedFeature.setCompletedSteps(completedSteps);
                // Current step and step count are copied even when null, which overwrites the
                // cached values.
                cachedFeature.setCurrentStep(feature.getCurrentStep());
                cachedFeature.setNumberOfSteeps(feature.getNumberOfSteeps());

                return true;
            }
        }
        }
        return false;
    }



    /**
     * Uses a ready Error under "error" when that key is present. Otherwise it builds an Error from
     * the four optional keys, each null when absent, so even null data yields an Application. Only
     * an "error" key mapped to null leaves mApplication null.
     */
    private void putApplicationError(Map data) {
        Error error = null;
        if (data != null && data.containsKey("error")) {
            error = (Error) data.get("error");
        } else {
            String errorType = null;
            if (data != null && data.containsKey("errorType")) {
                errorType = (String) data.get("errorType");
            }
            String errorCode = null;
            if (data != null && data.containsKey("errorCode")) {
                errorCode = (String) data.get("errorCode");
            }
            Map errorExtras = null;
            if (data != null && data.containsKey("errorExtras")) {
                errorExtras = (Map) data.get("errorExtras");
            }
            String errorMessage = null;
            if (data != null && data.containsKey("errorMessage")) {
                errorMessage = (String) data.get("errorMessage");
            }

            error = new Error(errorType, errorCode, errorExtras, errorMessage);
        }

        // Cleared first so that an Application set earlier does not survive when no error is
        // found.
        mApplication = null;
        if (error != null) {
            mApplication = new Application(error);
        }
    }

    private void putOperation(Map data) {

        // Replaces whatever mOperation held, including a value set through setOperation, with the
        // map's "operation" entry or null.
        mOperation = null;
        if (data != null && data.containsKey("operation")) {
            mOperation = (Operation) data.get("operation");
        }
    }

    /**
     * Writes only parts that are non-null and non-empty and never removes a key, so an entry from
     * an earlier call stays in mData even if that part is empty now.
     */
    @Override
    public HashMap<String, Object> getData() {

        // load the state data
        if (mState != null && !mState.getData().isEmpty()) {
            mData.put(STATE_KEY, mState.getData());
        }

        // load the operation data
        if (mOperation != null && !mOperation.getData().isEmpty()) {
            mData.put(OPERATION_KEY, mOperation.getData());
        }

        // load the application data
        if (mApplication != null && !mApplication.getData().isEmpty()) {
            mData.put(APPLICATION_KEY, mApplication.getData());
        }

        if (mMessage != null && !mMessage.getData().isEmpty()) {
            mData.put(MESSAGE_KEY, mMessage.getData());
        }
        //load the custom event data
        if (mCustomEvent != null && !mCustomEvent.getData().isEmpty()) {
            mData.put(CUSTOM_KEY, mCustomEvent.getData());
        }
        return mData;
    }



    /**
     * Merges a feature from the tvod flow with the cached feature and updates newFeature in place.
     * It also stores a deep copy of the result as the new cached feature.
     */
    void processTvodFlow(Feature newFeature) {

        //check to see if this is the first message of a flow.
        //Example of first step minioverlay, TVAuth, ATC etc
        if( newFeature == null){
            return;
        }

        Feature persistedFeature = Analytics.getInstance().getPersisted().getMessage().getFeature();
        String newFeatureStep = newFeature.getFeatureStepName();
        // Marks the feature so that later packages sent without a feature reuse the cached copy.
        newFeature.setPersisted(true);

        List<String> completedSteps = null;
        String transactionID = null;

        if (persistedFeature != null) {
            // Cached Feature existence means that this is not the first step
            completedSteps = persistedFeature.getCompletedSteps();
            transactionID = persistedFeature.getTransactionId();
        }else{
            persistedFeature = new Feature();
        }

        // If no completed steps are found, create new list of completed steps and set transaction ID
        if (completedSteps == null || (newFeatureStep != null && newFeature.getCurrentStep() != null && newFeature.getCurrentStep() <= 1)) {
            // Create new completed steps list
            completedSteps = new ArrayList<>();
            transactionID = null;
        }

        // If no previous transaction, generate transaction ID based on UTC timestamp
        newFeature.setTransactionId((transactionID != null) ? transactionID : Analytics.getInstance().getVisit().getVisitId() + "|" + System.currentTimeMillis());

        // If a feature step name is found and completed steps list is empty or ends with another step, the feature step changed
        if (newFeatureStep != null
                && (completedSteps.isEmpty() || ! completedSteps.get(completedSteps.size()-1).equals(newFeatureStep))) {
            completedSteps.add(newFeatureStep);
            newFeature.setFeatureStepChanged(true);
        }
        // Otherwise the feature step is unchanged; fill in missing values from the persisted feature
        else {
            newFeature.setFeatureStepChanged(false);
            // On an unchanged step, values that are null or at most 0 are filled from the cached
            // feature. A freshly created Feature has nothing to supply, so they stay as they were.
            if(newFeature.getCurrentStep() ==null  ||  newFeature.getCurrentStep() <= 0 ) {
                if( persistedFeature.getCurrentStep() != null  )
                    newFeature.setCurrentStep(persistedFeature.getCurrentStep());
            }
            if(newFeature.getNumberOfSteeps() ==null  ||  newFeature.getNumberOfSteeps() <= 0 ) {
                if( persistedFeature.getNumberOfSteeps() != null  )
                    newFeature.setNumberOfSteps(persistedFeature.getNumberOfSteeps());
            }
            if (newFeature.getType() == null  ) {
                if( persistedFeature.getType() != null  )
                    newFeature.setType(persistedFeature.getType());
            }

            if (newFeatureStep == null) {
                if( persistedFeature.getFeatureStepName() != null  )
                    newFeature.setFeatureStepName(persistedFeature.getFeatureStepName());
            }

        }

        // Set completed steps list to parameters in new feature step
        newFeature.setCompletedSteps(completedSteps);

        // The cache gets a deep copy, while the caller attaches newFeature itself to its message.
        Feature deepcopyFeature = Feature.deepCopy(newFeature);
        // Update feature step in cache with the current or updated feature step for analytics call
        Analytics.getInstance().getPersisted().getMessage().setFeature(deepcopyFeature);
    }
    /**
     * @param eventType: The facilitator event type sent when the API was called.
     * @param data:      Map of values including but not necessary limited to objects for Operation, Application, or User.
     */
    public Package(Events eventType, HashMap<String, Object> data, State state) {
        // Steps run in this order: read the map and defaults, fill the message fields, resolve the
        // feature, handle the event type, then assign the sequence number.
        String category = null;
        String triggeredBy = null;
        String triggerUsing = null;

        // Read this early because the SELECT feature clearing below checks the operation type
        // before the event switch runs.
        mOperation = null;
        if (data != null && data.containsKey("operation")) {
            mOperation = (Operation) data.get("operation");
        }
        mMessage = new Message();
        mState = state;
        Message messageArg = null;
        // For each message field, a value in the passed Message wins over the loose map key or the
        // default.
        if (data != null && data.containsKey(MESSAGE_KEY)) {
            messageArg = (Message) data.get(MESSAGE_KEY);
        }

        //  category
        if (data != null && data.containsKey("category")) {

            category = (String) data.get("category");
        } else {
            // Category defaults to navigation and triggeredBy defaults to user; triggerUsing has
            // no default and may stay null.
            category = Categories.NAVIGATION.getName();
        }

        //  triggeredBy
        if (data != null && data.containsKey("triggeredBy")) {
            triggeredBy = (String) data.get("triggeredBy");
        } else {
            triggeredBy = Categories.USER.getName();
        }

        //  triggered Using
        if (data != null && data.containsKey("triggerUsing")) {
            triggerUsing = (String) data.get("triggerUsing");
        }
        // A value of another type under "customEvent" makes this cast throw ClassCastException.
        mCustomEvent = (data != null) ? (CustomEvent) data.get("customEvent") : null;
        // mMessage was created just above, so this branch always runs.
        if (mMessage != null) {
            // load the name into the message
            if (messageArg != null && messageArg.getName() != null) {
                mMessage.setName(messageArg.getName());
            } else {
                // A null eventType throws NullPointerException here, and the switch below also
                // needs it.
                mMessage.setName(eventType.getName());
            }


            /**
             *  Message.name     //Pass or default
             *  category  Defaulted
             *  triggeredBy
             *  triggeredUsing
             *  context
             *  feature
             *  timestamp
             */

            // load the category into the message
            if (messageArg != null && messageArg.getCategory() != null) {
                mMessage.setCategory(messageArg.getCategory());
            } else {
                mMessage.setCategory(category);
            }

            //load triggeredBy into message
            if (messageArg != null && messageArg.getTriggeredBy() != null) {
                mMessage.setTriggeredBy(messageArg.getTriggeredBy());
            } else {
                mMessage.setTriggeredBy(triggeredBy);
            }

            // load triggeredUsing into message
            if (messageArg != null && messageArg.getTriggeredUsing() != null) {
                mMessage.setTriggeredUsing(messageArg.getTriggeredUsing());
            } else {
                mMessage.setTriggeredUsing(triggerUsing);
            }

            /*********
             *
             * set context and feature
             *
             *
             */

            //load context into message
            if (messageArg != null && messageArg.getContext() != null) {
                // The passed Message's context comes first, then the "context" map key; a null
                // value leaves the context unset.
                mMessage.setContext(messageArg.getContext());
            } else if (data != null && data.containsKey("context")) {

                String context = (String) data.get("context");
                if( context != null) mMessage.setContext(context);
            }


            Feature  currentFeature = null;
            // The feature is taken from the passed Message first, then from the "feature" map key.
            if (messageArg != null && messageArg.getFeature() != null) {

                currentFeature = messageArg.getFeature();
            } else //load feature into message
                if (data != null && data.containsKey("feature")) {
                currentFeature = (Feature) data.get("feature");
            }
            // get the persisted feature
            Feature persistedFeature = Analytics.getInstance().getPersisted().getMessage().getFeature();

/**
 * if we get a feature
 */
           if(currentFeature != null){

               /**
                *  starting with tvod since it is least deviated flow
                *
                */
               if (mMessage.getContext() != null &&  mMessage.getContext().equals(Flow.tvodFlow.name())) {

                   // In the tvod flow the message carries the caller's feature object, and the
                   // cache holds a copy of it.
                   processTvodFlow(currentFeature);
                   mMessage.setFeature(currentFeature);
               }else{

                   // In other flows, when the feature merges into a cached feature with the same
                   // context, the message gets a copy of the merged cache. Otherwise the new
                   // feature is attached as it is and the cache is left unchanged.
                   if(processFeature(mMessage.getContext(),currentFeature )){

                        mMessage.setFeature(Feature.deepCopy(persistedFeature));// copy persisted.
                   }else{

                       // no previous call so pass in this feature
                       mMessage.setFeature(currentFeature);
                   }
               }

               //  clear Persisted data if needed

               if (persistedFeature != null) {
                 // Clears the cached context and feature once the flow reaches its last step. For
                 // example, currentStep 3 with numberOfSteps 3 clears them; the Integer values are
                 // compared with equals.
                 String persistedCtx = Analytics.getInstance().getPersisted().getMessage().getContext();
                   // context matches
                  if (mMessage.getContext() != null && mMessage.getContext().equals(persistedCtx)) {
                     if(currentFeature.getCurrentStep() != null && currentFeature.getNumberOfSteeps() != null ) {
                         if (currentFeature.getCurrentStep().equals(currentFeature.getNumberOfSteeps())) {
                             Analytics.getInstance().getPersisted().getMessage().setContext(null);
                             Analytics.getInstance().getPersisted().getMessage().setFeature(null);

                         }
                     }
                 }
             }

                // Runs after the merge above, so this package still carries the feature while the
                // cache is emptied.
                if(sClearFeture){
                    sClearFeture = false;
                    Message activeMessage = Analytics.getInstance().getPersisted().getMessage();
                    if(activeMessage != null){
                        activeMessage.setFeature(null);
                        activeMessage.setContext(null);
                    }
                }

           }else {
               // no feature sent in

               if( eventType == Events.SELECT){
                   // A SELECT with a navigation-click operation drops the cached feature, so no
                   // feature is attached below.
                   if(mOperation != null && Action.NAVIGATION_CLICK.value().equals(mOperation.getOperationType())){
                       // clear feature
                       Analytics.getInstance().getPersisted().getMessage().setFeature(null);
                       persistedFeature = null;

                   }
               }

               // no feature passed, use persisted feature
               if(persistedFeature != null && persistedFeature.isPersisted()) {
                   persistedFeature.setFeatureStepChanged(false);
                   mMessage.setFeature(Feature.deepCopy(persistedFeature));
               }

           }


            // load timestamp into message

            if (messageArg != null && messageArg.getTimestamp() != null) {
                // Falls back to the current time in milliseconds when the passed Message has no
                // timestamp.
                mMessage.setTimestamp(messageArg.getTimestamp());
            } else {
                mMessage.setTimestamp(System.currentTimeMillis());
            }
        }


        switch (eventType) {
            case API_CALL: {
                putOperation(data);
                // The Api comes from the "api" key or is built from the whole map; the error comes
                // only from the "error" key.
                Api api = (Api) ((data != null && data.containsKey("api")) ? data.get("api") : new Api(data));
                Error error = ((data != null && data.containsKey("error")) ? (Error) data.get("error") : null);

                mApplication = new Application(error, api);
                break;
            }
            case APPLICATION_ACTIVITY:
            case VIDEO_STOP:
            case EDIT:
            case PIN_ENTRY: {
                putOperation(data);
                break;
            }
            case ERROR: {
                putApplicationError(data);
                putOperation(data);
                break;
            }
            // These cases keep the operation read at the start and always replace the Application
            // through putApplicationError.
            case DOWNLOAD_FAILED:
                putApplicationError(data);
                break;
            case SELECT_CONTENT:
            case SEARCH:
            case SEARCH_CLOSED:
            case DESELECT:
            case LOGIN_START:
            case LOGOUT:
            case DELETE:
            case VIDEO_FAILED:
            case PLAYBACK_FAILURE_BEFORE_RETRY:
            case RECORD:
            case CANCEL:
            case TOGGLE: {
                putApplicationError(data);
                break;
            }
            case LOGIN_STOP:
            case PURCHASE_STOP:
            case IN_VISIT_OAUTH_REFRESH: {

                // if this is a purchase stop we need to check the message context to see if
                // it is a tvod flow,
                if (eventType == Events.PURCHASE_STOP) {
                    // A failed purchase in the tvod flow drops the cached feature; a null success
                    // value does not count as failed.
                    if (mMessage.getContext() != null && mMessage.getContext().equals(Flow.tvodFlow.name())) {
                        if(mOperation != null && mOperation.getSuccess() != null && !(mOperation.getSuccess())){
                            Analytics.getInstance().getPersisted().getMessage().setFeature(null);
                        }
                    }
                }

                // Reads the operation again from the same key, then adds an error only when
                // success is explicitly false.
                putOperation(data);
                if (mOperation != null
                        && mOperation.getSuccess() != null
                        && !(mOperation.getSuccess())) {
                    putApplicationError(data);
                }
                break;
            }
            case APPLICATION_CRASH:
                putApplicationError(data);
                putOperation(data);
                break;
            case REQUEST_TO_RECORD:
            case REQUEST_TO_EDIT_RECORDING:
            case REQUEST_TO_DELETE_RECORDING:
            case REQUEST_TO_CANCEL_RECORDING:
            case SWITCH_SCREEN: {
                putOperation(data);
                if (mOperation != null
                        && mOperation.getSuccess() != null
                        && !(mOperation.getSuccess())) {
                    putApplicationError(data);
                }
                break;
            }
            case FEATURE_START: {
                // triggeredBy was already defaulted, so it is null here only when the map holds
                // "triggeredBy" mapped to null.
                if (mMessage.getTriggeredBy() == null)
                mMessage.setTriggeredBy("user");
                putOperation(data);
                break;
            }
            case DEEP_LINK_START:
            case DEEP_LINK_STOP: {
                if (mMessage.getCategory() == null)
                    mMessage.setCategory(Categories.NAVIGATION.getName());
                if (mMessage.getTriggeredBy() == null)
                mMessage.setTriggeredBy("user");
                putOperation(data);
                if (mOperation != null
                        && mOperation.getSuccess() != null
                        && !(mOperation.getSuccess())) {
                    putApplicationError(data);
                }
                break;
            }
            case SELECT: {
                if (mMessage != null && mMessage.getContext() != null && mMessage.getContext().equals(Flow.tvodFlow.name())) {
                    if (mOperation != null) {
                        // An operation whose type is null throws NullPointerException here.
                        if (mOperation.getOperationType().equals(Action.PLAY_BUTTON_CLICKED.value())) {
                            Analytics.getInstance().getPersisted().getMessage().setFeature(null);
                        }
                    }
                }

                if (mMessage != null && mMessage.getFeature() != null) {
                    if (mMessage.getFeature().getType() != null) {
                        if (mOperation != null) {
                            // Preference selections are stored in the persisted store only when
                            // the message has a typed feature and the operation carries a category
                            // or selections.
                            if (mOperation.getUserPreferenceCategory() != null || mOperation.getUserPreferencesSelections() != null) {

                                Persisted.FeaturePreferenceSelections featurePreferenceSelections = new Persisted.FeaturePreferenceSelections(mOperation.getUserPreferenceCategory(), mOperation.getUserPreferencesSelections());
                                Analytics.getInstance().getPersisted().setPreferenceSelections(featurePreferenceSelections);
                            }
                        }
                    }
                }
                putApplicationError(data);
                break;
            }

            case PLAYBACK_SELECT:
                // Clears the cached feature for the tvod flow and leaves the Application unset.
                if (mMessage.getContext() != null && mMessage.getContext().equals(Flow.tvodFlow.name())) {
                    Analytics.getInstance().getPersisted().getMessage().setFeature(null);
                }
                break;
            case MODAL_VIEW:
                putApplicationError(data);
                break;
            case USER_FEEDBACK:
                // An operation is built from "userEntry" only when none came in under "operation".
                if (mOperation == null) {
                    if (data != null && data.containsKey("userEntry")) {
                        UserEntry entryObject = (UserEntry) data.get("userEntry");
                        if (entryObject != null)
                            mOperation = new Operation(entryObject);
                    }
                }
                break;
            default: {
                // Event types without their own case get both the operation and the application
                // error.
                putOperation(data);
                putApplicationError(data);
                break;
            }
        }
        if (mMessage != null) {
            // Post-increment, so the first package after a reset gets 0.
            mMessage.setSequenceNumber(sSequenceNumber++);

        }


    }

    /**
     * Makes the next constructed package receive sequence number 0.
     */
    public static void resetSequence() {
        sSequenceNumber = 0;
    }

    /********
     * Getters
     */
    public Application getApplication() {
        return mApplication;
    }

    public Message getMessage() {
        return mMessage;
    }

    public Operation getOperation() {
        return mOperation;
    }

    public State getState() {
        return mState;
    }

    public boolean isMessageRejected() {
        return mIsMessageRejected;
    }
    /********
     * Setters
     */
    public void setApplication(Application application) {
        mApplication = application;
    }

    public void setMessage(Message message) {
        // Replacing the message also drops the sequence number and feature set up by the
        // constructor.
        mMessage = message;
    }

    public void setMessageRejected(boolean isMessageRejected) {
        // Nothing in this class reads the flag apart from isMessageRejected.
        mIsMessageRejected = isMessageRejected;
    }

    public void setOperation(Operation operation) {
        mOperation = operation;
    }
    public void setState(State state) {
        mState = state;
    }

}
