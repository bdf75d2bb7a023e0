package com.quaradex.android.application

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.velbelix.api.presentation.PresentationFactory

/**
 * The cast options that CastContext.getSharedInstance reads through the manifest's OPTIONS_PROVIDER_CLASS_NAME
 * meta-data: the receiver application named by the settings.
 */
class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions = CastOptions.Builder()
        .setReceiverApplicationId(PresentationFactory.getConfigSettingsPresentationData().settings.chromecastReceiverAppId)
        .build()

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
