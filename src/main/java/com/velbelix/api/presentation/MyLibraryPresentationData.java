/*
 * Stores My Library data (a hero list, a category list and the per-context content lists) behind
 * one read-write lock. A state flag and PublishSubjects for overall updates and for watch-later
 * and in-progress modifications sit alongside. Setters replace references under the write lock,
 * and deleteItemFromList edits a category's media in place under the same lock. Of the getters,
 * category list and recently watched return copies, while hero list and content return the stored
 * objects. The state flag and the subjects are not guarded by the lock.
 */
package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.MyLibraryContextType;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.vod.VodCategoryList;
import com.velbelix.data.models.vod.VodMediaList;

import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.jetbrains.annotations.NotNull;

public class MyLibraryPresentationData
{
   // Main my library data.
   private VodMediaList heroList;
   private VodCategoryList categoryList;
   private PresentationDataState myLibraryState = PresentationDataState.NOT_UPDATED;
   private final PublishSubject<PresentationDataState> myLibraryUpdatedSubject = PublishSubject.create();

   // Lock-protected data
   private final ReadWriteLock myLibraryLock = new ReentrantReadWriteLock();
   @NotNull
   private List<VodMediaList> myLibraryContent = Collections.emptyList();

   // All contexts that should appear even if the contexts' list is empty.
   private final MyLibraryContextType[] visibleWhenEmptyContexts = new MyLibraryContextType[] {
      MyLibraryContextType.RECORDINGS,
      MyLibraryContextType.WATCHLIST,
      MyLibraryContextType.FAVORITE_NETWORKS
   };

   // Watch later modifications.
   private final PublishSubject<MyLibraryObserverResponse> myLibraryWatchLaterModificationSubject = PublishSubject.create();

   // In progress modifications.
   private final PublishSubject<MyLibraryObserverResponse> myLibraryInProgressModificationSubject = PublishSubject.create();

   /**
    * Finds the first category in categoryList whose context equals type.getName(), then removes
    * the first media item matching itemIdStr. It compares by TMS series id when isSeriesId is
    * true, otherwise by provider program id ignoring case. Example: media [A, B, C] where B
    * matches becomes [A, C]. Nothing changes when there is no category list, no matching context
    * or no matching item. itemIdStr must not be null because it is the receiver of each
    * comparison.
    */
   public void deleteItemFromList(MyLibraryContextType type, String itemIdStr, boolean isSeriesId)
   {
      List<UnifiedEvent> eventList = null;
      myLibraryLock.writeLock().lock();
      try
      {
         // Returning here still runs the finally block, so the write lock is released.
         if (categoryList == null) return;
         for (VodMediaList p : categoryList.getResults())
         {
            if (p.getContext().equals(type.getName()))
            {
               eventList = p.getMedia();
               break;
            }
         }

         if (eventList != null)
         {
            for (int i = 0, size = eventList.size(); i < size; i++)
            {
               if (isSeriesId)
               {
                  if (itemIdStr.equals(eventList.get(i).getTmsSeriesIdStr()))
                  {
                     eventList.remove(i);
                     // The loop bound was taken before removal, so stopping right after the first
                     // match keeps the index from running past the shortened list.
                     break;
                  }
               }
               else
               {
                  if (itemIdStr.equalsIgnoreCase(eventList.get(i).getDetails().getTmsProviderProgramID()))
                  {
                     eventList.remove(i);
                     break;
                  }
               }
            }
         }
      }
      finally
      {
         myLibraryLock.writeLock().unlock();
      }
   }

   public VodCategoryList getCategoryList()
   {
      myLibraryLock.readLock().lock();
      try
      {
         // Copied via the VodCategoryList copy constructor; null stays null.
         return categoryList == null ? null : new VodCategoryList(categoryList);
      }
      finally
      {
         myLibraryLock.readLock().unlock();
      }
   }

   public VodMediaList getHeroList()
   {
      myLibraryLock.readLock().lock();
      try
      {
         return heroList;
      }
      finally
      {
         myLibraryLock.readLock().unlock();
      }
   }

   public List<VodMediaList> getMyLibraryContent()
   {
      myLibraryLock.readLock().lock();
      try
      {
         // The stored list is returned itself, not a copy.
         return myLibraryContent;
      }
      finally
      {
         myLibraryLock.readLock().unlock();
      }
   }

   public PublishSubject<MyLibraryObserverResponse> getMyLibraryInProgressModificationSubject()
   {
      return myLibraryInProgressModificationSubject;
   }

   public PresentationDataState getMyLibraryState()
   {
      return myLibraryState;
   }

   public PublishSubject<PresentationDataState> getMyLibraryUpdatedSubject()
   {
      return myLibraryUpdatedSubject;
   }

   public PublishSubject<MyLibraryObserverResponse> getMyLibraryWatchLaterModificationSubject()
   {
      return myLibraryWatchLaterModificationSubject;
   }

   public VodMediaList getRecentlyWatched()
   {
      myLibraryLock.readLock().lock();
      try
      {
         // Returns a copy of the first content list whose context equals RECENTLY_WATCHED's name,
         // or null when none matches or the content is empty. The early return inside try still
         // releases the read lock.
         if (myLibraryContent.size() > 0)
         {
            for (VodMediaList p : myLibraryContent)
            {
               if (p.getContext().equals(MyLibraryContextType.RECENTLY_WATCHED.getName())) return new VodMediaList(p);
            }
         }
      }
      finally
      {
         myLibraryLock.readLock().unlock();
      }

      return null;
   }

   /**
    * The same array instance is returned each time.
    */
   public MyLibraryContextType[] getVisibleWhenEmptyContexts()
   {
      return visibleWhenEmptyContexts;
   }

   public void setCategoryList(VodCategoryList categoryList)
   {
      myLibraryLock.writeLock().lock();
      try
      {
         this.categoryList = categoryList;
      }
      finally
      {
         myLibraryLock.writeLock().unlock();
      }
   }

   public void setHeroList(VodMediaList heroList)
   {
      myLibraryLock.writeLock().lock();
      try
      {
         this.heroList = heroList;
      }
      finally
      {
         myLibraryLock.writeLock().unlock();
      }
   }

   /**
    * Callers must pass a non-null list, since getRecentlyWatched calls size on it without a null
    * check.
    */
   public void setMyLibraryContent(List<VodMediaList> myLibraryContent)
   {
      myLibraryLock.writeLock().lock();
      try
      {
         this.myLibraryContent = myLibraryContent;
      }
      finally
      {
         myLibraryLock.writeLock().unlock();
      }
   }

   public void setMyLibraryState(PresentationDataState myLibraryState)
   {
      this.myLibraryState = myLibraryState;
   }

   public enum MyLibraryModificationType
   {
      ADD,
      REMOVE
   }

   /**
    * Carries the kind of change and its state through the watch-later and in-progress subjects.
    */
   public static class MyLibraryObserverResponse
   {
      MyLibraryModificationType type;
      PresentationDataState state;

      public MyLibraryObserverResponse(MyLibraryModificationType type, PresentationDataState state)
      {
         this.type = type;
         this.state = state;
      }

      public PresentationDataState getState()
      {
         return state;
      }

      public MyLibraryModificationType getType()
      {
         return type;
      }
   }
}
