package com.velbelix.api.domain;

import com.velbelix.logging.SystemLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This is a factory and singleton class that returns a singleton instance of a class
 * related to API calls, ie a class that consolidates API call related data.
 */
public class DomainFactory
{
   /**
    * The two maps below split instances by lifetime: clear() empties clearableDomain only, and
    * persistentDomain entries stay for the life of the process.
    */
   private static final String LOG_TAG = "DomainFactory";

   private static final DomainFactory INSTANCE = new DomainFactory();

   private final Map<Class, Object> clearableDomain = new ConcurrentHashMap<>();
   private final Map<Class, Object> persistentDomain = new ConcurrentHashMap<>();

   private DomainFactory()
   {
      // not to be instantiated
   }

   /**
    * Clears the non-persistent domain instances.
    */
   public static synchronized void clear()
   {
      // Only clearable instances are dropped; the next getter call for such a class builds a fresh
      // one, while persistent instances keep their state.
      DomainFactory.INSTANCE.clearableDomain.clear();
   }

   /**
    * Static method to get the instance of the account domain data.
    *
    * @return An instance of the AccountDomainData class.
    */
   public static AccountDomainData getAccountDomainData()
   {
      return DomainFactory.getDomain(AccountDomainData.class, true);
   }

   /**
    * Static method to get the instance of the deep linking domain data.
    *
    * @return An instance of the DeepLinkDomainData class.
    */
   public static DeepLinkDomainData getDeepLinkDomainData()
   {
      return DomainFactory.getDomain(DeepLinkDomainData.class, true);
   }

   @SuppressWarnings("unchecked")
   private static synchronized <T> T getDomain(Class<T> domainClass, boolean persistent)
   {
      Map<Class, Object> domainMap = persistent ? DomainFactory.INSTANCE.persistentDomain : DomainFactory.INSTANCE.clearableDomain;
      if (!domainMap.containsKey(domainClass))
      {
         try
         {
            domainMap.put(domainClass, domainClass.newInstance());
         }
         catch (Exception e)
         {
            SystemLog.getLogger().e(DomainFactory.LOG_TAG, "Error instantiating presentation class", e);
         }
      }

      return (T) domainMap.get(domainClass);
   }

   public static InternalAccountDomainData getInternalAccountDomainData()
   {
      // This domain is stored as clearable, so clear() resets it, unlike the account and deep link
      // domains.
      return DomainFactory.getDomain(InternalAccountDomainData.class, false);
   }
}
