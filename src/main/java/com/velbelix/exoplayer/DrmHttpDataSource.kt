package com.velbelix.exoplayer

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.quaradex.camp.common.CampDRM
import com.quaradex.camp.common.CampPlayer
import com.quaradex.camp.common.CampPlayerException
import com.quaradex.camp.common.Event

/**
 * The data source of licence and provisioning requests. Unless an override licence url is used,
 * each request carries the current [DrmData] token as a Bearer Authorization header; when the
 * server answers 401 or 403, the licence configuration's callback is asked for a fresh token once
 * and the request is repeated with it.
 */
class DrmHttpDataSource(
    private val drmConfig: CampDRM,
    private val player: CampPlayer,
    private val upstream: HttpDataSource
) : HttpDataSource by upstream {

    override fun open(dataSpec: DataSpec): Long {
        return try {
            upstream.open(withToken(dataSpec))
        } catch (e: HttpDataSource.InvalidResponseCodeException) {
            val callback = drmConfig.licenseConfig.drmTokenCallback
            if ((e.responseCode != 401 && e.responseCode != 403) || callback == null || drmConfig.useOverrideDrmUrl) throw e
            val token = callback.refreshDrmToken() ?: throw e
            DrmData.setRefreshedToken(token)
            player.publish(Event.EventNonFatalPlayerError(0, CampPlayerException("licence request refused (${e.responseCode}), token refreshed", e)))
            upstream.close()
            upstream.open(withToken(dataSpec))
        }
    }

    private fun withToken(dataSpec: DataSpec): DataSpec {
        val token = DrmData.token
        if (drmConfig.useOverrideDrmUrl || token == null) return dataSpec
        return dataSpec.withAdditionalHeaders(mapOf(PlayerDrmOperations.DRM_TOKEN_HEADER_KEYNAME to "Bearer $token"))
    }

    class Factory(private val drmConfig: CampDRM, private val player: CampPlayer) : HttpDataSource.Factory {
        private val upstream = DefaultHttpDataSource.Factory()

        override fun createDataSource(): HttpDataSource = DrmHttpDataSource(drmConfig, player, upstream.createDataSource())

        override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): HttpDataSource.Factory {
            upstream.setDefaultRequestProperties(defaultRequestProperties)
            return this
        }
    }
}
