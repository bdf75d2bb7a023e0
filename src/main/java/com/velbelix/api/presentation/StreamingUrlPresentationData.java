/*
 * Keeps streaming URLs by id, along with a current stream error type and a subject for state
 * notifications. One read-write lock guards the map, so many readers can look up URLs at the same
 * time while adding, removing or clearing gets exclusive access. The error type and the subject
 * are read and written without that lock.
 */
package com.velbelix.api.presentation;

import androidx.annotation.NonNull;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.StreamingUrl;
import com.velbelix.data.models.streaming.StreamErrorType;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class StreamingUrlPresentationData {
	/**
	 * Observers receive only what is emitted after they subscribe; nothing in this class calls
	 * onNext, so emitting is left to whoever holds the subject.
	 */
	private final PublishSubject<PresentationDataState> streamingUrlSubject = PublishSubject.create();

	private final Map<String, StreamingUrl> streamingUrls = 	new HashMap<>();
	private final ReadWriteLock streamingUrlsLock = 		new ReentrantReadWriteLock();
	
	/**
	 * Starts as NONE rather than null, which keeps the NonNull contract of the getter and setter
	 * from the first read.
	 */
	@NonNull
	private StreamErrorType errorType =						StreamErrorType.NONE;
	
	public void addStreamingUrl(String id, StreamingUrl url) {
		streamingUrlsLock.writeLock().lock();
		try {
			streamingUrls.put(id, url);
		} finally {
			streamingUrlsLock.writeLock().unlock();
		}
	}
	
	public void clearStreamingUrls() {
		streamingUrlsLock.writeLock().lock();
		try {
			streamingUrls.clear();
		} finally {
			streamingUrlsLock.writeLock().unlock();
		}
	}
	
	public StreamingUrl getStreamingUrl(String id) {
		streamingUrlsLock.readLock().lock();
		try {
			// Returns null when no URL is stored for the id.
			return streamingUrls.get(id);
		} finally {
			streamingUrlsLock.readLock().unlock();
		}
	}
	
	public void removeStreamingUrl(String id) {
		streamingUrlsLock.writeLock().lock();
		try {
			streamingUrls.remove(id);
		} finally {
			streamingUrlsLock.writeLock().unlock();
		}
	}

	@NonNull
	public StreamErrorType getErrorType() {
		return errorType;
	}

	public PublishSubject<PresentationDataState> getStreamingUrlSubject() {
		return streamingUrlSubject;
	}

	public void setErrorType(@NonNull StreamErrorType errorType) {
		this.errorType = errorType;
	}
}
