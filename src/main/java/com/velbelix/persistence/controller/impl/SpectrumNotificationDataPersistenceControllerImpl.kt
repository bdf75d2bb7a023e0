/*
 * Stores notification registration state in the app's private preferences store: the ping-pong
 * interval, the registration creation time, and FIPS and registration payload objects kept as Gson
 * JSON. Objects are serialized on write and parsed back on read. Clearing resets the time to zero
 * and writes null objects.
 */
package com.velbelix.persistence.controller.impl

import android.content.Context
import com.google.gson.Gson
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.controller.SpectrumNotificationDataPersistenceController
import com.velbelix.persistence.entities.Fips
import com.velbelix.persistence.entities.RegistrationPayload

internal object SpectrumNotificationDataPersistenceControllerImpl : SpectrumNotificationDataPersistenceController {
    private const val storeName = "TWCTV"
    private const val PING_PONG_INTERVAL_KEY = "PING_PONG_INTERVAL_KEY"
    private const val REGISTRATION_ID_CREATION_KEY = "REGISTRATION_ID_CREATION_KEY"
    private const val FIPS_KEY = "FIPS_KEY"
    private const val REGISTRATION_PAYLOAD_KEY = "REGISTRATION_PAYLOAD_KEY"

    /**
     * Read once when the object is first initialized, not lazily. If Persistence.appContext is
     * null at that moment, every getter returns null and every setter does nothing for the life of
     * the process.
     */
    private val sharedPreferences =
        Persistence.appContext?.getSharedPreferences(storeName, Context.MODE_PRIVATE)

    override fun clearEASPersistentData() {
        setRegistrationCreationTime(0L)
        setFips(null)
        setRegistrationPayload(null)
    }

    override fun getPingPongInterval(): Long? {
        // Returns 30 when no interval has been saved yet.
        return sharedPreferences?.getLong(PING_PONG_INTERVAL_KEY, 30L)
    }

    override fun setPingPongInterval(timeout: Long) {
        sharedPreferences?.edit()?.putLong(PING_PONG_INTERVAL_KEY, timeout)?.apply()
    }

    override fun setRegistrationCreationTime(time: Long) {
        sharedPreferences?.edit()?.putLong(REGISTRATION_ID_CREATION_KEY, time)?.apply()
    }

    override fun getRegistrationCreationTime(): Long? {
        return sharedPreferences?.getLong(REGISTRATION_ID_CREATION_KEY, 0L)
    }

    override fun getFips(): Fips? {
        val fipsFromPersistence = sharedPreferences?.getString(FIPS_KEY, null)
        return Gson().fromJson(fipsFromPersistence, Fips::class.java)
    }

    override fun setFips(fips: Fips?) {
        // Gson turns null into the text null, so after clearing, the stored string parses back to
        // a null Fips.
        val fipsFromPersistence = Gson().toJson(fips)
        sharedPreferences?.edit()?.putString(FIPS_KEY, fipsFromPersistence)?.apply()
    }

    override fun getRegistrationPayload(): RegistrationPayload? {
        val registrationPayload = sharedPreferences?.getString(REGISTRATION_PAYLOAD_KEY, null)
        return Gson().fromJson(registrationPayload, RegistrationPayload::class.java)
    }

    override fun setRegistrationPayload(registrationPayload: RegistrationPayload?) {
        val registrationPayloadJson = Gson().toJson(registrationPayload)
        sharedPreferences?.edit()?.putString(REGISTRATION_PAYLOAD_KEY, registrationPayloadJson)?.apply()
    }

    /**
     * True both when no payload was ever saved and after clearEASPersistentData.
     */
    override fun isRegistrationPayloadEmpty(): Boolean = getRegistrationPayload() == null
}
