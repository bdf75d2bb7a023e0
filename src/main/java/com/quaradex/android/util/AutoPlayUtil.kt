package com.quaradex.android.util

import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.android.service.PersistentStore

/** Auto play of the next episode: on when the settings offer it, and the user's own switch (on until turned off). */
object AutoPlayUtil {
    private const val AUTO_PLAY_USER_PREF_KEY = "AUTO_PLAY_USER_PREF_ENABLED"

    @JvmStatic
    fun isAutoPlayFeatureEnabled(): Boolean =
        PresentationFactory.getConfigSettingsPresentationData().settings.isAutoPlayFeatureEnabled() == true

    @JvmStatic
    fun isAutoPlayUserPrefEnabled(): Boolean = PersistentStore.getInstance().getBooleanWithDefault(AUTO_PLAY_USER_PREF_KEY, true)

    @JvmStatic
    fun setAutoPlayUserPrefEnabled(enabled: Boolean) = PersistentStore.getInstance().set(AUTO_PLAY_USER_PREF_KEY, enabled)
}
