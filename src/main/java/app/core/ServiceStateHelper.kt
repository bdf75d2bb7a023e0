/*
 * Reads a ServiceState's network registration list. On R and above it copies the public list;
 * otherwise it calls getNetworkRegistrationInfoList by reflection.
 */
package app.core

import android.os.Build
import android.telephony.NetworkRegistrationInfo
import android.telephony.ServiceState

internal object ServiceStateHelper {

    // Below Android R the list is only reachable through reflection
    @Suppress("UNCHECKED_CAST")
    internal fun getRegistrationInfoList(state: ServiceState): ArrayList<NetworkRegistrationInfo>? {
        return if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.R) {
            ArrayList(state.networkRegistrationInfoList)
        } else {
            // The reflective result is cast unchecked, so a null from get() reaches the caller as
            // null.
            ReflectionInvoker.get(
                    state,
                    ArrayList::class.java,
                    "getNetworkRegistrationInfoList"
                    )
                    .get() as ArrayList<NetworkRegistrationInfo>?
        }
    }
}
