package com.velbelix.data.utils

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.gson.GsonUtil
import com.velbelix.data.models.isChannelAvailable
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.models.uiNode.dataModels.Media
import com.velbelix.data.models.uiNode.dataModels.MediaType
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedSeries
import com.velbelix.data.models.unified.UnifiedStream
import java.util.concurrent.TimeUnit

/**
 * Builds the UnifiedEvent that the product page, the players and the recording options work on,
 * from the other shapes the app holds an airing or an asset in. The event is written as the JSON
 * the services would send and read back, so it takes the same form as a served one.
 */
object UnifiedEventFactory {

    /** A linear airing from the guide: one LINEAR stream with the show's times (ms). */
    fun from(show: ChannelShow): UnifiedEvent {
        // watchable away from home as its channel is where the device is now
        val outOfHome = PresentationFactory.getChannelsPresentationData().channelTmsIdMap[show.tmsGuideId]?.isChannelAvailable() == true
        val properties = JsonObject().apply {
            addProperty("startTime", TimeUnit.SECONDS.toMillis(show.startTimeUtcSeconds))
            addProperty("endTime", TimeUnit.SECONDS.toMillis(show.endTimeUtcSeconds))
            addProperty("tmsGuideServiceId", show.tmsGuideId)
            addProperty("tmsProviderProgramID", show.tmsProgramId)
            addProperty("availableOutOfHome", outOfHome)
        }
        val stream = JsonObject().apply {
            add("type", GsonUtil.getGson().toJsonTree(UnifiedStream.UnifiedStreamType.LINEAR))
            add("streamProperties", properties)
        }
        return read(JsonObject().apply {
            add("type", GsonUtil.getGson().toJsonTree(UnifiedEvent.UnifiedEventType.EVENT))
            addProperty("title", show.title)
            addProperty("tmsSeriesIdStr", show.tmsSeriesId)
            addProperty("tmsGuideServiceId", show.tmsGuideId)
            addProperty("image_uri", show.imageUrl)
            addProperty("availableOutOfHome", outOfHome)
            add("tmsProgramIds", JsonArray().apply { add(show.tmsProgramId) })
            add("details", JsonObject().apply { addProperty("shortDesc", show.shortDesc) })
            add("streamList", JsonArray().apply { add(stream) })
        })
    }

    /** The asset a banner names, by its ids; the product page fetches the rest. */
    fun from(media: Media): UnifiedEvent = read(JsonObject().apply {
        add("type", GsonUtil.getGson().toJsonTree(
            if (media.type == MediaType.Service) UnifiedEvent.UnifiedEventType.NETWORK else UnifiedEvent.UnifiedEventType.EVENT))
        addProperty("providerAssetId", media.providerAssetId)
        addProperty("tmsSeriesIdStr", media.tmsSeriesId)
        media.tmsProgramId?.let { id -> add("tmsProgramIds", JsonArray().apply { add(id) }) }
        media.tmsGuideIds?.firstOrNull()?.let { addProperty("tmsGuideServiceId", it) }
    })

    /** The episode to show for a series, carrying the series. */
    fun from(series: UnifiedSeries, episode: UnifiedEvent): UnifiedEvent = UnifiedEvent(episode).setSeries(series)

    /** The event as a cloud-DVR recording: its CDVR stream carries the recording. */
    fun from(event: UnifiedEvent, recording: Recording): UnifiedEvent {
        val stream = read<UnifiedStream>(JsonObject().apply {
            add("type", GsonUtil.getGson().toJsonTree(UnifiedStream.UnifiedStreamType.CDVR))
            add("streamProperties", JsonObject().apply { add("cdvrRecording", GsonUtil.getGson().toJsonTree(recording)) })
        })
        return UnifiedEvent(event).apply { selectedStream = stream }
    }

    private fun read(json: JsonObject): UnifiedEvent = read<UnifiedEvent>(json)

    private inline fun <reified T> read(json: JsonObject): T = GsonUtil.getGson().fromJson(json, T::class.java)
}
