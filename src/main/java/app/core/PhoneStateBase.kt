package app.core

/**
 * How a phone state listener is registered: as a PhoneStateListener, or as a TelephonyCallback
 * from Android 12 on.
 */
sealed class PhoneStateBase
