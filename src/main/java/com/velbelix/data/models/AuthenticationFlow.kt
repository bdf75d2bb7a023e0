package com.velbelix.data.models

/**
 * How a university's users sign in; only trustedAuth signs in through the school's domain.
 */
@Suppress("EnumEntryName")
enum class AuthenticationFlow {
    autoAccess,
    disabled,
    trustedAuth
}
