/*
 * Keeps the set of favorite channel ids behind a read-write lock, plus a refresh state and three
 * PublishSubjects. One subject is for refresh updates, one for the result of set operations, and
 * one carries AddRemoveFavoritesObserverResponse events for single add or remove actions. Writers
 * change the set through add, remove or whole replacement under the write lock, and readers get a
 * fresh copy under the read lock. The refresh state field sits outside the lock.
 */
package com.velbelix.api.presentation;

import androidx.annotation.NonNull;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.SpectrumChannel;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FavoritesPresentationData
{
   private PresentationDataState favoritesRefreshState = PresentationDataState.NOT_UPDATED;

   private final PublishSubject<PresentationDataState> favoritesUpdatedSubject = PublishSubject.create();
   private final PublishSubject<AddRemoveFavoritesObserverResponse> favoritesAddRemovePublisher = PublishSubject.create();
   private final PublishSubject<PresentationDataState> favoritesSetSubject = PublishSubject.create();
   private final ReadWriteLock channelNumbersLock = new ReentrantReadWriteLock();

   /**
    * Must stay non-null, since add, remove and the copying getter all call into it.
    */
   private Set<String> favoriteChannelIds = new HashSet<>();

   /**
    * Adding an id that is already present leaves the set unchanged, as with any Set.
    */
   public void addFavoritesId(String id)
   {
      channelNumbersLock.writeLock().lock();
      try
      {
         favoriteChannelIds.add(id);
      }
      finally
      {
         channelNumbersLock.writeLock().unlock();
      }
   }

   public Set<String> getFavoriteChannelIds()
   {
      channelNumbersLock.readLock().lock();
      try
      {
         // Copying under the read lock gives the caller a snapshot: later adds or removes do not
         // show through it, and changes the caller makes do not reach the stored set.
         return new HashSet<>(this.favoriteChannelIds);
      }
      finally
      {
         channelNumbersLock.readLock().unlock();
      }
   }

   /**
    * Removing an id that is not present is a no-op.
    */
   public void removeFavoritesId(String id)
   {
      channelNumbersLock.writeLock().lock();
      try
      {
         favoriteChannelIds.remove(id);
      }
      finally
      {
         channelNumbersLock.writeLock().unlock();
      }
   }

   public void setFavoriteChannelIds(Set<String> favoriteChannelIds)
   {
      channelNumbersLock.writeLock().lock();
      try
      {
         // Stores the caller's set itself, not a copy, so later addFavoritesId and
         // removeFavoritesId calls change that same object.
         this.favoriteChannelIds = favoriteChannelIds;
      }
      finally
      {
         channelNumbersLock.writeLock().unlock();
      }
   }

   public PublishSubject<AddRemoveFavoritesObserverResponse> getFavoritesAddRemovePublisher()
   {
      return favoritesAddRemovePublisher;
   }

   public PresentationDataState getFavoritesRefreshState()
   {
      return favoritesRefreshState;
   }

   public PublishSubject<PresentationDataState> getFavoritesSetSubject()
   {
      return favoritesSetSubject;
   }

   public final PublishSubject<PresentationDataState> getFavoritesUpdatedSubject()
   {
      return this.favoritesUpdatedSubject;
   }

   public void setFavoritesRefreshState(PresentationDataState favoritesRefreshState)
   {
      this.favoritesRefreshState = favoritesRefreshState;
   }

   public static class AddRemoveFavoritesObserverResponse
   {
      private PresentationDataState state;
      @NonNull
      private final FavoritesModificationType type;
      private SpectrumChannel channel;

      public AddRemoveFavoritesObserverResponse(@NonNull FavoritesModificationType type, PresentationDataState state, SpectrumChannel channel)
      {
         this.type = type;
         this.state = state;
         this.channel = channel;
      }

      public SpectrumChannel getChannel()
      {
         return channel;
      }

      public PresentationDataState getState()
      {
         return state;
      }

      @NonNull
      public FavoritesModificationType getType()
      {
         return type;
      }
   }

   public enum FavoritesModificationType
   {
      ADD,
      REMOVE,
      NO_FAVORITE_TO_SHOW
   }
}
