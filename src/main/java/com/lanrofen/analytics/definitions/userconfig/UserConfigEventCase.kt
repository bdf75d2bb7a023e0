/*
 * UserConfigEventCase pairs two constants with mixed-case event-case strings, which are kept in
 * value.
 */
package com.lanrofen.analytics.definitions.userconfig

enum class UserConfigEventCase(val value: String) {
    ONE_APP_SPEC_GUIDE_USER_CONFIG_SET("OneApp_SpecGuide_userConfigSet"),
    ONE_APP_EXTERNAL_APP_STATE_CHANGE("OneApp_externalAppStateChange")
}
