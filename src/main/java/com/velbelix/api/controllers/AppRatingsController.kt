package com.velbelix.api.controllers

import android.content.Context

interface AppRatingsController {
    fun setShouldAskAppRating(context: Context)
    fun didAppRatingMetricsMet(): Boolean
    fun isReturningUserCriteriaMetDate(context: Context): Boolean
    fun resetReturningUserCriteriaMetDate(context: Context)
    fun setReturningUserCriteriaMetDate(context: Context, timeMillis: Long)
}
