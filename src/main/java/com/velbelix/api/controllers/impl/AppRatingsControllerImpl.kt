package com.velbelix.api.controllers.impl

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.velbelix.api.controllers.AppRatingsController
import com.velbelix.api.presentation.PresentationFactory
import java.util.concurrent.TimeUnit

/**
 * When the app asks the user to rate it: installed long enough ago, not asked again too soon, and
 * after enough playback without a disqualifying event (such as a playback error). A returning
 * user, one who met the criteria recently, may be asked on the next start.
 */
class AppRatingsControllerImpl : AppRatingsController {

    private val ratingsData
        get() = PresentationFactory.getPlayerPresentationData().appRatingsPresentationData

    private val settings
        get() = PresentationFactory.getConfigSettingsPresentationData().settings

    private fun preferences(context: Context): SharedPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    override fun setShouldAskAppRating(context: Context) {
        val now = System.currentTimeMillis()
        val installedAt = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        val lastPromptAt = preferences(context).getLong(KEY_LAST_PROMPT, 0L)
        ratingsData.shouldAskAppRating =
            now - installedAt >= TimeUnit.DAYS.toMillis((settings.ratingsMinDaysSinceInstall ?: 0).toLong()) &&
            now - lastPromptAt >= TimeUnit.DAYS.toMillis((settings.ratingsMinDaysBetweenPrompts ?: 0).toLong()) &&
            now >= (settings.inAppRatingMinDate ?: 0L)
    }

    override fun didAppRatingMetricsMet(): Boolean =
        ratingsData.shouldAskAppRating && !ratingsData.isDisqualifiedEventOccurred &&
            ratingsData.playBackDuration >= TimeUnit.MINUTES.toMillis((settings.ratingsMinPlaybackTimeMinutes ?: 0).toLong())

    override fun isReturningUserCriteriaMetDate(context: Context): Boolean {
        val metAt = preferences(context).getLong(KEY_RETURNING_USER_MET, 0L)
        return metAt > 0 && System.currentTimeMillis() - metAt <= TimeUnit.DAYS.toMillis((settings.ratingsMaxDaysReturningUser ?: 0).toLong())
    }

    override fun resetReturningUserCriteriaMetDate(context: Context) {
        preferences(context).edit { remove(KEY_RETURNING_USER_MET) }
    }

    /**
     * Also counts as the last time the user was asked.
     */
    override fun setReturningUserCriteriaMetDate(context: Context, timeMillis: Long) {
        preferences(context).edit {
            putLong(KEY_RETURNING_USER_MET, timeMillis)
            putLong(KEY_LAST_PROMPT, timeMillis)
        }
    }

    private companion object {
        const val PREFERENCES = "TWCTV"
        const val KEY_RETURNING_USER_MET = "app_rating_returning_user_met"
        const val KEY_LAST_PROMPT = "app_rating_last_prompt"
    }
}
