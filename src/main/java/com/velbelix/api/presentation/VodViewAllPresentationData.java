/*
 * Caches four kinds of view-all data by string key: category lists, view-all lists of VOD events,
 * subscription view-all lists and minor category lists. It also holds one state and a subject for
 * change notification. All four maps share one read-write lock, so a write to any map blocks reads
 * of every map. View-all lists are filled in pieces: determineUnfetchedIndexesForViewAllList
 * reports which indexes still have no event, and addItemsToViewAllList merges a fetched minor
 * category list into the list already stored under that key.
 */
package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.api.presentation.models.SubscriptionVodViewAllList;
import com.velbelix.api.presentation.models.VodViewAllList;
import com.velbelix.data.models.vod.VodCategoryList;
import com.velbelix.data.models.vod.VodMinorCategoryList;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class VodViewAllPresentationData {

	private PresentationDataState viewAllListState	= PresentationDataState.NOT_UPDATED;
	private final PublishSubject<PresentationDataState> viewAllListUpdatedPublisher = PublishSubject.create();

	private final ReadWriteLock viewAllListsLock 			= new ReentrantReadWriteLock();

	/**
	 * Callers choose the keys, and each map has its own key space, so one key can name entries in
	 * several maps.
	 */
	private final Map<String, VodCategoryList> categoryLists = new HashMap<>();
	private final Map<String, VodViewAllList> viewAllLists 	= new HashMap<>();
	private final Map<String, SubscriptionVodViewAllList> subscriptionViewAllLists = new HashMap<>();
	private final Map<String, VodMinorCategoryList> viewAllMinorCategoryList = new HashMap<>();

	/**
	 * Does nothing when no view-all list is stored for the key, so addViewAllList must be called
	 * first. The stored list is changed in place, which is why this method takes the write lock
	 * even though it never writes to the map.
	 */
	public void addItemsToViewAllList(String key, VodMinorCategoryList vodItemList) {
		viewAllListsLock.writeLock().lock();
		try {
			VodViewAllList viewAllList = viewAllLists.get(key);

			if (viewAllList != null) {
				viewAllList.addVodEventsFromMinorCategoryList(vodItemList);
			}
		} finally {
			viewAllListsLock.writeLock().unlock();
		}
	}

	public void addSubscriptionViewAllList(String key, SubscriptionVodViewAllList viewAllList) {
		viewAllListsLock.writeLock().lock();
		try {
			subscriptionViewAllLists.put(key, viewAllList);
		} finally {
			viewAllListsLock.writeLock().unlock();
		}
	}

	public void addViewAllCategoryList(String key, VodCategoryList categoryList) {
		viewAllListsLock.writeLock().lock();
		try {
			categoryLists.put(key, categoryList);
		} finally {
			viewAllListsLock.writeLock().unlock();
		}
	}

	public void addViewAllList(String key, VodViewAllList viewAllList) {
		viewAllListsLock.writeLock().lock();
		try {
			viewAllLists.put(key, viewAllList);
		} finally {
			viewAllListsLock.writeLock().unlock();
		}
	}

	public void addViewAllMinorCategoryList(String key, VodMinorCategoryList minorCategoryList) {
		viewAllListsLock.writeLock().lock();
		try {
			viewAllMinorCategoryList.put(key, minorCategoryList);
		} finally {
			viewAllListsLock.writeLock().unlock();
		}
	}

	/**
	 * Checks each requested index against the stored list. For example, with indexes [0, 1, 2]
	 * where only event 1 is loaded, it returns [0, 2]. If no list is stored for the key, the
	 * result is empty, just as when every index is fetched, so the result alone cannot tell the
	 * two cases apart.
	 */
	public ArrayList<Integer> determineUnfetchedIndexesForViewAllList(String key, ArrayList<Integer> indexesToFetch) {
		viewAllListsLock.readLock().lock();
		// Created before the try block so it can be returned after the lock is released.
		ArrayList<Integer> unfetchedIndexes = new ArrayList<>();
		try {
			VodViewAllList viewAllList = viewAllLists.get(key);

			if (viewAllList != null) {
				for(Integer index : indexesToFetch) {
					// An index counts as unfetched when getVodEvent returns null for it.
					if (viewAllList.getVodEvent(index) == null) {
						unfetchedIndexes.add(index);
					}
				}
			}

		} finally {
			viewAllListsLock.readLock().unlock();
		}

		return unfetchedIndexes;
	}

	public SubscriptionVodViewAllList getSubscriptionViewAllList(String key) {
		viewAllListsLock.readLock().lock();
		try {
			SubscriptionVodViewAllList viewAllList = subscriptionViewAllLists.get(key);

			if (viewAllList != null) {
				return viewAllList;
			}

			return null;

		} finally {
			viewAllListsLock.readLock().unlock();
		}
	}

	public VodCategoryList getViewAllCategoryList(String categoryListId) {
		viewAllListsLock.readLock().lock();
		try {

			return categoryLists.get(categoryListId);
		} finally {
			viewAllListsLock.readLock().unlock();
		}
	}

	public VodViewAllList getViewAllList(String viewAllListId) {
		viewAllListsLock.readLock().lock();
		try {
			// Unlike the other getters in this class, returns a new VodViewAllList built from the
			// stored one instead of the stored instance. Returns null when the key is absent.
			return viewAllLists.get(viewAllListId) == null ? null : new VodViewAllList(viewAllLists.get(viewAllListId));
		} finally {
			viewAllListsLock.readLock().unlock();
		}
	}

	public VodMinorCategoryList getViewAllMinorCategoryList(String key) {
		viewAllListsLock.readLock().lock();
		try {
			return viewAllMinorCategoryList.get(key);
		} finally {
			viewAllListsLock.readLock().unlock();
		}
	}

	/**
	 * Clears only the subscription lists. removeAllViewAllLists clears only the view-all lists,
	 * and the category and minor category maps have no remove methods in this class.
	 */
	public void removeAllSubscriptionViewAllLists() {
		viewAllListsLock.writeLock().lock();
		try {
			subscriptionViewAllLists.clear();
		} finally {
			viewAllListsLock.writeLock().unlock();
		}
	}

	public void removeAllViewAllLists() {
		viewAllListsLock.writeLock().lock();
		try {
			viewAllLists.clear();
		} finally {
			viewAllListsLock.writeLock().unlock();
		}
	}

	public void removeSubscriptionViewAllList(String key) {
		viewAllListsLock.writeLock().lock();
		try {
			subscriptionViewAllLists.remove(key);
		} finally {
			viewAllListsLock.writeLock().unlock();
		}
	}

	public void removeViewAllList(String key) {
		viewAllListsLock.writeLock().lock();
		try {
			viewAllLists.remove(key);
		} finally {
			viewAllListsLock.writeLock().unlock();
		}
	}

	public PresentationDataState getViewAllListState() {
		return viewAllListState;
	}

	public PublishSubject<PresentationDataState> getViewAllListUpdatedPublisher() {
		return viewAllListUpdatedPublisher;
	}

	/**
	 * This is a single state shared by all keys, not a state per list.
	 */
	public void setViewAllListState(PresentationDataState vodViewAllListStatus) {
		this.viewAllListState = vodViewAllListStatus;
	}
}
