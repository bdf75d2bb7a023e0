/*
 * Provides a default check that treats a player exception as needing DRM updates. It does this by
 * matching the error name and a response-body extra against constants kept private in the
 * companion.
 */
package com.quaradex.android.ui.flowcontroller

import com.quaradex.camp.common.CampPlayerException
import java.util.Locale

interface DrmFlowController {
    companion object {
        private const val MATCH_LICENSE = "license"
        private const val KEYNAME_RESPONSE_BODY = "responseBody"
        private const val ERROR_CODE_UNTRUSTED_DRM = "190122"
    }

    // true when a license error's response body carries the untrusted-DRM error code
    fun isDrmUpdatesRequired(campPlayerException: CampPlayerException): Boolean {
        var drmUpdatesRequired = false

        // Both conditions must hold, and a null name or null extras short-circuits to false;
        // lowercasing with Locale.US lets a name like LICENSE_ERROR match.
        if (campPlayerException.nativeErrorName?.lowercase(Locale.US)?.contains(MATCH_LICENSE) == true
            && campPlayerException.getErrorExtras()?.containsKey(KEYNAME_RESPONSE_BODY) == true) {
            // The extra is matched as a substring of its toString(), so a body such as
            // {"code":"1901220"} also returns true.
            drmUpdatesRequired = campPlayerException.getErrorExtras()?.get(KEYNAME_RESPONSE_BODY).toString().contains(ERROR_CODE_UNTRUSTED_DRM)
        }

        return drmUpdatesRequired
    }
}
