package com.velbelix.exoplayer

/**
 * The DRM token that licence requests carry. It starts as the licence configuration's token and
 * is replaced when the licence server refuses it and a fresh one is fetched.
 */
object DrmData {
    @Volatile
    var token: String? = null
        private set

    fun setInitialToken(token: String?) {
        this.token = token
    }

    fun setRefreshedToken(token: String) {
        this.token = token
    }
}
