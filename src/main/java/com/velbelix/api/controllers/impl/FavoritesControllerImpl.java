/*
 * Keeps the cached set of favorite channel ids in step with the remote favorites service and tells
 * subscribers about each change. Add and remove change the cached ids first, then send the
 * request, and undo the local change if it fails. Both outcomes go to the add/remove publisher
 * with the channel and a COMPLETE or ERROR state. Refresh replaces the whole id set from the
 * server and pushes the refresh state through the favorites-updated subject, while
 * setFavoriteChannels replaces the set only after the server accepts the new list. Requests are
 * subscribed on the io scheduler and their results are handled on the computation scheduler.
 */
package com.velbelix.api.controllers.impl;

import com.velbelix.api.controllers.FavoritesController;
import com.velbelix.api.extensions.ClientErrorCodesExtensionsKt;
import com.velbelix.api.presentation.FavoritesPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.base.ServiceController;
import com.velbelix.data.base.SpectrumCompletableObserver;
import com.velbelix.data.base.SpectrumException;
import com.velbelix.data.base.SpectrumSingleObserver;
import com.velbelix.data.models.FavoriteChannel;
import com.velbelix.data.models.SpectrumChannel;
import com.velbelix.data.services.apiconfig.Service;
import com.velbelix.data.services.apiconfig.ServiceRequestConfig;
import com.velbelix.logging.SystemLog;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no instance fields; all the state it reads and writes lives in the object that
 * PresentationFactory.getFavoritesPresentationData returns.
 */
public class FavoritesControllerImpl implements FavoritesController {

    private static final String LOG_TAG = "FavoritesControllerImpl";

    public FavoritesControllerImpl() {
    }

    /**
     * Package-private, so other classes in this package can send the same favorites-updated signal
     * that refresh sends when it finishes.
     */
    static void notifyFavoritesUpdated() {
        notifyFavoriteChannelsSubjectOfState();
    }

    private static void notifyFavoriteChannelsSubjectOfState() {
        FavoritesPresentationData favoritesPresentationData = PresentationFactory.getFavoritesPresentationData();
        // Emits only the current refresh state, not the ids; subscribers read the id set from the
        // presentation data themselves.
        favoritesPresentationData.getFavoritesUpdatedSubject().onNext(favoritesPresentationData.getFavoritesRefreshState());
    }

    @Override
    public void addFavoriteChannel(final SpectrumChannel spectrumChannel) {
        final FavoritesPresentationData favoritesPresentationData = PresentationFactory.getFavoritesPresentationData();
        // Built once before the request, so the optimistic add, the request body and the rollback
        // all use the same tms guide id.
        final FavoriteChannel addedFavoriteChannel = new FavoriteChannel(spectrumChannel.getTmsGuideId());

        // Update cache, UI, and subscribers optimistically.
        favoritesPresentationData.addFavoritesId(addedFavoriteChannel.getTmsGuideId());

        // Update with API response.
        ServiceRequestConfig addFavoriteApiRequestConfig =
                ServiceController.INSTANCE.getServiceRequestConfig(Service.Ipvs.IpvsEndpointsType.PostFavoriteChannelsAddV1);
        // The request path is used both as the call argument and as the path attached to any error
        // code.
        final String logUriPath = addFavoriteApiRequestConfig.getPath();

        // Returns before the server answers; the result arrives later on a computation thread, so
        // callers already see the id in the set before it is confirmed.
        ServiceController.INSTANCE
                .newFavoritesService(addFavoriteApiRequestConfig)
                .addFavoriteChannel(logUriPath, addedFavoriteChannel)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SpectrumCompletableObserver() {
                    @Override
                    public void onCompletion() {
                        SystemLog.getLogger().i(LOG_TAG, "Favorite added successfully");
                        // Success leaves the cached ids alone, since the optimistic add already
                        // changed them, and only tells add/remove subscribers, passing back the
                        // original channel.
                        favoritesPresentationData.getFavoritesAddRemovePublisher().onNext(
                                new FavoritesPresentationData.AddRemoveFavoritesObserverResponse(
                                        FavoritesPresentationData.FavoritesModificationType.ADD,
                                        PresentationDataState.COMPLETE,
                                        spectrumChannel));
                    }

                    @Override
                    public void onFailure(SpectrumException spectrumException) {
                        SystemLog.getLogger().e(LOG_TAG, "Error adding favorite", spectrumException);

                        // Remove the channel ID from the local favorites list that we added above,
                        //  because our call just failed.
                        favoritesPresentationData.removeFavoritesId(addedFavoriteChannel.getTmsGuideId());

                        // The ERROR state is passed to setErrorCode together with the exception
                        // and the request path before it is published.
                        PresentationDataState presentationDataState = PresentationDataState.ERROR;
                        ClientErrorCodesExtensionsKt.setErrorCode(presentationDataState, spectrumException, logUriPath);

                        favoritesPresentationData.getFavoritesAddRemovePublisher().onNext(
                                new FavoritesPresentationData.AddRemoveFavoritesObserverResponse(
                                        FavoritesPresentationData.FavoritesModificationType.ADD,
                                        presentationDataState,
                                        spectrumChannel));
                    }
                });
    }

    @Override
    public boolean isFavoriteChannel(SpectrumChannel spectrumChannel) {
        // Returns false for a null channel or an empty id set; otherwise membership is by tms
        // guide id, so two channel objects with the same id both count as favorites.
        boolean favoriteChannel = false;
        if (spectrumChannel != null) {
            FavoritesPresentationData favoritesPresentationData = PresentationFactory.getFavoritesPresentationData();
            Set<String> ids = favoritesPresentationData.getFavoriteChannelIds();
            if (!ids.isEmpty() && ids.contains(spectrumChannel.getTmsGuideId())) {
                favoriteChannel = true;
            }
        }
        return favoriteChannel;
    }

    @Override
    public void refreshFavorites() {
        FavoritesPresentationData favoritesPresentationData = PresentationFactory.getFavoritesPresentationData();
        // Only one refresh is run at a time: a call while one is in progress returns without a
        // request or a notification.
        if (favoritesPresentationData.getFavoritesRefreshState() == PresentationDataState.REFRESH_IN_PROGRESS) {
            return;
        }

        // The in-progress state is stored and announced before the request, so the guard above
        // applies from this point and subscribers can show that loading has started.
        favoritesPresentationData.setFavoritesRefreshState(PresentationDataState.REFRESH_IN_PROGRESS);
        notifyFavoriteChannelsSubjectOfState();

        ServiceRequestConfig getFavoritesApiRequestConfig =
                ServiceController.INSTANCE.getServiceRequestConfig(Service.Ipvs.IpvsEndpointsType.GetFavoriteChannelsV1);

        ServiceController.INSTANCE
                .newFavoritesService(getFavoritesApiRequestConfig)
                .getFavoriteChannels(getFavoritesApiRequestConfig.getPath())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SpectrumSingleObserver<List<FavoriteChannel>>() {
                    @Override
                    public void onSucceed(List<FavoriteChannel> favoriteChannels) {
                        SystemLog.getLogger().i(LOG_TAG, "Favorites Refresh succeeded");
                        // Duplicates in the server list collapse in the set, and an empty list
                        // clears all favorites; for example, ids A, B, A give the set {A, B}.
                        Set<String> ids = new HashSet<>();
                        for (FavoriteChannel favoriteChannel : favoriteChannels) {
                            ids.add(favoriteChannel.getTmsGuideId());
                        }
                        // Both the ids and the COMPLETE state are stored before notifying, so
                        // subscribers that read them when the signal arrives see the new values.
                        favoritesPresentationData.setFavoriteChannelIds(ids);
                        favoritesPresentationData.setFavoritesRefreshState(PresentationDataState.COMPLETE);

                        // notify anyone who cares of the updated data
                        notifyFavoritesUpdated();
                    }

                    @Override
                    public void onFailure(SpectrumException spectrumException) {
                        SystemLog.getLogger().e(LOG_TAG, "Error refreshing favorites", spectrumException);

                        // We do not clear the current set of favoriteChannels here, because
                        // a failed refresh should leave the UI considering the most
                        // recent data we were able to get into memory.
                        PresentationDataState presentationDataState = PresentationDataState.ERROR;
                        ClientErrorCodesExtensionsKt.setErrorCode(presentationDataState, spectrumException, getFavoritesApiRequestConfig.getPath());

                        // Storing ERROR instead of leaving REFRESH_IN_PROGRESS lets a later
                        // refresh get past the guard at the top.
                        favoritesPresentationData.setFavoritesRefreshState(presentationDataState);
                        notifyFavoritesUpdated();
                    }
                });
    }

    @Override
    public void removeFavoriteChannel(final SpectrumChannel spectrumChannel) {
        final FavoritesPresentationData favoritesPresentationData = PresentationFactory.getFavoritesPresentationData();
        // The local removal and the rollback use the channel's id directly; this object only forms
        // the request body.
        final FavoriteChannel removedFavoriteChannel = new FavoriteChannel(spectrumChannel.getTmsGuideId());

        // Update cache, UI, and subscribers optimistically.
        favoritesPresentationData.removeFavoritesId(spectrumChannel.getTmsGuideId());

        // Update with API response.
        ServiceRequestConfig removeFavoriteApiRequestConfig =
                ServiceController.INSTANCE.getServiceRequestConfig(Service.Ipvs.IpvsEndpointsType.PostFavoriteChannelsRemoveV1);
        final String logUriPath = removeFavoriteApiRequestConfig.getPath();

        // Like add, this returns before the server answers; success publishes REMOVE with COMPLETE
        // and leaves the already-updated set alone.
        ServiceController.INSTANCE.newFavoritesService(removeFavoriteApiRequestConfig)
                .removeFavoriteChannel(logUriPath, removedFavoriteChannel)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SpectrumCompletableObserver() {
                    @Override
                    public void onCompletion() {
                        SystemLog.getLogger().i(LOG_TAG, "Favorite removed successfully");
                        favoritesPresentationData.getFavoritesAddRemovePublisher().onNext(
                                new FavoritesPresentationData.AddRemoveFavoritesObserverResponse(
                                        FavoritesPresentationData.FavoritesModificationType.REMOVE,
                                        PresentationDataState.COMPLETE,
                                        spectrumChannel));
                    }

                    @Override
                    public void onFailure(SpectrumException spectrumException) {
                        SystemLog.getLogger().e(LOG_TAG, "Error removing favorite", spectrumException);

                        // Re-add the channel ID we deleted above. The api call failed so now
                        // we need to add it back locally.
                        favoritesPresentationData.addFavoritesId(spectrumChannel.getTmsGuideId());

                        PresentationDataState presentationDataState = PresentationDataState.ERROR;
                        ClientErrorCodesExtensionsKt.setErrorCode(presentationDataState, spectrumException, logUriPath);

                        favoritesPresentationData.getFavoritesAddRemovePublisher().onNext(
                                new FavoritesPresentationData.AddRemoveFavoritesObserverResponse(
                                        FavoritesPresentationData.FavoritesModificationType.REMOVE,
                                        presentationDataState,
                                        spectrumChannel));
                    }
                });
    }

    /**
     * Unlike add and remove, nothing changes locally until the server accepts the list, so a
     * failure leaves the earlier ids in place.
     */
    @Override
    public void setFavoriteChannels(List<SpectrumChannel> channels) {
        List<FavoriteChannel> favoriteList = new ArrayList<>();
        // Order and duplicates are kept in the request list and only collapse when the ids are
        // copied into a set on success.
        for (SpectrumChannel spectrumChannel : channels) {
            favoriteList.add(new FavoriteChannel(spectrumChannel.getTmsGuideId()));
        }
        ServiceRequestConfig setFavoriteChannelsApiRequestConfig = ServiceController.INSTANCE.getServiceRequestConfig(Service.Ipvs.IpvsEndpointsType.PostFavoriteChannelsSetV1);
        final FavoritesPresentationData presentationData = PresentationFactory.getFavoritesPresentationData();
        final String logUriPath = setFavoriteChannelsApiRequestConfig.getPath();
        ServiceController.INSTANCE.newFavoritesService(setFavoriteChannelsApiRequestConfig)
                .setFavoriteChannels(logUriPath, favoriteList)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SpectrumCompletableObserver() {
                    @Override
                    public void onCompletion() {
                        SystemLog.getLogger().i(LOG_TAG, "set favorite channels api call successful");
                        Set<String> ids = new HashSet<>();
                        for (FavoriteChannel favoriteChannel : favoriteList) {
                            ids.add(favoriteChannel.getTmsGuideId());
                        }
                        // Replaces the whole id set without touching the refresh state or the
                        // favorites-updated subject; only the set subject receives COMPLETE.
                        presentationData.setFavoriteChannelIds(ids);
                        PresentationDataState presentationDataState = PresentationDataState.COMPLETE;
                        presentationData.getFavoritesSetSubject().onNext(presentationDataState);
                    }

                    @Override
                    public void onFailure(SpectrumException spectrumException) {
                        SystemLog.getLogger().e(LOG_TAG, "set favorite channels api call failed", spectrumException);
                        PresentationDataState presentationDataState = PresentationDataState.ERROR;
                        ClientErrorCodesExtensionsKt.setErrorCode(presentationDataState, spectrumException, logUriPath);
                        // On failure the cached ids stay as they were, and only the set subject
                        // receives the ERROR state.
                        presentationData.getFavoritesSetSubject().onNext(presentationDataState);
                    }
                });
    }
}
