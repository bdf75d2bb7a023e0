/*
 * Keeps a map from string keys to lists of ChannelShow behind a read-write lock and stamps the
 * time of each write. A stale flag, a state flag and a PublishSubject for updates sit alongside.
 * Only the map and its timestamp are written under the lock.
 */
package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.streaming.ChannelShow;

import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class NowAndNextPresentationData
{
   private Map<String, List<ChannelShow>> nowAndNextData;
   private final ReadWriteLock nowAndNextLock = new ReentrantReadWriteLock();
   private boolean nowAndNextStale;
   private final PublishSubject<PresentationDataState> nowAndNextUpdatedPublisher = PublishSubject.create();
   private PresentationDataState nowAndNextState = PresentationDataState.NOT_UPDATED;
   /**
    * Starts at construction time, so it is non-zero even before any data is set.
    */
   private long lastUpdatedTime = System.currentTimeMillis();

   public Map<String, List<ChannelShow>> getNowAndNextData()
   {
      nowAndNextLock.readLock().lock();
      try
      {
         return nowAndNextData;
      }
      finally
      {
         nowAndNextLock.readLock().unlock();
      }
   }

   public void setNowAndNextData(Map<String, List<ChannelShow>> nowAndNextData)
   {
      nowAndNextLock.writeLock().lock();
      try
      {
         // The stored map is an unmodifiable view, not a copy. Callers cannot change it through
         // the getter, but changes to the original map still show, and the ChannelShow lists
         // inside stay modifiable. Passing null stores null and still updates the timestamp.
         this.nowAndNextData = nowAndNextData != null ? Collections.unmodifiableMap(nowAndNextData) : null;
         lastUpdatedTime = System.currentTimeMillis();
      }
      finally
      {
         nowAndNextLock.writeLock().unlock();
      }
   }

   /**
    * Gets the last updated time.
    *
    * @return the last updated time
    */
   public long getLastUpdatedTime()
   {
      return lastUpdatedTime;
   }

   public PresentationDataState getNowAndNextState()
   {
      return nowAndNextState;
   }

   public PublishSubject<PresentationDataState> getNowAndNextUpdatedPublisher()
   {
      return nowAndNextUpdatedPublisher;
   }

   public boolean isStale()
   {
      return nowAndNextStale;
   }

   public void setNowAndNextState(PresentationDataState nowAndNextState)
   {
      this.nowAndNextState = nowAndNextState;
   }

   /**
    * setNowAndNextData does not clear this flag.
    */
   public void setStale(boolean nowAndNextStale)
   {
      this.nowAndNextStale = nowAndNextStale;
   }
}
