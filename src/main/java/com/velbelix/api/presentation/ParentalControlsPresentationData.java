package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.ParentalControlPinState;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.parentalControls.ParentalControlBlockedChannelList;
import com.velbelix.data.models.parentalControls.ParentalControlBlockedRatings;
import com.velbelix.data.models.parentalControls.ParentalControlsEntryPoint;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;

/**
 * Parental Control data.
 */
public class ParentalControlsPresentationData {
    /**
     * Replaced wholesale by the setter; the getter hands out this same set, so the lock covers
     * only swapping the reference, not changes made through it.
     */
    private HashSet<String> entitledVodProductProviders;

    /**
     * Emits a plain Boolean, with no matching state field kept here.
     */
    private final PublishSubject<Boolean> parentalControlsUpdatedPublishSubject;

    private PresentationDataState parentalControlsEntryPointState;
    /**
     * Entry point data, its state and its subject are kept apart; the setters only store values
     * and never emit, so whoever sets the data must push the state through the subject itself.
     */
    private final PublishSubject<PresentationDataState> parentalControlsEntryPointPublishSubject;
    private ParentalControlsEntryPoint parentalControlsEntryPoint;

    private PresentationDataState pcBlockedChannelsUpdateState;
    private final PublishSubject<PresentationDataState> parentalControlsBlockedChannelsUpdatedPublishSubject;
    private ParentalControlBlockedChannelList parentalControlBlockedChannelList;

    private PresentationDataState pcBlockedRatingsUpdateState;
    private final PublishSubject<PresentationDataState> parentalControlsBlockedRatingsUpdatedPublishSubject;
    private ParentalControlBlockedRatings parentalControlBlockedRatings;

    /**
     * Carries the pin state itself instead of a PresentationDataState, and has no separate
     * update-state field.
     */
    private final PublishSubject<ParentalControlPinState> parentalControlsPinUpdatedPublishSubject;
    private ParentalControlPinState parentalControlPinState;

    /**
     * The four update states from here on are read and written without the instance lock that
     * guards the accessors of the fields above.
     */
    private PresentationDataState pcAdminPasswordUpdateState;
    private final PublishSubject<PresentationDataState> parentalControlsValidatePasswordUpdatedPublishSubject;

    private PresentationDataState pcCreatePinUpdateState;
    private final PublishSubject<PresentationDataState> parentalControlsCreatePinUpdatePublishSubject;

    private PresentationDataState pcUpdateBlockedChannelsUpdateState;
    private final PublishSubject<PresentationDataState> parentalControlsUpdateBlockedChannelsPublishObject;

    private PresentationDataState pcUpdateBlockedRatingsUpdateState;
    /**
     * Unlike the other subjects, a BehaviorSubject replays its latest value to new subscribers;
     * the PublishSubjects here deliver only values emitted after subscription.
     */
    private final BehaviorSubject<PresentationDataState> parentalControlsUpdateRatingsPublishSubject;

    public ParentalControlsPresentationData() {
        // Starts empty rather than null so callers can query it before any set.
        entitledVodProductProviders = new HashSet<>();

        /**
         * Parental Controls Data Section
         */
        parentalControlsUpdatedPublishSubject = PublishSubject.create();

        // Every update state starts at NOT_UPDATED until a caller sets it.
        parentalControlsEntryPointState = PresentationDataState.NOT_UPDATED;
        parentalControlsEntryPointPublishSubject = PublishSubject.create();
        // Null until set, as are the blocked ratings and pin state below; callers must check
        // before use.
        parentalControlsEntryPoint = null;

        pcBlockedChannelsUpdateState = PresentationDataState.NOT_UPDATED;
        parentalControlsBlockedChannelsUpdatedPublishSubject = PublishSubject.create();
        // Unlike the blocked ratings, the blocked channel list starts as a fresh instance, so its
        // getter does not return null unless null is set.
        parentalControlBlockedChannelList = new ParentalControlBlockedChannelList();

        pcBlockedRatingsUpdateState = PresentationDataState.NOT_UPDATED;
        parentalControlsBlockedRatingsUpdatedPublishSubject = PublishSubject.create();
        parentalControlBlockedRatings = null;

        parentalControlsPinUpdatedPublishSubject = PublishSubject.create();
        parentalControlPinState = null;

        pcAdminPasswordUpdateState = PresentationDataState.NOT_UPDATED;
        parentalControlsValidatePasswordUpdatedPublishSubject = PublishSubject.create();

        pcCreatePinUpdateState = PresentationDataState.NOT_UPDATED;
        parentalControlsCreatePinUpdatePublishSubject = PublishSubject.create();

        pcUpdateBlockedChannelsUpdateState = PresentationDataState.NOT_UPDATED;
        parentalControlsUpdateBlockedChannelsPublishObject = PublishSubject.create();

        pcUpdateBlockedRatingsUpdateState = PresentationDataState.NOT_UPDATED;
        // Created without a default, so subscribers get nothing until the first state is emitted;
        // after that each new subscriber receives the last state at once.
        parentalControlsUpdateRatingsPublishSubject = BehaviorSubject.create();
        /**
         * End: Parental Controls Data Section
         */
    }

    /**
     * Returns the set of entitled VOD product providers.
     *
     * @return HashSet
     */
    public synchronized HashSet<String> getEntitledVodProductProviders() {
        // Returns the stored set itself, not a copy.
        return entitledVodProductProviders;
    }

    /**
     * Returns the parental controls blocked channel list.
     *
     * @return ParentalControlBlockedChannelList
     */
    public synchronized ParentalControlBlockedChannelList getParentalControlBlockedChannelList() {
        return parentalControlBlockedChannelList;
    }

    /**
     * Returns the parental controls blocked ratings.
     *
     * @return ParentalControlBlockedRatings
     */
    public synchronized ParentalControlBlockedRatings getParentalControlBlockedRatings() {
        return parentalControlBlockedRatings;
    }

    /**
     * Returns the parental controls pin state.
     *
     * @return ParentalControlPinState
     */
    public synchronized ParentalControlPinState getParentalControlPinState() {
        return parentalControlPinState;
    }

    /**
     * Returns the parental controls entry point.
     *
     * @return ParentalControlsEntryPoint
     */
    public synchronized ParentalControlsEntryPoint getParentalControlsEntryPoint() {
        return parentalControlsEntryPoint;
    }

    /**
     * Returns the parental controls entry point state.
     *
     * @return PresentationDataState
     */
    public synchronized PresentationDataState getParentalControlsEntryPointState() {
        return parentalControlsEntryPointState;
    }

    /**
     * Returns the parental controls blocked channels update state.
     *
     * @return PresentationDataState
     */
    public synchronized PresentationDataState getPcBlockedChannelsUpdateState() {
        return pcBlockedChannelsUpdateState;
    }

    /**
     * Returns the parental controls blocked ratings update state.
     *
     * @return PresentationDataState
     */
    public synchronized PresentationDataState getPcBlockedRatingsUpdateState() {
        return pcBlockedRatingsUpdateState;
    }

    /**
     * Set the entitled VOD product providers.
     *
     * @param entitledVodProductProviders the entitled VOD product providers.
     */
    public synchronized void setEntitledVodProductProviders(HashSet<String> entitledVodProductProviders) {
        this.entitledVodProductProviders = entitledVodProductProviders;
    }

    /**
     * Set the parental controls blocked channel list.
     *
     * @param parentalControlBlockedChannelList the parental controls blocked channel list.
     */
    public synchronized void setParentalControlBlockedChannelList(ParentalControlBlockedChannelList parentalControlBlockedChannelList) {
        // Accepts null; the matching getter then returns null too.
        this.parentalControlBlockedChannelList = parentalControlBlockedChannelList;
    }

    /**
     * Set the parental controls blocked ratings.
     *
     * @param parentalControlBlockedRatings the parental controls blocked ratings.
     */
    public synchronized void setParentalControlBlockedRatings(ParentalControlBlockedRatings parentalControlBlockedRatings) {
        this.parentalControlBlockedRatings = parentalControlBlockedRatings;
    }

    /**
     * Set the parental controls pin state.
     *
     * @param parentalControlPinState the parental controls pin state.
     */
    public synchronized void setParentalControlPinState(ParentalControlPinState parentalControlPinState) {
        this.parentalControlPinState = parentalControlPinState;
    }

    /**
     * Set the parental controls entry point.
     *
     * @param parentalControlsEntryPoint the parental controls entry point.
     */
    public synchronized void setParentalControlsEntryPoint(ParentalControlsEntryPoint parentalControlsEntryPoint) {
        this.parentalControlsEntryPoint = parentalControlsEntryPoint;
    }

    /**
     * Set the parental controls entry point state.
     *
     * @param parentalControlsEntryPointState the parental controls entry point state.
     */
    public synchronized void setParentalControlsEntryPointState(PresentationDataState parentalControlsEntryPointState) {
        // Only stores the state; nothing is emitted to subscribers here.
        this.parentalControlsEntryPointState = parentalControlsEntryPointState;
    }

    /**
     * Set the parental controls blocked channels update state.
     *
     * @param pcBlockedChannelsUpdateState the parental controls blocked channels update state.
     */
    public synchronized void setPcBlockedChannelsUpdateState(PresentationDataState pcBlockedChannelsUpdateState) {
        this.pcBlockedChannelsUpdateState = pcBlockedChannelsUpdateState;
    }

    /**
     * Set the parental controls blocked ratings update state.
     *
     * @param pcBlockedRatingsUpdateState the parental controls blocked ratings update state.
     */
    public synchronized void setPcBlockedRatingsUpdateState(PresentationDataState pcBlockedRatingsUpdateState) {
        this.pcBlockedRatingsUpdateState = pcBlockedRatingsUpdateState;
    }

    /**
     * Get the parental controls blocked channels updated subject.
     *
     * @return PublishSubject
     */
    public PublishSubject<PresentationDataState> getParentalControlsBlockedChannelsUpdatedPublishSubject() {
        // Subjects are final and returned without locking; the reference never changes after
        // construction.
        return parentalControlsBlockedChannelsUpdatedPublishSubject;
    }

    /**
     * Get the parental controls blocked ratings updated subject.
     *
     * @return PublishSubject
     */
    public PublishSubject<PresentationDataState> getParentalControlsBlockedRatingsUpdatedPublishSubject() {
        return parentalControlsBlockedRatingsUpdatedPublishSubject;
    }

    /**
     * Get the parental controls create pin updated subject.
     *
     * @return PublishSubject
     */
    public PublishSubject<PresentationDataState> getParentalControlsCreatePinUpdatePublishSubject() {
        return parentalControlsCreatePinUpdatePublishSubject;
    }

    /**
     * Get the parental controls entry point publish subject.
     *
     * @return the parental controls entry point publish subject.
     */
    public PublishSubject<PresentationDataState> getParentalControlsEntryPointPublishSubject() {
        return parentalControlsEntryPointPublishSubject;
    }

    /**
     * Get the parental controls update pin updated publish subject.
     *
     * @return the parental controls update pin updated publish subject.
     */
    public PublishSubject<ParentalControlPinState> getParentalControlsPinUpdatedSubject() {
        return parentalControlsPinUpdatedPublishSubject;
    }

    /**
     * Get the parental controls update blocked channels publish object.
     *
     * @return the parental controls update blocked channels publish object.
     */
    public PublishSubject<PresentationDataState> getParentalControlsUpdateBlockedChannelsPublishObject() {
        return parentalControlsUpdateBlockedChannelsPublishObject;
    }

    /**
     * Get the parental controls update ratings publish subject.
     *
     * @return the parental controls update ratings publish subject.
     */
    public BehaviorSubject<PresentationDataState> getParentalControlsUpdateRatingsPublishSubject() {
        return parentalControlsUpdateRatingsPublishSubject;
    }

    /**
     * Get the parental controls update publish subject.
     *
     * @return the parental controls update publish subject.
     */
    public PublishSubject<Boolean> getParentalControlsUpdatedSubject() {
        return parentalControlsUpdatedPublishSubject;
    }

    /**
     * Get the parental controls validate password updated subject.
     *
     * @return the parental controls validate password updated subject.
     */
    public PublishSubject<PresentationDataState> getParentalControlsValidatePasswordUpdatedPublishSubject() {
        return parentalControlsValidatePasswordUpdatedPublishSubject;
    }

    /**
     * Get the parental controls admin password update state.
     *
     * @return the parental controls admin password update state.
     */
    public PresentationDataState getPcAdminPasswordUpdateState() {
        return pcAdminPasswordUpdateState;
    }

    /**
     * Get the parental controls create pin update state.
     *
     * @return the parental controls create pin update state.
     */
    public PresentationDataState getPcCreatePinUpdateState() {
        return pcCreatePinUpdateState;
    }

    /**
     * Get the parental controls update blocked channels update state.
     *
     * @return the parental controls update blocked channels update state.
     */
    public PresentationDataState getPcUpdateBlockedChannelsUpdateState() {
        return pcUpdateBlockedChannelsUpdateState;
    }

    /**
     * Get the parental controls update blocked ratings update state.
     *
     * @return the parental controls update blocked ratings update state.
     */
    public PresentationDataState getPcUpdateBlockedRatingsUpdateState() {
        return pcUpdateBlockedRatingsUpdateState;
    }

    /**
     * Set the parental controls admin password update state.
     *
     * @param pcAdminPasswordUpdateState the parental controls admin password update state.
     */
    public void setPcAdminPasswordUpdateState(PresentationDataState pcAdminPasswordUpdateState) {
        this.pcAdminPasswordUpdateState = pcAdminPasswordUpdateState;
    }

    /**
     * Set the parental controls create pin update state.
     *
     * @param pcCreatePinUpdateState the parental controls create pin update state.
     */
    public void setPcCreatePinUpdateState(PresentationDataState pcCreatePinUpdateState) {
        this.pcCreatePinUpdateState = pcCreatePinUpdateState;
    }

    /**
     * Set the parental controls update channels update state.
     *
     * @param pcUpdateBlockedChannelsUpdateState the parental controls update channels update state.
     */
    public void setPcUpdateBlockedChannelsUpdateState(PresentationDataState pcUpdateBlockedChannelsUpdateState) {
        this.pcUpdateBlockedChannelsUpdateState = pcUpdateBlockedChannelsUpdateState;
    }

    /**
     * Set the parental controls update ratings update state.
     *
     * @param pcUpdateBlockedRatingsUpdateState the parental controls update ratings update state.
     */
    public void setPcUpdateBlockedRatingsUpdateState(PresentationDataState pcUpdateBlockedRatingsUpdateState) {
        this.pcUpdateBlockedRatingsUpdateState = pcUpdateBlockedRatingsUpdateState;
    }
}
