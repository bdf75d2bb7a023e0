/*
 * Permission callback that starts the owner listening once phone-state permission is granted,
 * unless the monitor was already removed.
 */
package app.core

internal class ResultCallbackLambda(private val owner: TelephonyDisplayInfoMonitor) : (PermissionsUpdate) -> Unit {
            override fun invoke(permissionsUpdate: PermissionsUpdate) {
                if (!owner.monitorRemoved && permissionsUpdate.hasPhoneStatePermission()) {
                    owner.startListening()
                }
            }
        }
