package com.quaradex.android.application

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.extensions.millisToSeconds
import com.velbelix.data.models.apiConfig.ClientLKGCache
import com.velbelix.logging.SystemLog
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.controller.ServiceResponseCachePersistenceController
import com.velbelix.persistence.entities.responses.ServiceResponse
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.net.URL
import kotlin.math.pow

/**
 * OkHttp interceptor that keeps a last-known-good copy of responses for requests tagged with
 * ClientLKGCache and serves it, relabelled as a 200, when a later network call fails or gets no answer.
 */
class LKGCacheInterceptor: Interceptor {
    companion object {
        const val LKG_SOURCE = "lkg-source"
        const val LKG_SOURCE_CACHE = "cache"
    }

    private val logTag = LKGCacheInterceptor::class.java.simpleName

    /**
     * Resolved when the interceptor is constructed, so Persistence.context must already hold this
     * controller or construction throws.
     */
    private val persistenceController: ServiceResponseCachePersistenceController =
        (Persistence.context?.getController(ServiceResponseCachePersistenceController::class.java)
            ?: throw Exception("Controller ${ServiceResponseCachePersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}."))
                as ServiceResponseCachePersistenceController

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The network is always tried first; requests without a ClientLKGCache tag come back
        // unchanged. A call that gets no answer (offline, a dropped connection) counts as a 504
        // failure here, and its exception is thrown again unless the cache answers it.
        var networkError: IOException? = null
        val originalResponse = try { chain.proceed(request) } catch (e: IOException) {
            networkError = e
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(504).message(e.toString()).build()
        }

        val lkgCache = request.tag(ClientLKGCache::class.java) ?: throw networkError ?: return originalResponse
        // The query is left out of the key only when excludeQueryParamsOnCacheKey is true; null
        // keeps it. Rows are stored by the key's hashCode, so keys with equal hashes share one
        // row.
        val cacheKey = request.url.run { "$scheme://$host$encodedPath" + if (lkgCache.excludeQueryParamsOnCacheKey == true) "" else encodedQuery }
        val urlWithoutQuery = request.url.run { "$scheme://$host$encodedPath" }
        val query =  request.url.encodedQuery
        val headers = originalResponse.headers.toMap()
        val now = getNow()
        // Seconds, e.g. now 1000 and maxAgeSeconds 300 give expires 1300.
        val expires = now + lkgCache.maxAgeSeconds



        // Lazily check if we have a response in the Cache
        val cachedResponse by lazy { persistenceController.getResponse(cacheKey.hashCode()) }

        /*
         ** A 200 updates the cache with the new response,
         ** a 304 only updates the dates of the cached one
         */
        when {
            // Successful refresh from network
            originalResponse.networkResponse?.code == 200 -> {
                // Success clears any served-from-cache mark for this path.
                insertResponse(cacheKey, urlWithoutQuery, query, headers, originalResponse, now, expires)
                removePathAppModeExpanded(request.url.encodedPath)
            }

            // Not modified: refresh the dates of the cached response, if there is one
            originalResponse.networkResponse?.code == 304 -> {
                // A 304 with no stored row leaves the cache empty.
                if(cachedResponse != null) persistenceController.updateResponse(cacheKey.hashCode(), getNow(), expires)
                removePathAppModeExpanded(request.url.encodedPath)
            }

            // Some other API failure has been detected
            !originalResponse.isSuccessful &&

                    // Unsavable codes must be defined and must not contain this failure code
                    lkgCache.unsavableResponseCodes?.contains(originalResponse.code) == false &&

                    // If any response exists that is not expired
                    isValid(cachedResponse, lkgCache, getNow())
            -> {
                // The cached body takes the failed response's content type.
                val responseBody = cachedResponse?.response?.toResponseBody(originalResponse.body?.contentType())
                originalResponse.body?.close()
                val path = getPath(cachedResponse?.url)
                addPathAppModeExpanded(path)
                SystemLog.getLogger().d(logTag, "Using cached response for: $path")
                // The lkg-source header lets callers tell cached data from a live answer; the real
                // network response is kept as priorResponse.
                return originalResponse
                    .newBuilder()
                    .headers(cachedResponse?.headers)
                    .addHeader(LKG_SOURCE, LKG_SOURCE_CACHE)
                    .body(responseBody)
                    .code(200)
                    .priorResponse(originalResponse.networkResponse)
                    .build()
            }
            else -> { removePathAppModeExpanded(request.url.encodedPath) }
        }
        networkError?.let { throw it }

        return originalResponse

    }

    /**
     * Age counts from creationDateSeconds. A null row counts as created at 0, so it passes only if
     * maxAgeSeconds exceeds the current epoch seconds.
     */
    private fun isValid(response: ServiceResponse?, clientCache: ClientLKGCache, now: Long) :Boolean {
            return now - (response?.creationDateSeconds ?: 0L) < clientCache.maxAgeSeconds
    }



    /**
     * Seconds, matching creationDateSeconds and maxAgeSeconds.
     */
    private fun getNow() = System.currentTimeMillis().millisToSeconds()
    /**
     * A null map keeps the headers already on the builder.
     */
    private fun Response.Builder.headers(headerMap: Map<String, String>?) = apply {
        headerMap?.also { headers(it.toHeaders()) }
    }

    /**
     * Only the path is kept. URL throws on a malformed string.
     */
    private fun getPath(url: String?) = url?.let { URL(it).path }

    private fun insertResponse(cacheKey: String, url: String, query: String?, headers: Map<String, String>, response: Response, created: Long, expires: Long) {
        // peekBody copies at most one byte past 2^20 = 1,048,576 bytes and leaves the original body
        // readable for the caller; larger bodies are not stored.
        val limit = 2.0.pow(20.0).toLong()
        val peeked = response.peekBody(limit + 1)
        if (peeked.contentLength() > limit) return
        persistenceController.insertResponse(ServiceResponse(
            key = cacheKey.hashCode(),
            url = url,
            query = query,
            headers = headers,
            response = peeked.string(), // Limit 1MB
            revalidated = true,
            creationDateSeconds = created,
            expirationDateSeconds = expires
        ))
    }

    private fun addPathAppModeExpanded(path: String?) {
        val appModeExpandedController = ControllerFactory.appModeExpandedController
        path?.let { appModeExpandedController.addStateToAppModeExpanded(it) }
    }

    private fun removePathAppModeExpanded(path: String?) {
        val appModeExpandedController = ControllerFactory.appModeExpandedController
        path?.let { appModeExpandedController.removeStateFromAppModeExpanded(it) }
    }

}
