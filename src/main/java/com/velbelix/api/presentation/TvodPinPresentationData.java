/*
 * Tracks three PIN operations: whether a PIN exists, whether updating it succeeded, and how
 * validation turned out. Each operation has a subject for notifications, a PresentationDataState
 * that starts as NOT_UPDATED, and a result value. The two boolean results are volatile, the
 * validation result is read and written under its own read-write lock, and the state fields have
 * plain accessors.
 */
package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;

import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TvodPinPresentationData {
	/**
	 * NOT_SET is one of the values, but the validatePinType field holds null, not NOT_SET, until
	 * setValidatePinType is first called.
	 */
	public enum ValidatePinType {
		CORRECT,
		INCORRECT,
		NOT_SET
	}

	private final PublishSubject<PresentationDataState> pinExistsSubject	= PublishSubject.create();
	private PresentationDataState pinExistsState							= PresentationDataState.NOT_UPDATED;
	/**
	 * Volatile, so a value written on one thread is seen by the next read on another thread
	 * without taking a lock.
	 */
	private volatile boolean pinExists;

	private final PublishSubject<PresentationDataState> updatePinSubject	= PublishSubject.create();
	private PresentationDataState updatePinState							= PresentationDataState.NOT_UPDATED;
	private volatile boolean pinSetSuccess;

	private final PublishSubject<PresentationDataState> validatePinSubject	= PublishSubject.create();
	private PresentationDataState validatePinState							= PresentationDataState.NOT_UPDATED;
	/**
	 * Null until first set, and only accessed while holding validatePinLock.
	 */
	private ValidatePinType validatePinType;
	private final ReadWriteLock validatePinLock								= new ReentrantReadWriteLock();

	public ValidatePinType getValidatePinType() {
		validatePinLock.readLock().lock();
		try {
			return validatePinType;
		} finally {
			validatePinLock.readLock().unlock();
		}
	}

	public void setValidatePinType(ValidatePinType type) {
		validatePinLock.writeLock().lock();
		try {
			validatePinType = type;
		} finally {
			validatePinLock.writeLock().unlock();
		}
	}

	public boolean getPinExists() {
		return pinExists;
	}

	public PresentationDataState getPinExistsState() {
		return pinExistsState;
	}

	public PublishSubject<PresentationDataState> getPinExistsSubject() {
		return pinExistsSubject;
	}

	/**
	 * Returns the pinSetSuccess flag, which is whether the most recently recorded PIN update
	 * succeeded.
	 */
	public boolean getPinUpdated() {
		return pinSetSuccess;
	}

	public PresentationDataState getUpdatePinState() {
		return updatePinState;
	}

	public PublishSubject<PresentationDataState> getUpdatePinSubject() {
		return updatePinSubject;
	}

	public PresentationDataState getValidatePinState() {
		return validatePinState;
	}

	public PublishSubject<PresentationDataState> getValidatedPinPublisher() {
		return validatePinSubject;
	}

	public void setPinExists(boolean pinExists) {
		this.pinExists = pinExists;
	}

	public void setPinExistsState(PresentationDataState pinExistsState) {
		this.pinExistsState = pinExistsState;
	}

	public void setPinUpdated(boolean pinSetSuccess) {
		this.pinSetSuccess = pinSetSuccess;
	}

	public void setUpdatePinState(PresentationDataState updatePinState) {
		this.updatePinState = updatePinState;
	}

	public void setValidatePinState(PresentationDataState validatePinState) {
		this.validatePinState = validatePinState;
	}
}
