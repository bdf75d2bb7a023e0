package com.velbelix.persistence

import com.velbelix.persistence.context.DefaultPersistenceContext
import com.velbelix.persistence.controller.CapabilitiesPersistenceController
import com.velbelix.persistence.controller.RecentChannelsPersistenceController
import com.velbelix.persistence.controller.ServiceResponseCachePersistenceController
import com.velbelix.persistence.entities.capabilities.Capabilities
import com.velbelix.persistence.entities.capabilities.Capability
import com.velbelix.persistence.entities.capabilities.CapabilityType
import com.velbelix.persistence.entities.channels.RecentChannelEntity
import com.velbelix.persistence.entities.responses.ServiceResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * The persistence controllers as the app start wires them (DefaultPersistenceContext), storing
 * into and reading from the Room database. Room refuses the main thread, so calls run on a worker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PersistenceControllersTest {

    private fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private inline fun <reified T> controller(): T = Persistence.getController(T::class.java)

    @Before
    fun setUp() {
        Persistence.context = DefaultPersistenceContext
        Persistence.appContext = RuntimeEnvironment.getApplication()
        onWorker { SpectrumDatabase.INSTANCE.clearAllTables() }
    }

    @Test
    fun capabilitiesRoundTripKeepsMissingFeaturesApart() {
        val capabilities = controller<CapabilitiesPersistenceController>()
        val stored = Capabilities(
            cdvr = Capability(isAuthorized = true, code = 0, msg = null, hide = false),
            watchlive = Capability(isAuthorized = false, code = 1004, msg = "no package", hide = true)
        )
        val read = onWorker { capabilities.insertCapabilitiesToDb(stored); capabilities.allCapabilities }!!

        assertEquals(stored, read)
        assertTrue(read.isAuthorizedFor(CapabilityType.Cdvr))
        assertFalse(read.isAuthorizedFor(CapabilityType.Tvod))
        assertTrue(read.isCapabilityHidden(CapabilityType.Tvod))
        assertNull(onWorker { capabilities.deleteCapabilities(); capabilities.allCapabilities })
    }

    @Test
    fun recentChannelsKeepTheTenNewestOncePerChannel() {
        val recent = controller<RecentChannelsPersistenceController>()
        val ids = onWorker {
            (1..12).forEach { recent.insertLastPlayedChannel(RecentChannelEntity("ch$it")) }
            recent.insertLastPlayedChannel(RecentChannelEntity("ch2"))
            recent.deleteLastRecentChannelInDb()
            recent.getAllRecentChannels().map { it.tmsGuideId }
        }
        assertEquals(listOf("ch2") + (12 downTo 4).map { "ch$it" }, ids)
    }

    @Test
    fun responseCacheUpdatesAndPurgesByExpiry() {
        val cache = controller<ServiceResponseCachePersistenceController>()
        val headers = mapOf("Content-Type" to "application/json")
        val (atExpiry, updated) = onWorker {
            cache.insertResponse(ServiceResponse(1, "https://host/a", null, headers, "{}", true, 100, 200))
            cache.insertResponse(ServiceResponse(2, "https://host/b", "x=1", null, "[]", null, 100, 150))
            cache.updateResponse(2, 300, 400)
            cache.purgeExpiredResponses(200)
            cache.getResponse(1) to cache.getResponse(2)
        }
        assertEquals(headers, atExpiry!!.headers)
        assertEquals(ServiceResponse(2, "https://host/b", "x=1", null, "[]", null, 300, 400), updated)
        assertNull(onWorker { cache.purgeExpiredResponses(201); cache.getResponse(1) })
    }
}
