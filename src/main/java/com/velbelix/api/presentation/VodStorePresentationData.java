/*
 * Holds the VOD store's category list, its load state and a subject that announces changes. The
 * list is guarded by a read-write lock. Readers get a new VodCategoryList built from the stored
 * one, so replacing the stored list later does not change an object a caller already holds.
 */
package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.vod.VodCategoryList;

import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class VodStorePresentationData {
	private final PublishSubject<PresentationDataState> vodStoreUpdatedSubject = PublishSubject.create();
	private VodCategoryList categoryList;
	private PresentationDataState vodStoreState = PresentationDataState.NOT_UPDATED;
	private final ReadWriteLock vodStoreLock = new ReentrantReadWriteLock();

	public VodCategoryList getCategoryList() {
		vodStoreLock.readLock().lock();
		try {
			// Null when nothing has been stored, so callers must check for null before using the
			// result.
			return categoryList == null ? null : new VodCategoryList(categoryList);
		} finally {
			vodStoreLock.readLock().unlock();
		}
	}

	/**
	 * Stores the given instance as it is; only the getter makes a copy.
	 */
	public void setCategoryList(VodCategoryList categoryList) {
		vodStoreLock.writeLock().lock();
		try {
			this.categoryList = categoryList;
		} finally {
			vodStoreLock.writeLock().unlock();
		}
	}

	public PresentationDataState getVodStoreState() {
		return vodStoreState;
	}

	public PublishSubject<PresentationDataState> getVodStoreUpdatedSubject() {
		return vodStoreUpdatedSubject;
	}

	public void setVodStoreState(PresentationDataState vodStoreState) {
		this.vodStoreState = vodStoreState;
	}
}
