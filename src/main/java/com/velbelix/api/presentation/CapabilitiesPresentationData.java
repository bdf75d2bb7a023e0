/*
 * Holds the current Capabilities object for sharing between threads, guarding it with a read-write
 * lock. Alongside it sit a PresentationDataState value and a PublishSubject through which that
 * state can be broadcast. Only the capabilities reference goes through the lock; the state field
 * is read and written directly.
 */
package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.persistence.entities.capabilities.Capabilities;

import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CapabilitiesPresentationData
{
   private Capabilities capabilities;
   private final ReadWriteLock capabilityLock;

   /**
    * Starts as NOT_UPDATED. setCapabilitiesState replaces it without taking capabilityLock, and
    * nothing in this class emits it on capabilitiesSubject.
    */
   private PresentationDataState capabilitiesState = PresentationDataState.NOT_UPDATED;
   private final PublishSubject<PresentationDataState> capabilitiesSubject;

   public CapabilitiesPresentationData()
   {
      super();

      capabilitiesSubject = PublishSubject.create();
      capabilityLock = new ReentrantReadWriteLock();
   }

   /**
    * Returns the stored reference itself, not a copy, so the lock only covers reading the field.
    */
   public Capabilities getCapabilities()
   {
      capabilityLock.readLock().lock();
      try
      {
         return capabilities;
      }
      finally
      {
         capabilityLock.readLock().unlock();
      }
   }

   public PresentationDataState getCapabilitiesState()
   {
      return capabilitiesState;
   }

   public PublishSubject<PresentationDataState> getCapabilitiesSubject()
   {
      return capabilitiesSubject;
   }

   public void setCapabilities(Capabilities capabilities)
   {
      capabilityLock.writeLock().lock();
      try
      {
         this.capabilities = capabilities;
      }
      finally
      {
         capabilityLock.writeLock().unlock();
      }
   }

   public void setCapabilitiesState(PresentationDataState capabilitiesState)
   {
      this.capabilitiesState = capabilitiesState;
   }
}
