package com.dranenor.speedtest.sdk

/**
 * The SDK's config manager; configs are fetched and validated through
 * [com.dranenor.speedtest.sdk.config.ValidatedConfig.validate].
 */
class AndroidConfigManager
