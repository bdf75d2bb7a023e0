package com.velbelix.persistence.controller

import com.velbelix.persistence.entities.Fips
import com.velbelix.persistence.entities.RegistrationPayload

interface SpectrumNotificationDataPersistenceController {
    fun clearEASPersistentData()
    fun getPingPongInterval(): Long?
    fun setPingPongInterval(timeout: Long)
    fun setRegistrationCreationTime(time: Long)
    fun getRegistrationCreationTime(): Long?
    fun getFips(): Fips?
    fun setFips(fips: Fips?)
    fun getRegistrationPayload(): RegistrationPayload?
    fun setRegistrationPayload(registrationPayload: RegistrationPayload?)
    fun isRegistrationPayloadEmpty(): Boolean
}
