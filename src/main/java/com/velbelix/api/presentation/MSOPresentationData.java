/*
 * Holds the current user's MSO behind a read-write lock. Reads hand out a copy made with MSO's
 * copy constructor, while writes store the given object directly.
 */
package com.velbelix.api.presentation;

import com.velbelix.data.models.MSO;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MSOPresentationData
{
   private MSO currentUserMSO;
   private final ReadWriteLock msoLock = new ReentrantReadWriteLock();

   public MSO getCurrentUserMSO()
   {
      msoLock.readLock().lock();
      try
      {
         // A null field yields null rather than a copy.
         return currentUserMSO == null ? null : new MSO(currentUserMSO);
      }
      finally
      {
         msoLock.readLock().unlock();
      }
   }

   public void setCurrentUserMSO(MSO currentUserMSO)
   {
      msoLock.writeLock().lock();
      try
      {
         this.currentUserMSO = currentUserMSO;
      }
      finally
      {
         msoLock.writeLock().unlock();
      }
   }
}
