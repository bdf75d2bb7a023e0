// Stand-in for the engine's validated config (a JNI object of libSpeedtestSDK.so): validation
// asks the engine, which refuses while no API key is accepted.
package com.dranenor.speedtest.sdk.config

import com.dranenor.speedtest.sdk.internal.Speedtest

class ValidatedConfig private constructor() {
    companion object {
        @JvmStatic
        fun validate(config: Any?, handler: ConfigHandler) {
            Speedtest.getInstance()!!.validateConfig(handler)
        }
    }
}
