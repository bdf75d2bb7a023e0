package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.search.SearchResults;
import com.velbelix.data.models.unified.UnifiedResults;
import com.velbelix.data.models.vod.VodMediaList;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A holding object for Search related data.
 */
public class SearchPresentationData {

    private String recentSearchQuery;
    private SearchResults searchResults;
    private VodMediaList recommendations;
    private UnifiedResults unifiedResults;

    private final PublishSubject<PresentationDataState> searchUpdatedSubject;
    private final PublishSubject<PresentationDataState> unifiedResultsUpdatedSubject;
    private final PublishSubject<PresentationDataState> recommendationsUpdatedSubject;
    private final BehaviorSubject<Boolean> searchActivated;

    /**
     * Guards only recentSearchQuery and searchResults. Recommendations and unifiedResults use the
     * object's monitor instead, so the two groups never block each other and are not updated
     * together atomically.
     */
    private final ReadWriteLock searchLock;

    /**
     * Search Presentation Data Constructor.
     */
    public SearchPresentationData() {
        // Starts as an empty string so the getter does not return null before a query is set.
        recentSearchQuery = "";

        searchUpdatedSubject = PublishSubject.create();
        unifiedResultsUpdatedSubject = PublishSubject.create();
        recommendationsUpdatedSubject = PublishSubject.create();
        // New subscribers get false at once, then every later value.
        searchActivated = BehaviorSubject.createDefault(false);

        searchLock = new ReentrantReadWriteLock();
    }

    /**
     * Gets the recent search query.
     *
     * @return the recent search query.
     */
    public String getRecentSearchQuery() {
        // The read lock lets several readers in at once and blocks only while a write holds the
        // lock.
        searchLock.readLock().lock();
        try {
            return recentSearchQuery;
        } finally {
            searchLock.readLock().unlock();
        }
    }

    /**
     * Gets the recommendations.
     *
     * @return the recommendations.
     */
    public synchronized VodMediaList getRecommendations() {
        return recommendations;
    }

    /**
     * Gets the search results.
     *
     * @return the search results.
     */
    public SearchResults getSearchResults() {
        searchLock.readLock().lock();
        try {
            return searchResults;
        } finally {
            searchLock.readLock().unlock();
        }
    }

    /**
     * Gets the unified results.
     *
     * @return the unified results.
     */
    public synchronized UnifiedResults getUnifiedResults() {
        return unifiedResults;
    }

    /**
     * Set the recent search query.
     *
     * @param recentSearchQuery the recent search query.
     */
    public void setRecentSearchQuery(String recentSearchQuery) {
        // The write lock waits until no reader or other writer holds the lock.
        searchLock.writeLock().lock();
        try {
            this.recentSearchQuery = recentSearchQuery;
        } finally {
            searchLock.writeLock().unlock();
        }
    }

    /**
     * Set the recommendations.
     *
     * @param recommendations the VOD Media List.
     */
    public synchronized void setRecommendations(VodMediaList recommendations) {
        this.recommendations = recommendations;
    }

    /**
     * Set the search results.
     *
     * @param searchResults the search results.
     */
    public void setSearchResults(SearchResults searchResults) {
        searchLock.writeLock().lock();
        try {
            this.searchResults = searchResults;
        } finally {
            searchLock.writeLock().unlock();
        }
    }

    /**
     * Set the unified results.
     *
     * @param unifiedResults the unified results.
     */
    public synchronized void setUnifiedResults(UnifiedResults unifiedResults) {
        this.unifiedResults = unifiedResults;
    }

    /**
     * Get the recommendations updated subject.
     *
     * @return the recommendations updated subject.
     */
    public PublishSubject<PresentationDataState> getRecommendationsUpdatedSubject() {
        return recommendationsUpdatedSubject;
    }

    /**
     * Get the search activated subject.
     *
     * @return the search activated subject.
     */
    public BehaviorSubject<Boolean> getSearchActivated() {
        return searchActivated;
    }

    /**
     * Get the search updated subject.
     *
     * @return the search updated subject.
     */
    public PublishSubject<PresentationDataState> getSearchUpdatedSubject() {
        return searchUpdatedSubject;
    }

    /**
     * Get the unified results updated subject.
     *
     * @return the unified results updated subject.
     */
    public PublishSubject<PresentationDataState> getUnifiedResultsUpdatedSubject() {
        return unifiedResultsUpdatedSubject;
    }

    /**
     * Enumeration for search platforms.
     */
    public enum SearchPlatform {
        MOBILE,
        TELEVISION
    }
}
