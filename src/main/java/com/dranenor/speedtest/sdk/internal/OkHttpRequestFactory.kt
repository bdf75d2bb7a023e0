package com.dranenor.speedtest.sdk.internal

import okhttp3.OkHttpClient

/**
 * The engine's HTTP access: its requests go through the SDK's shared OkHttp client.
 */
class OkHttpRequestFactory(val okHttpClient: OkHttpClient)
