package com.velbelix.data.models

/**
 * How a failed request or stream is tried again (a settings value: Settings.apiRetryPolicy, the
 * player's stream retry policies). The defaults retry nothing.
 */
class RetryPolicy(
    val maxRetries: Int = 0,
    val retryDelayMs: Long = 0,
    val backOffStrategy: BackOffStrategy = BackOffStrategy.CONSTANT,
    val requestDaiOnRetry: Boolean = false
)
