/*
 * A plain CategoryData implementation in which every property is a constructor parameter with a
 * default, so a no-argument instance starts NOT_UPDATED with no media list and its own publish
 * subject.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.vod.VodMediaList
import io.reactivex.subjects.PublishSubject

public class DefaultCategoryData(override var state:PresentationDataState = PresentationDataState.NOT_UPDATED,
                                 override var vodMediaList:VodMediaList? = null,
                                 override val updatedPublishSubject: PublishSubject<PresentationDataState> = PublishSubject.create<PresentationDataState>()) : CategoryData
