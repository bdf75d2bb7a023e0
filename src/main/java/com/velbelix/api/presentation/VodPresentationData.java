package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.vod.VodCategoryList;
import com.velbelix.data.models.vod.VodCategoryRoot;
import com.velbelix.data.models.vod.VodMediaList;
import io.reactivex.subjects.PublishSubject;

/**
 * On-demand catalogue data.
 */
public class VodPresentationData {
    private VodCategoryRoot vodCategoriesRoot;
    private PresentationDataState vodCategoriesRootUpdateState = PresentationDataState.NOT_UPDATED;
    private final PublishSubject<PresentationDataState> vodCategoriesRootUpdatedPublishSubject = PublishSubject.create();
    private VodCategoryList vodCategoryList;
    private PresentationDataState vodCategoryListUpdateState = PresentationDataState.NOT_UPDATED;
    private final PublishSubject<PresentationDataState> vodCategoryListUpdatedPublishSubject = PublishSubject.create();
    private VodCategoryList vodNetworkTierPodsWithAssetsList;
    private PresentationDataState vodNetworkTierPodsWithAssetsUpdateState = PresentationDataState.NOT_UPDATED;
    private final PublishSubject<PresentationDataState> vodNetworkTierPodsWithAssetsUpdatedPublishSubject = PublishSubject.create();
    private VodMediaList vodNetworkTierMediaList;
    private PresentationDataState vodNetworkTierMediaListUpdateState = PresentationDataState.NOT_UPDATED;
    private final PublishSubject<PresentationDataState> vodNetworkTierMediaListUpdatedPublishSubject = PublishSubject.create();
    private PresentationDataState vodAdTrackingUpdateState = PresentationDataState.NOT_UPDATED;
    private final PublishSubject<PresentationDataState> vodAdTrackingUpdatedPublishSubject = PublishSubject.create();
    private PresentationDataState vodInProgressEventUpdateState = PresentationDataState.NOT_UPDATED;
    private final PublishSubject<PresentationDataState> vodInProgressEventUpdatedPublishSubject = PublishSubject.create();
    private boolean didStartOver;

    public VodCategoryRoot getVodCategoriesRoot() {
        return vodCategoriesRoot;
    }

    public void setVodCategoriesRoot(VodCategoryRoot vodCategoriesRoot) {
        this.vodCategoriesRoot = vodCategoriesRoot;
    }

    public PresentationDataState getVodCategoriesRootUpdateState() {
        return vodCategoriesRootUpdateState;
    }

    public void setVodCategoriesRootUpdateState(PresentationDataState vodCategoriesRootUpdateState) {
        this.vodCategoriesRootUpdateState = vodCategoriesRootUpdateState;
    }

    public PublishSubject<PresentationDataState> getVodCategoriesRootUpdatedPublishSubject() {
        return vodCategoriesRootUpdatedPublishSubject;
    }

    public VodCategoryList getVodCategoryList() {
        return vodCategoryList;
    }

    public void setVodCategoryList(VodCategoryList vodCategoryList) {
        this.vodCategoryList = vodCategoryList;
    }

    public PresentationDataState getVodCategoryListUpdateState() {
        return vodCategoryListUpdateState;
    }

    public void setVodCategoryListUpdateState(PresentationDataState vodCategoryListUpdateState) {
        this.vodCategoryListUpdateState = vodCategoryListUpdateState;
    }

    public PublishSubject<PresentationDataState> getVodCategoryListUpdatedPublishSubject() {
        return vodCategoryListUpdatedPublishSubject;
    }

    public VodCategoryList getVodNetworkTierPodsWithAssetsList() {
        return vodNetworkTierPodsWithAssetsList;
    }

    public void setVodNetworkTierPodsWithAssetsList(VodCategoryList vodNetworkTierPodsWithAssetsList) {
        this.vodNetworkTierPodsWithAssetsList = vodNetworkTierPodsWithAssetsList;
    }

    public PresentationDataState getVodNetworkTierPodsWithAssetsUpdateState() {
        return vodNetworkTierPodsWithAssetsUpdateState;
    }

    public void setVodNetworkTierPodsWithAssetsUpdateState(PresentationDataState vodNetworkTierPodsWithAssetsUpdateState) {
        this.vodNetworkTierPodsWithAssetsUpdateState = vodNetworkTierPodsWithAssetsUpdateState;
    }

    public PublishSubject<PresentationDataState> getVodNetworkTierPodsWithAssetsUpdatedPublishSubject() {
        return vodNetworkTierPodsWithAssetsUpdatedPublishSubject;
    }

    public VodMediaList getVodNetworkTierMediaList() {
        return vodNetworkTierMediaList;
    }

    public void setVodNetworkTierMediaList(VodMediaList vodNetworkTierMediaList) {
        this.vodNetworkTierMediaList = vodNetworkTierMediaList;
    }

    public PresentationDataState getVodNetworkTierMediaListUpdateState() {
        return vodNetworkTierMediaListUpdateState;
    }

    public void setVodNetworkTierMediaListUpdateState(PresentationDataState vodNetworkTierMediaListUpdateState) {
        this.vodNetworkTierMediaListUpdateState = vodNetworkTierMediaListUpdateState;
    }

    public PublishSubject<PresentationDataState> getVodNetworkTierMediaListUpdatedPublishSubject() {
        return vodNetworkTierMediaListUpdatedPublishSubject;
    }

    public PresentationDataState getVodAdTrackingUpdateState() {
        return vodAdTrackingUpdateState;
    }

    public void setVodAdTrackingUpdateState(PresentationDataState vodAdTrackingUpdateState) {
        this.vodAdTrackingUpdateState = vodAdTrackingUpdateState;
    }

    public PublishSubject<PresentationDataState> getVodAdTrackingUpdatedPublishSubject() {
        return vodAdTrackingUpdatedPublishSubject;
    }

    public PresentationDataState getVodInProgressEventUpdateState() {
        return vodInProgressEventUpdateState;
    }

    public void setVodInProgressEventUpdateState(PresentationDataState vodInProgressEventUpdateState) {
        this.vodInProgressEventUpdateState = vodInProgressEventUpdateState;
    }

    public PublishSubject<PresentationDataState> getVodInProgressEventUpdatedPublishSubject() {
        return vodInProgressEventUpdatedPublishSubject;
    }

    public boolean getDidStartOver() {
        return didStartOver;
    }

    public void setDidStartOver(boolean didStartOver) {
        this.didStartOver = didStartOver;
    }

}
