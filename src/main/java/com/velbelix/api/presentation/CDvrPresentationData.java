package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.persistence.entities.SubscriberQuota;
import io.reactivex.subjects.PublishSubject;

/**
 * Cloud DVR results: each action publishes its state and keeps its last result.
 */
public class CDvrPresentationData {
    public enum CancelRecordingShowResult { SUCCESS, FAILURE, UNDEFINED }

    public enum DeleteRecordedShowResult {
        SUCCESS, FAILURE, UNDEFINED;

        private ErrorCodeKey errorCodeKey;

        public ErrorCodeKey getErrorCodeKey() {
            return errorCodeKey;
        }

        public void setErrorCodeKey(ErrorCodeKey errorCodeKey) {
            this.errorCodeKey = errorCodeKey;
        }
    }

    public enum CancelRecordedSeriesResult {
        SUCCESS(null), ALREADY_CANCELLED(ErrorCodeKey.DVR_ALREADY_CANCELED_404),
        FAILURE(ErrorCodeKey.CDVR_CANCEL_RECORDING_ERROR), UNDEFINED(ErrorCodeKey.CDVR_CANCEL_RECORDING_ERROR);

        private final ErrorCodeKey errorCodeKey;

        CancelRecordedSeriesResult(ErrorCodeKey errorCodeKey) {
            this.errorCodeKey = errorCodeKey;
        }

        /** The error shown when the cancel ends in this result; null for SUCCESS. */
        public ErrorCodeKey getErrorCodeKey() {
            return errorCodeKey;
        }
    }

    public enum CDvrEditRecordingResult {
        SUCCESS(null), FAILURE(ErrorCodeKey.UPDATE_RECORDING_FAILURE);

        private final ErrorCodeKey errorCodeKey;

        CDvrEditRecordingResult(ErrorCodeKey errorCodeKey) {
            this.errorCodeKey = errorCodeKey;
        }

        /** The error shown when the edit ends in this result; null for SUCCESS. */
        public ErrorCodeKey getErrorCodeKey() {
            return errorCodeKey;
        }
    }

    /** ecdbCode: the error code shown for the result (null for Success). */
    public enum ScheduleShowRecordingResult {
        Success(null), AlreadyRecorded(ErrorCodeKey.ALREADY_SCHEDULED_439),
        StorageFull(ErrorCodeKey.CDVR_RECORDING_STORAGE_FULL_ERROR), Failure(ErrorCodeKey.UNABLE_TO_SCHEDULE_RECORDING);

        private final ErrorCodeKey ecdbCode;

        ScheduleShowRecordingResult(ErrorCodeKey ecdbCode) {
            this.ecdbCode = ecdbCode;
        }

        public ErrorCodeKey getEcdbCode() {
            return ecdbCode;
        }
    }

    public enum ScheduleSeriesRecordingResult {
        Success(null), AlreadyRecorded(ErrorCodeKey.ALREADY_SCHEDULED_439),
        StorageFull(ErrorCodeKey.CDVR_RECORDING_STORAGE_FULL_ERROR), Failure(ErrorCodeKey.UNABLE_TO_SCHEDULE_RECORDING);

        private final ErrorCodeKey ecdbCode;

        ScheduleSeriesRecordingResult(ErrorCodeKey ecdbCode) {
            this.ecdbCode = ecdbCode;
        }

        public ErrorCodeKey getEcdbCode() {
            return ecdbCode;
        }
    }

    public enum BookmarkUpdateState { REFRESH_IN_PROGRESS, SUCCESS, FAILURE }

    private final PublishSubject<PresentationDataState> cancelRecordedShowObservable = PublishSubject.create();
    private final PublishSubject<PresentationDataState> deleteRecordedShowObservable = PublishSubject.create();
    private final PublishSubject<PresentationDataState> cancelRecordedSeriesObservable = PublishSubject.create();
    private final PublishSubject<PresentationDataState> editCDvrRecordingObservable = PublishSubject.create();
    private final PublishSubject<PresentationDataState> setBookmarkObservable = PublishSubject.create();
    private final PublishSubject<PresentationDataState> subscriberQuotaObservable = PublishSubject.create();
    private final PublishSubject<PresentationDataState> scheduleShowRecordingUpdatedSubject = PublishSubject.create();
    private final PublishSubject<PresentationDataState> scheduleSeriesRecordingUpdatedSubject = PublishSubject.create();
    private CancelRecordingShowResult cancelRecordedShowResult = CancelRecordingShowResult.UNDEFINED;
    private DeleteRecordedShowResult deleteRecordedShowResult = DeleteRecordedShowResult.UNDEFINED;
    private CancelRecordedSeriesResult cancelRecordedSeriesResult = CancelRecordedSeriesResult.UNDEFINED;
    private CDvrEditRecordingResult editCDvrRecordingResult;
    private ScheduleShowRecordingResult scheduleShowRecordingResult;
    private ScheduleSeriesRecordingResult scheduleSeriesRecordingResult;
    private BookmarkUpdateState bookmarkUpdateState;
    private SubscriberQuota subscriberQuotaResult;
    private PresentationDataState subscriberQuotaState = PresentationDataState.NOT_UPDATED;

    public PublishSubject<PresentationDataState> getCancelRecordedShowObservable() {
        return cancelRecordedShowObservable;
    }

    public PublishSubject<PresentationDataState> getDeleteRecordedShowObservable() {
        return deleteRecordedShowObservable;
    }

    public PublishSubject<PresentationDataState> getCancelRecordedSeriesObservable() {
        return cancelRecordedSeriesObservable;
    }

    public PublishSubject<PresentationDataState> getEditCDvrRecordingObservable() {
        return editCDvrRecordingObservable;
    }

    public PublishSubject<PresentationDataState> getSetBookmarkObservable() {
        return setBookmarkObservable;
    }

    public PublishSubject<PresentationDataState> getSubscriberQuotaObservable() {
        return subscriberQuotaObservable;
    }

    public PublishSubject<PresentationDataState> getScheduleShowRecordingUpdatedSubject() {
        return scheduleShowRecordingUpdatedSubject;
    }

    public PublishSubject<PresentationDataState> getScheduleSeriesRecordingUpdatedSubject() {
        return scheduleSeriesRecordingUpdatedSubject;
    }

    public CancelRecordingShowResult getCancelRecordedShowResult() {
        return cancelRecordedShowResult;
    }

    public void setCancelRecordedShowResult(CancelRecordingShowResult cancelRecordedShowResult) {
        this.cancelRecordedShowResult = cancelRecordedShowResult;
    }

    public DeleteRecordedShowResult getDeleteRecordedShowResult() {
        return deleteRecordedShowResult;
    }

    public void setDeleteRecordedShowResult(DeleteRecordedShowResult deleteRecordedShowResult) {
        this.deleteRecordedShowResult = deleteRecordedShowResult;
    }

    public CancelRecordedSeriesResult getCancelRecordedSeriesResult() {
        return cancelRecordedSeriesResult;
    }

    public void setCancelRecordedSeriesResult(CancelRecordedSeriesResult cancelRecordedSeriesResult) {
        this.cancelRecordedSeriesResult = cancelRecordedSeriesResult;
    }

    public CDvrEditRecordingResult getEditCDvrRecordingResult() {
        return editCDvrRecordingResult;
    }

    public void setEditCDvrRecordingResult(CDvrEditRecordingResult editCDvrRecordingResult) {
        this.editCDvrRecordingResult = editCDvrRecordingResult;
    }

    public ScheduleShowRecordingResult getScheduleShowRecordingResult() {
        return scheduleShowRecordingResult;
    }

    public void setScheduleShowRecordingResult(ScheduleShowRecordingResult scheduleShowRecordingResult) {
        this.scheduleShowRecordingResult = scheduleShowRecordingResult;
    }

    public ScheduleSeriesRecordingResult getScheduleSeriesRecordingResult() {
        return scheduleSeriesRecordingResult;
    }

    public void setScheduleSeriesRecordingResult(ScheduleSeriesRecordingResult scheduleSeriesRecordingResult) {
        this.scheduleSeriesRecordingResult = scheduleSeriesRecordingResult;
    }

    public BookmarkUpdateState getBookmarkUpdateState() {
        return bookmarkUpdateState;
    }

    public void setBookmarkUpdateState(BookmarkUpdateState bookmarkUpdateState) {
        this.bookmarkUpdateState = bookmarkUpdateState;
    }

    public SubscriberQuota getSubscriberQuotaResult() {
        return subscriberQuotaResult;
    }

    public void setSubscriberQuotaResult(SubscriberQuota subscriberQuotaResult) {
        this.subscriberQuotaResult = subscriberQuotaResult;
    }

    public PresentationDataState getSubscriberQuotaState() {
        return subscriberQuotaState;
    }

    public void setSubscriberQuotaState(PresentationDataState subscriberQuotaState) {
        this.subscriberQuotaState = subscriberQuotaState;
    }

}
