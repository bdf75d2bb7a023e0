/*
 * Loads the user's library rows and sends watch-later, recent-channel and recently-watched changes
 * to remote services, reporting every outcome through the subjects of the
 * MyLibraryPresentationData object that PresentationFactory returns. fetchMyLibrary picks between
 * a configured front-door request and an entry-point URL request, and both feed the same observer,
 * which filters the rows and sets the library state. The REFRESH_IN_PROGRESS state stops a second
 * fetch from starting while one is running. The lookup and clear methods read the content cached
 * by that observer, so their answers depend on the last completed fetch. Each request subscribes
 * on the io scheduler and delivers results on the computation scheduler.
 */
package com.velbelix.api.controllers.impl;

import androidx.annotation.NonNull;

import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.controllers.MyLibraryController;
import com.velbelix.api.extensions.ClientErrorCodesExtensionsKt;
import com.velbelix.api.extensions.StringExtensionsKt;
import com.velbelix.api.presentation.MyLibraryPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.base.ServiceController;
import com.velbelix.data.base.SpectrumCompletableObserver;
import com.velbelix.data.base.SpectrumException;
import com.velbelix.data.base.SpectrumSingleObserver;
import com.velbelix.data.models.MyLibraryContextType;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.unified.UnifiedSeries;
import com.velbelix.data.models.vod.HideInProgressEvent;
import com.velbelix.data.models.vod.VodCategoryList;
import com.velbelix.data.models.vod.VodMediaList;
import com.velbelix.data.services.apiconfig.Service;
import com.velbelix.data.services.apiconfig.ServiceRequestConfig;
import com.velbelix.data.utils.ServiceParamsUtil;
import com.velbelix.logging.SystemLog;
import com.velbelix.util.SpectrumPresentationObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.velbelix.api.presentation.MyLibraryPresentationData.MyLibraryModificationType.ADD;
import static com.velbelix.api.presentation.MyLibraryPresentationData.MyLibraryModificationType.REMOVE;
import static com.velbelix.api.presentation.models.PresentationDataState.COMPLETE;
import static com.velbelix.api.presentation.models.PresentationDataState.ERROR;
import static com.velbelix.api.presentation.models.PresentationDataState.REFRESH_IN_PROGRESS;
import static com.velbelix.data.models.MyLibraryContextType.RECENTLY_WATCHED;
import static com.velbelix.data.models.MyLibraryContextType.RECENT_NETWORKS;

/**
 * Keeps only the entry-point subscription as instance state. Library content, hero list and state
 * live in the presentation data, which every method reads and writes.
 */
public class MyLibraryControllerImpl implements MyLibraryController {

    private static final String LOG_TAG = MyLibraryControllerImpl.class.getSimpleName();
    /**
     * Set between subscribing to the entry-point subject and its first event. The observer
     * disposes it then, so later entry-point emissions do not start more library requests.
     */
    private Disposable entryPointSubscription;

    @Override
    public void fetchMyLibrary() {
        // The settings flag decides the source. When it is enabled, the request uses the
        // configured GetMyLibraryFrontDoor endpoint; otherwise the entry points are fetched first
        // and their library URL is used.
        if (PresentationFactory.getConfigSettingsPresentationData().getSettings().getEntryPointMigrationEnabled()) {
            fetchMyLibraryApiConfig();
        } else {
            fetchMyLibraryEntryPoint();
        }
    }

    @Override
    public boolean hasRecentlyWatched() {
        // True whenever a row with the RECENTLY_WATCHED context is cached, even if that row holds
        // no media.
        return getRecentlyWatched() != null;
    }

    @Override
    public boolean hasRecentlyWatched(boolean hasOnlyNetwork) {
        List<VodMediaList> myLibraryContent = PresentationFactory.getMyLibraryPresentationData().getMyLibraryContent();
        if (myLibraryContent == null) {
            return false;
        }
        for (VodMediaList item : myLibraryContent) {
            if (MyLibraryContextType.RECENTLY_WATCHED.getName().equals(item.getContext())) {
                for (UnifiedEvent event : item.getMedia()) {
                    // && binds tighter than ||, so this reads (hasOnlyNetwork && network event) ||
                    // (!hasOnlyNetwork && (event or episode-list event)). The method returns on
                    // the first match in any recently-watched row.
                    if (hasOnlyNetwork && event.isNetworkEventType()
                            || (!hasOnlyNetwork && (event.isEventEventType() || event.isEpisodeListEventType()))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasRecentChannels() {
        return getRecentChannels() != null;
    }

    @Override
    public void clearAllRecentChannels() {
        // The same literal path is sent as the request path and passed to setErrorCode on failure.
        final String path = "/ipvs/api/smarttv/recent/channels/v1";
        // Sends an empty list as the body with a JSON content type, asking the server to clear all
        // recent channels.
        ServiceController.INSTANCE.newMyLibraryService(
                ServiceController.INSTANCE.getServiceRequestConfig(new Service.Ipvs()))
                .clearRecentChannels(path, new ArrayList<>(), "application/json")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SpectrumCompletableObserver() {

                    @Override
                    public void onFailure(SpectrumException e) {
                        PresentationDataState state = PresentationDataState.ERROR;
                        // The ERROR state is passed to setErrorCode with the exception and request
                        // path before it is published, so listeners receive it together with the
                        // REMOVE type.
                        ClientErrorCodesExtensionsKt.setErrorCode(state, e, path);
                        PresentationFactory.getMyLibraryPresentationData().getMyLibraryInProgressModificationSubject()
                                .onNext(new MyLibraryPresentationData.MyLibraryObserverResponse(REMOVE, state));
                    }

                    @Override
                    public void onCompletion() {
                        // Success clears the recent channels and also the whole cached library
                        // content, not just the recent-networks row. Both hasRecentChannels and
                        // hasRecentlyWatched then return false until the next fetch.
                        PresentationFactory.getChannelsPresentationData().setRecentChannels(Collections.emptyList());
                        PresentationFactory.getMyLibraryPresentationData().setMyLibraryContent(Collections.emptyList());
                        PresentationFactory.getMyLibraryPresentationData().getMyLibraryInProgressModificationSubject()
                                .onNext(new MyLibraryPresentationData.MyLibraryObserverResponse(REMOVE, COMPLETE));
                    }
                });
    }

    @Override
    public void clearRecentlyWatched() {
        VodMediaList recentlyWatched = getRecentlyWatched();
        // With nothing to clear, REMOVE/ERROR is published at once and no request is made.
        if (recentlyWatched == null || recentlyWatched.getMedia().isEmpty()) {
            PresentationFactory.getMyLibraryPresentationData().getMyLibraryInProgressModificationSubject()
                    .onNext(new MyLibraryPresentationData.MyLibraryObserverResponse(REMOVE, ERROR));
            return;
        }

        List<String> providerAssetIds = new ArrayList<>();

        // Null ids are skipped, so the body can hold fewer ids than there are media items. For
        // example, three items with one null id send two ids.
        for (UnifiedEvent item : recentlyWatched.getMedia()) {
            final String idFromEvent = getAssetProviderId(item);
            if (idFromEvent != null) {
                providerAssetIds.add(idFromEvent);
            }
        }

        // The array is sized exactly, so toArray fills it in place rather than allocating a new
        // one.
        String[] idsArray = new String[providerAssetIds.size()];

        ServiceRequestConfig requestConfig =
                ServiceController.INSTANCE.getServiceRequestConfig(Service.Ipvs.IpvsEndpointsType.PostBookmarksHiddenV3);
        final String path = requestConfig.getPath();
        ServiceController.INSTANCE.newMyLibraryService(requestConfig)
                .clearRecentlyWatched(path, new HideInProgressEvent(providerAssetIds.toArray(idsArray)), ServiceParamsUtil.getAllRequestParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SpectrumCompletableObserver() {

                    // Failure leaves the cached content unchanged and publishes ERROR with an
                    // error code set from the exception and path.
                    @Override
                    public void onFailure(SpectrumException e) {
                        PresentationDataState state = PresentationDataState.ERROR;
                        ClientErrorCodesExtensionsKt.setErrorCode(state, e, path);
                        PresentationFactory.getMyLibraryPresentationData().getMyLibraryInProgressModificationSubject()
                                .onNext(new MyLibraryPresentationData.MyLibraryObserverResponse(REMOVE, state));
                    }

                    @Override
                    public void onCompletion() {
                        MyLibraryPresentationData data = PresentationFactory.getMyLibraryPresentationData();
                        // On success the whole cached content is replaced with an empty list, not
                        // only the recently-watched row.
                        data.setMyLibraryContent(Collections.emptyList());
                        data.getMyLibraryInProgressModificationSubject()
                                .onNext(new MyLibraryPresentationData.MyLibraryObserverResponse(REMOVE, COMPLETE));
                    }
                });

    }

    @Override
    public void addEventWatchLater(UnifiedEvent event) {
        // Adding uses the event's provider asset id. A null id publishes ADD/ERROR on the
        // watch-later subject and makes no request.
        String providerAssetId = event.getProviderAssetId();
        if (providerAssetId == null) {
            PresentationFactory.getMyLibraryPresentationData().getMyLibraryWatchLaterModificationSubject()
                    .onNext(new MyLibraryPresentationData.MyLibraryObserverResponse(ADD, ERROR));
            return;
        }

        addWatchLater(providerAssetId, false);

    }

    @Override
    public void deleteEventWatchLater(UnifiedEvent event) {
        // Deleting uses the TMS provider program id from the event's details, not the provider
        // asset id that adding uses. It requires getDetails() to be non-null.
        String providerAssetId = event.getDetails().getTmsProviderProgramID();
        if (providerAssetId == null) {
            PresentationFactory.getMyLibraryPresentationData().getMyLibraryWatchLaterModificationSubject()
                    .onNext(new MyLibraryPresentationData.MyLibraryObserverResponse(REMOVE, ERROR));
            return;
        }

        deleteWatchLater(providerAssetId, false);
    }

    @Override
    public void addSeriesWatchLater(UnifiedSeries series) {
        // The series id is passed on without a null check, although addWatchLater marks the
        // parameter @NonNull.
        addWatchLater(series.getTmsSeriesIdStr(), true);
    }

    @Override
    public void addSeriesWatchLater(String seriesId) {
        addWatchLater(seriesId, true);
    }

    @Override
    public void deleteSeriesWatchLater(UnifiedSeries series) {
        deleteWatchLater(series.getTmsSeriesIdStr(), true);
    }

    /**
     * If a refresh is already running, the current state is re-broadcast so the caller still gets
     * a notification, and no second request is sent.
     */
    public void fetchMyLibraryApiConfig() {
        MyLibraryPresentationData data = PresentationFactory.getMyLibraryPresentationData();
        if (data.getMyLibraryState() == REFRESH_IN_PROGRESS) {
            notifyUpdateSubjectOfState();
            return;
        }

        data.setMyLibraryState(REFRESH_IN_PROGRESS);
        notifyUpdateSubjectOfState();

        ServiceRequestConfig requestConfig =
                ServiceController.INSTANCE.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetMyLibraryFrontDoor);
        // The api config controller combines the endpoint's configured parameters with the NNS
        // parameters to build the query map for this request.
        Map<String, String> processedParams = ControllerFactory.INSTANCE.getApiConfigController()
                .processParameters(requestConfig.getParams(), ServiceParamsUtil.getNnsParams());

        ServiceController.INSTANCE.newMyLibraryService(requestConfig)
            .getMyLibraryContents(requestConfig.getPath(), processedParams)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe(observerMyLibraryFrontDoor());
    }

    /**
     * Subscribes to the entry-point subject before triggering fetchEntryPointsAsync at the end, so
     * the event from that fetch is not missed.
     */
    private void fetchMyLibraryEntryPoint() {
        MyLibraryPresentationData data = PresentationFactory.getMyLibraryPresentationData();
        if (data.getMyLibraryState() == REFRESH_IN_PROGRESS) {
            notifyUpdateSubjectOfState();
            return;
        }
        //Set state to refresh in progress
        data.setMyLibraryState(REFRESH_IN_PROGRESS);
        notifyUpdateSubjectOfState();

        // The event's value is not checked. Any emitted state, including an error, triggers the
        // library request with whatever URL the entry-point controller holds.
        entryPointSubscription = PresentationFactory.getEntryPointPresentationData().getEntryPointPublishSubject().subscribeWith(new SpectrumPresentationObserver<PresentationDataState>() {
            @Override
            public void onEvent(@NonNull PresentationDataState presentationDataState) {
                if (entryPointSubscription != null) {
                    entryPointSubscription.dispose();
                    entryPointSubscription = null;
                }
                // The library URL from the entry points is used as the full request endpoint,
                // together with all the standard request parameters.
                String endpoint = ControllerFactory.INSTANCE.getEntryPointController().getMyLibraryUrl();
                ServiceController.INSTANCE.newMyLibraryService(
                        ServiceController.INSTANCE.getServiceRequestConfig(new Service.Nns()))
                        .getMyLibraryContents(endpoint, ServiceParamsUtil.getAllRequestParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(observerMyLibraryFrontDoor());
            }
        });
        ControllerFactory.INSTANCE.getEntryPointController().fetchEntryPointsAsync();
    }

    /**
     * Each fetch gets a new observer. The presentation data is captured when the observer is
     * created and is updated on the computation scheduler.
     */
    private SpectrumSingleObserver<VodCategoryList> observerMyLibraryFrontDoor() {
        return new SpectrumSingleObserver<VodCategoryList>() {
            private final MyLibraryPresentationData presentationData = PresentationFactory.getMyLibraryPresentationData();

            @Override
            public void onSucceed(VodCategoryList successData) {
                List<VodMediaList> updatedList = new ArrayList<>();

                // The hero list is reset first, so a response without a FEATURED_BANNER row leaves
                // it null. If there are several banner rows, the last one wins.
                presentationData.setHeroList(null);

                // The loop assumes getResults() is non-null. Banner rows are kept out of the
                // content list, and the other rows keep their response order.
                for (VodMediaList item : successData.getResults()) {
                    if (MyLibraryContextType.contextTypeForName(item.getContext()) == MyLibraryContextType.FEATURED_BANNER) {
                        presentationData.setHeroList(item);
                        continue;
                    }

                    // Empty rows are dropped unless their context type is listed in
                    // getVisibleWhenEmptyContexts. For example, an empty RECENTLY_WATCHED row is
                    // kept only if that type is in the array.
                    if (item.getMedia().isEmpty() &&
                            !Arrays.asList(presentationData.getVisibleWhenEmptyContexts()).contains(MyLibraryContextType.contextTypeForName(item.getContext()))) {
                        continue;
                    }

                    updatedList.add(item);
                }

                // Content is stored before the state is set to COMPLETE and published, so a
                // listener that reads the content on notification sees the new rows.
                presentationData.setMyLibraryContent(updatedList);
                presentationData.setMyLibraryState(COMPLETE);

                notifyUpdateSubjectOfState();
            }

            @Override
            public void onFailure(SpectrumException e) {
                // Failure clears the hero and sets the content to an empty list rather than null,
                // so the has* checks return false.
                SystemLog.getLogger().e(LOG_TAG, "Error retrieving MyLibrary content ", e);
                presentationData.setHeroList(null);
                presentationData.setMyLibraryContent(Collections.emptyList());
                PresentationDataState state = PresentationDataState.ERROR;
                // With the API config flag enabled, the configured request path is used for the
                // error code. Otherwise only the part of the entry point URL before "?" is used.
                ClientErrorCodesExtensionsKt.setErrorCode(state, e,
                        PresentationFactory.getConfigSettingsPresentationData().getSettings().getEntryPointMigrationEnabled()
                                ? ServiceController.INSTANCE.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetMyLibraryFrontDoor).getPath()
                                : StringExtensionsKt.substringBefore(ControllerFactory.INSTANCE.getEntryPointController().getMyLibraryUrl(), "?", ""));
                // Setting ERROR also ends REFRESH_IN_PROGRESS, so the next fetchMyLibrary call can
                // send a new request.
                presentationData.setMyLibraryState(state);
                notifyUpdateSubjectOfState();
            }
        };
    }

    /**
     * isSeries selects the series or asset watchlist endpoint. Both outcomes go to the watch-later
     * subject tagged ADD, and success does not change the cached content.
     */
    private static void addWatchLater(@NonNull String providerAssetId, boolean isSeries) {
        final ServiceRequestConfig watchLaterRequestConfig = ServiceController.INSTANCE.
                getServiceRequestConfig(isSeries ? Service.Ipvs.IpvsEndpointsType.PostWatchlistSeriesV1
                : Service.Ipvs.IpvsEndpointsType.PostWatchlistAssetsV1);

        ServiceController.INSTANCE.newMyLibraryService(watchLaterRequestConfig)
                .addWatchlistItem(watchLaterRequestConfig.getPath(),
                        providerAssetId,
                        ServiceParamsUtil.getAllRequestParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SpectrumCompletableObserver() {
                    @Override
                    public void onCompletion() {
                        PresentationFactory.getMyLibraryPresentationData().getMyLibraryWatchLaterModificationSubject()
                                .onNext(new MyLibraryPresentationData.MyLibraryObserverResponse(ADD, COMPLETE));
                    }

                    @Override
                    public void onFailure(SpectrumException error) {
                        PresentationDataState state = PresentationDataState.ERROR;
                        // The config's path is reused for the error code, so failures are tagged
                        // with the endpoint that was called.
                        ClientErrorCodesExtensionsKt.setErrorCode(state, error, watchLaterRequestConfig.getPath());
                        PresentationFactory.getMyLibraryPresentationData().getMyLibraryWatchLaterModificationSubject()
                                .onNext(new MyLibraryPresentationData.MyLibraryObserverResponse(ADD, state));
                    }
                });
    }

    /**
     * Mirrors addWatchLater with the delete endpoints. On success the item is also removed from
     * the cached SAVED row before REMOVE/COMPLETE is published.
     */
    private static void deleteWatchLater(@NonNull final String providerAssetId, final boolean isSeries) {
        final ServiceRequestConfig watchLaterRequestConfig = ServiceController.INSTANCE.
                getServiceRequestConfig(isSeries ? Service.Ipvs.IpvsEndpointsType.DeleteWatchlistSeriesV1
                : Service.Ipvs.IpvsEndpointsType.DeleteWatchlistAssetsV2);

        ServiceController.INSTANCE.newMyLibraryService(watchLaterRequestConfig)
                .deleteWatchlistItem(watchLaterRequestConfig.getPath(),
                        providerAssetId, ServiceParamsUtil.getAllRequestParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SpectrumCompletableObserver() {
                    @Override
                    public void onCompletion() {
                        MyLibraryPresentationData data = PresentationFactory.getMyLibraryPresentationData();
                        // providerAssetId and isSeries are final so the callback can pass them to
                        // deleteItemFromList and remove the matching cached item.
                        data.deleteItemFromList(MyLibraryContextType.SAVED, providerAssetId, isSeries);
                        data.getMyLibraryWatchLaterModificationSubject()
                                .onNext(new MyLibraryPresentationData.MyLibraryObserverResponse(REMOVE, COMPLETE));
                    }

                    @Override
                    public void onFailure(SpectrumException error) {
                        PresentationDataState state = PresentationDataState.ERROR;
                        ClientErrorCodesExtensionsKt.setErrorCode(state, error, watchLaterRequestConfig.getPath());
                        PresentationFactory.getMyLibraryPresentationData().getMyLibraryWatchLaterModificationSubject()
                                .onNext(new MyLibraryPresentationData.MyLibraryObserverResponse(REMOVE, state));
                    }
                });

    }

    /**
     * Works like clearRecentlyWatched but reads the row from the presentation data's own
     * getRecentlyWatched. It treats an empty row as COMPLETE, clears the category list on success,
     * and publishes plain ERROR without an error code on failure.
     */
    private static void hideRecentlyWatched() {
        VodMediaList recentlyWatched = PresentationFactory.getMyLibraryPresentationData().getRecentlyWatched();
        if (recentlyWatched == null || recentlyWatched.getMedia().isEmpty()) {
            PresentationFactory.getMyLibraryPresentationData().getMyLibraryInProgressModificationSubject()
                    .onNext(new MyLibraryPresentationData.MyLibraryObserverResponse(REMOVE, COMPLETE));
            return;
        }

        List<String> providerAssetIds = new ArrayList<>();

        for (UnifiedEvent item : recentlyWatched.getMedia()) {
            final String idFromEvent = getAssetProviderId(item);
            if (idFromEvent != null) {
                providerAssetIds.add(idFromEvent);
            }
        }

        String[] idsArray = new String[providerAssetIds.size()];

        ServiceRequestConfig requestConfig =
                ServiceController.INSTANCE.getServiceRequestConfig(Service.Ipvs.IpvsEndpointsType.PostBookmarksHiddenV3);
        ServiceController.INSTANCE.newMyLibraryService(requestConfig)
                .clearRecentlyWatched(requestConfig.getPath(), new HideInProgressEvent(providerAssetIds.toArray(idsArray)), ServiceParamsUtil.getAllRequestParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SpectrumCompletableObserver() {
                    @Override
                    public void onCompletion() {
                        MyLibraryPresentationData data = PresentationFactory.getMyLibraryPresentationData();
                        // Success clears the category list, while the cached library content is
                        // left as it is.
                        data.setCategoryList(null);
                        data.getMyLibraryInProgressModificationSubject()
                                .onNext(new MyLibraryPresentationData.MyLibraryObserverResponse(REMOVE, COMPLETE));
                    }

                    @Override
                    public void onFailure(SpectrumException e) {
                        PresentationFactory.getMyLibraryPresentationData().getMyLibraryInProgressModificationSubject()
                                .onNext(new MyLibraryPresentationData.MyLibraryObserverResponse(REMOVE, ERROR));
                    }
                });
    }

    /**
     * A series is identified by its TMS series id, any other event by its provider asset id.
     */
    private static String getAssetId(UnifiedEvent event) {
        return event.isSeries() ? event.getTmsSeriesIdStr() : event.getProviderAssetId();
    }

    private static String getAssetProviderId(UnifiedEvent itemObject) {
        // For a series, the id comes from the latest episode's default stream properties. This
        // chain requires details, latest episode, default stream and stream properties all to be
        // non-null.
        return itemObject.isSeries() ? itemObject.getDetails().getLatestEpisode().getDefaultStream().getStreamProperties().getProviderAssetId() : itemObject.getProviderAssetId();
    }

    /**
     * Returns the first cached row with the RECENT_NETWORKS context. It returns null when nothing
     * is cached or no row matches.
     */
    private static VodMediaList getRecentChannels() {
        List<VodMediaList> myLibraryContent = PresentationFactory.getMyLibraryPresentationData().getMyLibraryContent();
        if (myLibraryContent == null) {
            return null;
        }
        for (VodMediaList item : myLibraryContent) {
            if (RECENT_NETWORKS.getName().equals(item.getContext())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same lookup for the RECENTLY_WATCHED context. Only the first matching row is returned.
     */
    private static VodMediaList getRecentlyWatched() {
        List<VodMediaList> myLibraryContent = PresentationFactory.getMyLibraryPresentationData().getMyLibraryContent();
        if (myLibraryContent == null) {
            return null;
        }
        for (VodMediaList item : myLibraryContent) {
            if (RECENTLY_WATCHED.getName().equals(item.getContext())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Publishes whatever state is stored, so callers set the state first. The fetch methods set
     * REFRESH_IN_PROGRESS, COMPLETE or ERROR just before calling this.
     */
    private static void notifyUpdateSubjectOfState() {
        MyLibraryPresentationData data = PresentationFactory.getMyLibraryPresentationData();
        data.getMyLibraryUpdatedSubject().onNext(data.getMyLibraryState());
    }
}
