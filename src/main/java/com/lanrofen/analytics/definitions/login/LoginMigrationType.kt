/*
 * Direction of a login migration between legacy and next, with its reported string.
 */
package com.lanrofen.analytics.definitions.login

enum class LoginMigrationType(val type: String)
{
    PiLegacyToNextMigration("piLegacyToNextMigration"),
    PiNextToLegacyMigration("piNextToLegacyMigration");
}
