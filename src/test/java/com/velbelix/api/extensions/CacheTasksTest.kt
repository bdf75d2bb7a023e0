package com.velbelix.api.extensions

import com.velbelix.data.base.SpectrumException
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

/**
 * The cache-first read that the capabilities take: the cached value when there is one, else the
 * service's answer; a failing service call ends in onFailure.
 */
class CacheTasksTest {

    private var fallbackCalled = false
    private var completed: String? = null
    private var failure: SpectrumException? = null

    private fun run(cached: String?, fallback: Single<String>) {
        cacheTaskWithFallback { cached }
            .onEmpty { fallbackCalled = true; fallback }
            .onComplete { completed = it }
            .onFailure { failure = it }(Schedulers.trampoline())
    }

    @Test
    fun `a cached value is used without asking the service`() {
        run("cached", Single.just("served"))
        assertEquals("cached", completed)
        assertFalse(fallbackCalled)
    }

    @Test
    fun `an empty cache falls back to the service`() {
        run(null, Single.just("served"))
        assertEquals("served", completed)
        assertTrue(fallbackCalled)
    }

    @Test
    fun `a failing service call ends in onFailure with its cause`() {
        val cause = IOException("offline")
        run(null, Single.error(cause))
        assertEquals(null, completed)
        assertEquals(cause, failure?.sourceThrowable)
    }
}
