package com.quaradex.android.service.livestreaming2

import com.velbelix.api.controllers.impl.ChannelsControllerImpl
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.ChannelSortType
import com.velbelix.data.gson.GsonUtil
import com.velbelix.data.models.Channel
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.settings.Settings
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.context.DefaultPersistenceContext
import com.quaradex.android.service.livestreaming2.filter.FilterService
import com.quaradex.android.service.livestreaming2.filter.LiveTvChannelFilterAll
import com.quaradex.android.service.livestreaming2.filter.LiveTvChannelFilterGenre
import com.quaradex.android.service.livestreaming2.filter.LiveTvChannelGenre
import com.quaradex.android.service.livestreaming2.filter.ChannelFilters.ChannelFilterContext
import com.quaradex.android.util.Predicate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * The live tab's channel list: the live line-up through the mini guide's filter, in the chosen
 * sort order; a genre filter keeps the channels of its genre and counts them. A line-up's channels without a guide id
 * all reach the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveChannelFiltersTest {

    private fun channel(number: Int, network: String, genre: String) = SpectrumChannel(
        GsonUtil.getGson().fromJson("""{"callSign": "$network", "networkName": "$network", "genres": ["$genre"],
            "tmsGuideId": "$number", "channelNumbers": [$number]}""", Channel::class.java), number)

    @Before
    fun setUp() {
        PresentationFactory.getConfigSettingsPresentationData().settings = Settings()
        Persistence.context = DefaultPersistenceContext
        Persistence.appContext = RuntimeEnvironment.getApplication()
        // The channel data reads its saved guide sort from the database, which is off the main thread.
        Executors.newSingleThreadExecutor().submit { PresentationFactory.getChannelsPresentationData() }.get()
    }

    @After
    fun tearDown() {
        PresentationFactory.getChannelsPresentationData().liveChannels = emptyList()
        PresentationFactory.getConfigSettingsPresentationData().settings = null
    }

    @Test
    fun displayListFollowsFilterAndSort() {
        PresentationFactory.getChannelsPresentationData().liveChannels =
            listOf(channel(7, "Zeta", "News"), channel(3, "Alpha", "Sports"), channel(5, "Mid", "News"))
        val manager = LiveServiceManager.instance.get()
        val miniGuide = FilterService.instance.get().miniGuide

        manager.sortOrder = ChannelSortType.CHANNEL_NUMBER
        assertEquals(listOf(3, 5, 7), manager.displayChannelList!!.map { it.associatedChannelNumber })
        manager.sortOrder = ChannelSortType.NETWORK
        assertEquals(listOf("Alpha", "Mid", "Zeta"), manager.displayChannelList!!.map { it.networkName })

        val news = LiveTvChannelGenre("News", object : Predicate<SpectrumChannel> {
            override fun apply(type: SpectrumChannel) = type.genres.contains("News")
        })
        miniGuide.currentChannelFilter = LiveTvChannelFilterGenre(news, ChannelFilterContext.MINI_GUIDE)
        assertEquals(listOf("Mid", "Zeta"), manager.displayChannelList!!.map { it.networkName })
        assertEquals(2, news.count)
        assertNotEquals(LiveTvChannelFilterAll(), miniGuide.currentChannelFilter)
        miniGuide.currentChannelFilter = LiveTvChannelFilterAll()
    }

    @Test
    fun channelsWithoutAGuideIdAllReachTheLiveList() {
        val lineup = listOf(2, 4, 6).map { number ->
            GsonUtil.getGson().fromJson("""{"callSign": "C$number", "channelNumbers": [$number], "online": true, "onlineEntitled": true}""",
                Channel::class.java)
        }
        ChannelsControllerImpl().updateChannels(lineup)
        assertEquals(listOf(2, 4, 6), LiveServiceManager.instance.get().liveChannels.map { it.associatedChannelNumber })
    }
}
