/*
 * Customizes ExoPlayer's DASH manifest parsing for the player it is given. parse reads the whole
 * manifest into a string and rewrites CEA-708 scheme markers to CEA-608. It hands the text to a
 * separate DAI model parser, then feeds the rewritten text to the base parser, whose parsing path
 * calls back into the overrides here for the MPD root, content protection, representations and
 * periods. Along the way it writes shared player state: the last manifest URI, the thumbnail flag
 * and the sprite sheet metadata. It also starts DRM license downloads for each representation,
 * while player configuration decides whether DRM schemes are forced to cenc and whether audio
 * adaptation sets are reordered.
 */
package com.velbelix.exoplayer

import android.net.Uri
import android.util.Pair
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.drm.DrmInitData.SchemeData
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser.RepresentationInfo
import com.google.android.exoplayer2.source.dash.manifest.Descriptor
import com.google.android.exoplayer2.source.dash.manifest.EventStream
import com.google.android.exoplayer2.source.dash.manifest.Period
import com.google.android.exoplayer2.source.dash.manifest.ProgramInformation
import com.google.android.exoplayer2.source.dash.manifest.Representation
import com.google.android.exoplayer2.source.dash.manifest.SegmentBase
import com.google.android.exoplayer2.source.dash.manifest.ServiceDescriptionElement
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement
import com.google.android.exoplayer2.util.XmlPullParserUtil.isEndTag
import com.google.android.exoplayer2.util.XmlPullParserUtil.isStartTag
import com.google.common.collect.Lists
import com.velbelix.exoplayer.thumbnails.SpriteSheetMetaData
import com.quaradex.camp.common.CampPlayerException
import com.quaradex.camp.common.Event
import com.quaradex.camp.common.dai.VastDAIController
import com.quaradex.camp.common.dai.XMLSerializer
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

class ExoCampManifestParser(private val player: ExoCampPlayerV2) : DashManifestParser() {

    /**
     * Returns true as soon as any audio adaptation set has a representation carrying an inband
     * event stream whose scheme id contains "nielsen"; other track types are not inspected, and an
     * empty list gives false.
     */
    private fun anyHasNielsen(adaptationSets: MutableList<AdaptationSet>): Boolean {
        for (adaptationSet in adaptationSets)
            if (adaptationSet.type == C.TRACK_TYPE_AUDIO)
                for (representation in adaptationSet.representations)
                    for (eventStream in representation.inbandEventStreams)
                        if (eventStream.schemeIdUri.contains("nielsen")) return true
        return false
    }

    override fun buildPeriod(id: String?, startMs: Long, adaptationSets: MutableList<AdaptationSet>, eventStreams: MutableList<EventStream>, assetIdentifier: Descriptor?): Period {
        // Reordering happens only when the workaround flag is on and a Nielsen audio stream
        // exists; the list is sorted in place, so the order BuildPeriodComparator gives is the
        // order the base class stores in the Period.
        if (player.playerConfiguration.nielsenId3WorkaroundEnabled && anyHasNielsen(adaptationSets))
            adaptationSets.sortWith(BuildPeriodComparator())
        return super.buildPeriod(id, startMs, adaptationSets, eventStreams, assetIdentifier)
    }


    override fun buildRepresentation(representationInfo: RepresentationInfo, label: String?, extraDrmSchemeType: String?, extraDrmSchemeDatas: ArrayList<SchemeData>, extraInbandEventStreams: ArrayList<Descriptor>): Representation {
        // Runs once per representation, before the base build, so a license download is requested
        // with each representation's extra scheme data.
        player.drmOperations.downloadLicense(extraDrmSchemeDatas)
        return super.buildRepresentation(representationInfo, label, extraDrmSchemeType, extraDrmSchemeDatas, extraInbandEventStreams)
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseContentProtection(xpp: XmlPullParser): Pair<String, SchemeData> {
        // The base result pairs the scheme type with its scheme data; the type can be null, and
        // then the pair is returned untouched.
        val p = super.parseContentProtection(xpp)
        val drmConfig = p.first
        if (drmConfig !== null) {
            val config = player.drmConfig
            // When the DRM config forces cenc, any other type, for example cbcs, is replaced by
            // cenc while the scheme data is kept; the swap is logged and reported as a non-fatal
            // error, so parsing continues.
            if (config !== null && config.forceCenc && p.first != "cenc") {
                val msg = "override content protection ${p.first} -> cenc"
                player.log.w(msg)
                player.publishNonFatalError(CampPlayerException(msg))
                return Pair("cenc", p.second)
            }
        }
        return p
    }

    override fun parseMediaPresentationDescription(xpp: XmlPullParser, documentBaseUri: Uri): DashManifest {
        // Root attributes are read before the child loop; absent times stay C.TIME_UNSET.
        var availabilityStartTime = parseDateTime(xpp, "availabilityStartTime",
                C.TIME_UNSET)
        var durationMs = parseDuration(xpp, "mediaPresentationDuration", C.TIME_UNSET)
        var minBufferTimeMs = parseDuration(xpp, "minBufferTime", C.TIME_UNSET)
        val dynamic = "dynamic" == xpp.getAttributeValue(null, "type")
        // The result is passed to every BaseURL and Period parse below.
        val dvbProfileDeclared = parseProfiles(xpp, "profiles", arrayOf()).any { it.startsWith("urn:dvb:dash:profile:dvb-dash:") }
        // The update period, time-shift depth and presentation delay are read only for dynamic
        // manifests; a dynamic one without suggestedPresentationDelay gets 16000 ms.
        var minUpdateTimeMs = if (dynamic) {
            parseDuration(xpp, "minimumUpdatePeriod", C.TIME_UNSET)
        } else {
            C.TIME_UNSET
        }
        var timeShiftBufferDepthMs = if (dynamic) {
            parseDuration(xpp, "timeShiftBufferDepth", C.TIME_UNSET)
        } else {
            C.TIME_UNSET
        }
        var suggestedPresentationDelayMs = if (dynamic) {
            parseDuration(xpp, "suggestedPresentationDelay", 16000L)
        } else {
            C.TIME_UNSET
        }
        val publishTimeMs = parseDateTime(xpp, "publishTime", C.TIME_UNSET)
        var location: Uri? = null
        var programInformation: ProgramInformation? = null
        var utcTiming: UtcTimingElement? = null
        var serviceDescriptionElement: ServiceDescriptionElement? = null
        var baseUrlExists = false
        var seenFirstBaseUrl = false
        // Dynamic manifests start at offset 0 so the first MPD-level BaseURL can set it; static
        // ones leave it unset.
        var segmentBaseAvailabilityTimeOffsetUs = if (dynamic) 0L else C.TIME_UNSET
        // The document's own URI is the base handed to periods when the MPD declares no BaseURL.
        val parentBaseUrls = Lists.newArrayList(BaseUrl(documentBaseUri.toString()))
        val baseUrls = ArrayList<BaseUrl>()
        val periods = ArrayList<Period>()
        // Static manifests start the first period at 0; in dynamic ones no implied start is
        // passed, so each period needs its own start attribute.
        var nextPeriodStartMs = if (dynamic) {
            C.TIME_UNSET
        } else {
            0L
        }
        while (true) {
            // The loop advances one event at a time and stops after reaching the closing MPD tag;
            // unrecognized elements are skipped whole by maybeSkipTag.
            xpp.next()
            when {
                isStartTag(xpp, "BaseURL") -> {
                    // Only the first MPD-level BaseURL contributes an availability time offset;
                    // later ones just add URLs.
                    if (!seenFirstBaseUrl) {
                        segmentBaseAvailabilityTimeOffsetUs = parseAvailabilityTimeOffsetUs(xpp,
                                segmentBaseAvailabilityTimeOffsetUs)
                        seenFirstBaseUrl = true
                    }
                    baseUrls.addAll(parseBaseUrl(xpp, parentBaseUrls, dvbProfileDeclared))
                }
                isStartTag(xpp, "ProgramInformation") -> programInformation = parseProgramInformation(xpp)
                isStartTag(xpp, "UTCTiming") -> utcTiming = parseUtcTiming(xpp)
                isStartTag(xpp, "Location") -> location = Uri.parse(xpp.nextText())
                isStartTag(xpp, "ServiceDescription") -> serviceDescriptionElement = parseServiceDescription(xpp)
                // Once a dynamic period without a resolvable start is met, the flag turns on and
                // every later Period element falls through to maybeSkipTag, so only the periods
                // before it are kept.
                isStartTag(xpp, "Period") && !baseUrlExists -> {
                    val periodInfo = parsePeriod(xpp,
                            if (baseUrls.isEmpty()) parentBaseUrls else baseUrls, nextPeriodStartMs,
                            segmentBaseAvailabilityTimeOffsetUs, availabilityStartTime, timeShiftBufferDepthMs, dvbProfileDeclared)
                    val period = periodInfo.first
                    if (period.startMs == C.TIME_UNSET) {
                        if (dynamic) {
                            baseUrlExists = true
                        } else {
                            throw ParserException.createForMalformedManifest("Unable to determine start of period "
                                    + periods.size, null)
                        }
                    } else {
                        val periodDurationMs = periodInfo.second
                        // The next period's implied start is this start plus its duration, e.g.
                        // start 0 and duration 30000 give 30000; an unknown duration makes every
                        // later implied start unknown too.
                        nextPeriodStartMs = if (periodDurationMs == C.TIME_UNSET) C.TIME_UNSET else period.startMs + periodDurationMs
                        periods.add(period)
                    }
                }
                else -> maybeSkipTag(xpp)
            }
            if (isEndTag(xpp, "MPD")) break
        }
        // A manifest without mediaPresentationDuration takes the end of the last period, e.g.
        // periods of 30000 and 45000 ms give 75000; a dynamic one may stay unset, a static one
        // fails.
        if (durationMs == C.TIME_UNSET) {
            if (nextPeriodStartMs != C.TIME_UNSET) {
                // If we know about the end of the last period, we can use it as the duration.
                durationMs = nextPeriodStartMs
            } else if (!dynamic) {
                throw ParserException
                        .createForMalformedManifest("Unable to determine duration of static manifest.", null)
            }
        }
        // Also reached when the first dynamic Period has no start, since that period is discarded.
        if (periods.isEmpty())
            throw ParserException.createForMalformedManifest("No periods found.", null)

        return buildMediaPresentationDescription(availabilityStartTime, durationMs, minBufferTimeMs,
                dynamic, minUpdateTimeMs, timeShiftBufferDepthMs, suggestedPresentationDelayMs,
                publishTimeMs, programInformation, utcTiming, serviceDescriptionElement, location,
                periods)
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun parseRepresentation(xpp: XmlPullParser, parentBaseUrls: List<BaseUrl>, adaptationSetMimeType: String?, adaptationSetCodecs: String?, adaptationSetWidth: Int, adaptationSetHeight: Int, adaptationSetFrameRate: Float, adaptationSetAudioChannels: Int, adaptationSetAudioSamplingRate: Int, adaptationSetLanguage: String?, adaptationSetRoleDescriptors: List<Descriptor>, adaptationSetAccessibilityDescriptors: List<Descriptor>, adaptationSetEssentialProperties: List<Descriptor>, adaptationSetSupplementalProperties: List<Descriptor>, segmentBase: SegmentBase?, periodStartUnixTimeMs: Long, periodDurationMs: Long, baseUrlAvailabilityTimeOffsetUs: Long, segmentBaseAvailabilityTimeOffsetUs: Long, timeShiftBufferDepthMs: Long, dvbProfileDeclared: Boolean): RepresentationInfo {
        // Thumbnail tracks are recognized by the adaptation set's JPEG MIME type and flagged only
        // when the current stream enables thumbnails; this runs for each representation, so the
        // last image adaptation set's size is the one kept.
        if ("image/jpeg" ==  adaptationSetMimeType) {
            val stream = player.stream
            if ((stream !== null) && stream.thumbnailsEnabled) {
                player.containsThumbnails = true
                // The sprite sheet grid size is fixed.
                player.spriteSheetMetaData = SpriteSheetMetaData(adaptationSetWidth, adaptationSetHeight, 5, 5)
            }
        }

        return super.parseRepresentation(xpp, parentBaseUrls, adaptationSetMimeType, adaptationSetCodecs,
                adaptationSetWidth, adaptationSetHeight, adaptationSetFrameRate,
                adaptationSetAudioChannels, adaptationSetAudioSamplingRate, adaptationSetLanguage,
                adaptationSetRoleDescriptors, adaptationSetAccessibilityDescriptors,
                adaptationSetEssentialProperties, adaptationSetSupplementalProperties,
                segmentBase, periodStartUnixTimeMs, periodDurationMs, baseUrlAvailabilityTimeOffsetUs,
                segmentBaseAvailabilityTimeOffsetUs, timeShiftBufferDepthMs, dvbProfileDeclared)
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: InputStream): DashManifest {
        // The event is posted to the player's handler, so it is published later on that handler's
        // thread, with the position read at that time.
        player.mHandler.post {
            player.publish(Event.EventManifestLoadStarted(player.positionMsec, uri.toString()))
        }
        // Recorded before the body is read, so the error report below can name this URI.
        player.lastLoadedManifestUri = uri
        player.currentMediaSource.replaceManifestUri(uri)
        // The whole body is read into memory because it is parsed twice, once by the DAI model and
        // once by the base parser; use closes the reader and the stream.
        var manifestString = inputStream.bufferedReader().use { it.readText() }

        // Every :cea-708: occurrence becomes :cea-608:, so both parsers see caption descriptors
        // under the 608 scheme.
        manifestString = manifestString.replace(":cea-708:", ":cea-608:")

        var manifest: com.quaradex.camp.common.dai.model.DashManifest? = null
        // A failed DAI model parse is only reported as a non-fatal error, through the serializer's
        // player if it has one, with the manifest URI with and without its query; the DASH parse
        // still goes ahead.
        try {
            manifest = XMLSerializer.simpleXmlPersister.read(com.quaradex.camp.common.dai.model.DashManifest::class.java, manifestString)
        } catch (e: Exception) {
            XMLSerializer.player?.publishNonFatalError(e, XMLSerializer.player?.lastLoadedManifestUri?.buildUpon()?.clearQuery()?.build().toString(), XMLSerializer.player?.lastLoadedManifestUri.toString())
        }
        if (manifest != null) {
            VastDAIController.addRecentManifest(manifest)
        }
        // The rewritten text is encoded with the platform default charset before the base parser
        // reads it.
        return super.parse(uri, manifestString.byteInputStream(Charset.defaultCharset()))
    }
}
