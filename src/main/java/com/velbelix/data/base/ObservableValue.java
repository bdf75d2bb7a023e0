/*
 * Holds one value and notifies registered ValueObserver instances when it is set; the Function1
 * overload wraps a callback in an observer, and the returned observer is what removeObserver
 * needs.
 */
package com.velbelix.data.base;

import java.util.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ObservableValue<T> extends Observable {

	private T value;

	public ValueObserver<T> observe(final ValueObserver<T> observer) {
		addObserver (observer);
		return observer;
	}

	public void removeObserver (final ValueObserver<T> observer) {
		deleteObserver(observer);
	}

	public void setValue(T val) {
		value = val;
		// Observable only notifies while its changed flag is set, and clears it afterwards, so
		// every setValue notifies once even when the value is unchanged.
		setChanged();
		notifyObservers(val);
	}

	public void setValueWithoutNotify(T val){
		value = val;
	}

	public T getValue() {
		return value;
	}

	public ValueObserver<T> observe(final Function1<T, Unit> callback) {
		return observe(new ValueObserver<T>() {
			@Override
			public void onUpdate(T value) {
				callback.invoke(value);
			}
		});
	}

}
