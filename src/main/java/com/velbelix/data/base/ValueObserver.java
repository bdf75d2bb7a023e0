/*
 * Bridges java.util.Observer to a typed onUpdate, casting the notification argument to T without a
 * check.
 */
package com.velbelix.data.base;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer of value changed events
 */
public abstract class ValueObserver<T> implements Observer {

	@SuppressWarnings("unchecked")
	public void update(Observable obj, Object arg) {
		onUpdate((T) arg);
	}

	public abstract void onUpdate(T newValue);

}
