/*
 * Holds one PublishSubject for announcing scheduled-recording updates; the same instance is
 * returned on every call, so all subscribers share it.
 */
package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;

import io.reactivex.subjects.PublishSubject;

public class DvrPresentationData
{
   private final PublishSubject<PresentationDataState> scheduledRecordingsUpdatedPublisher = PublishSubject.create();

   public PublishSubject<PresentationDataState> getScheduledRecordingsUpdatedPublisher()
   {
      return scheduledRecordingsUpdatedPublisher;
   }
}
