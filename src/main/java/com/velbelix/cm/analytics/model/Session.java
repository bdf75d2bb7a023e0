/*
 * Models one data-usage session whose subclasses supply the event prefix, the session-id attribute
 * name, usage sampling and the usage delta between two samples. A live session takes its initial
 * sample in the public constructor, and closeSession later records the end time and final sample.
 * A cached session is rebuilt by passing the stored start and periodic JSON through parseJson into
 * a ParsedJsonSession and then the protected constructor, which marks it as interrupted by app
 * death. The start, periodic and end JSON builders each write the type, session id, location and
 * usage fields for the current state.
 */
package com.velbelix.cm.analytics.model;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbelix.cm.analytics.event.ErrorEvent;
import com.velbelix.cm.analytics.event.EventConstants;
import com.velbelix.cm.analytics.usage.Usage;
import com.velbelix.cm.analytics.usage.UsageSample;
import com.velbelix.cm.analytics.usage.UsageSampleProvider;
import com.velbelix.cm.analytics.usage.UsageSampleProviderFactory;
import com.velbelix.cm.analytics.util.JsonUtil;
import com.velbelix.cm.analytics.util.UsageUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Session
{
   public static final String SESSION_STOP = "SessionStop";
   public static final String SESSION_START = "SessionStart";
   public final String sessionId;
   public final long timestamp;
   @NonNull protected final UsageSample initialSample;
   @NonNull private final UsageSampleProvider usageSampleProvider;
   /**
    * Stays at the null-object sample until setLastPeriodicSample is called, so getPeriodicJson
    * never receives a null sample.
    */
   protected UsageSample lastPeriodicSample = UsageSample.NULL_USAGE_SAMPLE;
   protected UsageSample finalSample;
   @Nullable private LocationInfo mLocationInfo;
   private final boolean mInterruptedByAppDeath;
   /**
    * A live session reports Long.MIN_VALUE from getEndTimestamp until closeSession runs; restored
    * sessions always overwrite it.
    */
   private long mEndTimestamp = Long.MIN_VALUE;

   public Session(UsageSampleProvider usageSampleProvider)
   {
      sessionId = UUID.randomUUID().toString();
      timestamp = System.currentTimeMillis();
      this.usageSampleProvider = usageSampleProvider;
      // The initial sample is taken at creation so later deltas are measured from the session
      // start.
      initialSample = getUsageSample();
      mInterruptedByAppDeath = false;
   }

   /**
    * Returns null when "mobileUsageRx" is absent, so callers can tell a record without usage apart
    * from a zero one. Missing Tx or wifi keys default to 0 in getUsage, so {"mobileUsageRx":100}
    * gives mobile 100/0 and wifi 0/0, all stamped with sampleTimestamp.
    */
   protected static UsageSample getUsageSample(JSONObject json, long sampleTimestamp)
   {
      UsageSample sample = null;

      if (json.has("mobileUsageRx"))
      {
         Usage mobileUsage = getUsage(json, "mobileUsageRx", "mobileUsageTx", sampleTimestamp);
         Usage wifiUsage = getUsage(json, "wifiUsageRx", "wifiUsageTx", sampleTimestamp);

         sample = new UsageSample(mobileUsage, wifiUsage);
      }

      return sample;
   }

   @Nullable static ParsedJsonSession parseJson(@NonNull String sessionIdKey, @NonNull String sessionKeyName, @NonNull String sessionJson, @Nullable String periodicJson)
   {
      JSONObject object;

      try
      {
         object = new JSONObject(sessionJson);
      }
      catch (JSONException e)
      {
         ErrorEvent.w("Cached" + sessionKeyName + "Session", "Invalid json: " + sessionJson, "", e);

         return null;
      }

      JSONObject periodicObject = null;

      // A broken periodic record is only logged, and parsing goes on as if none was stored.
      if (periodicJson != null)
      {
         try
         {
            periodicObject = new JSONObject(periodicJson);
         }
         catch (JSONException e)
         {
            ErrorEvent.w("Cached" + sessionKeyName + "Periodic", "Invalid json: " + periodicJson, "", e);
         }
      }

      // optString yields "" for a missing key, so both a missing and an empty id reject the whole
      // record.
      String sessionId = object.optString(sessionIdKey);

      if ("".equals(sessionId))
      {
         ErrorEvent.w("Cached" + sessionKeyName + "Session", "Session Id not found", "", null);

         return null;
      }

      // We need to use this timestamp for our samples because the usages were at THIS time
      long timestamp = object.optLong(EventConstants.TIMESTAMP, System.currentTimeMillis());
      UsageSample initialUsage = getUsageSample(object, timestamp);
      Location location = null;
      Long endTimestamp = null;
      UsageSample finalUsage = null;

      if (periodicObject != null)
      {
         // A stored periodic record's timestamp is taken as the end time, falling back to the
         // start time when that key is missing.
         endTimestamp = periodicObject.optLong(EventConstants.TIMESTAMP, timestamp);
         finalUsage = getUsageSample(periodicObject, endTimestamp);

         // Location from the periodic record wins because it is the later snapshot; only without
         // one is the start record's location used.
         location = LocationInfo.fromJsonObject(periodicObject);
      }
      else
      {
         location = LocationInfo.fromJsonObject(object);
      }

      return new ParsedJsonSession(object, periodicObject, sessionId, timestamp, endTimestamp, location, initialUsage, finalUsage);
   }

   private static Usage getUsage(JSONObject object, String rxKey, String txKey, long sampleTimestamp)
   {
      long rx = object.optLong(rxKey, 0);
      long tx = object.optLong(txKey, 0);

      return new Usage(rx, tx, sampleTimestamp);
   }

   protected Session(@NonNull Context context, @NonNull ParsedJsonSession jsonSession)
   {
      sessionId = jsonSession.sessionId;
      timestamp = jsonSession.timestamp;

      // The provider is chosen again from the context because the stored JSON holds only the
      // provider code.
      usageSampleProvider = UsageSampleProviderFactory.getBestSampleProvider(context);
      mLocationInfo = (jsonSession.location == null ? null : new LocationInfo(jsonSession.location));
      mInterruptedByAppDeath = true;
      // Without stored usage the device is sampled now, which measures from restore time rather
      // than the original start.
      initialSample = jsonSession.initialUsage == null ? getUsageSample() : jsonSession.initialUsage;
      // With no periodic usage the final sample falls back to the initial one, so both ends of the
      // usage calculation are the same sample.
      finalSample = jsonSession.finalUsage == null ? initialSample : jsonSession.finalUsage;
      mEndTimestamp = jsonSession.endTimestamp == null ? timestamp : jsonSession.endTimestamp;
   }

   public void closeSession()
   {
      mEndTimestamp = System.currentTimeMillis();
      finalSample = getUsageSample();
   }

   protected abstract void appendStartAttributes(JSONObject jsonObject) throws JSONException;

   /**
    * If closeSession was never called, the final sample is taken here and kept, but the end
    * timestamp is left unchanged.
    */
   public JSONObject getEndJson() throws JSONException
   {
      JSONObject jsonObject = new JSONObject();

      jsonObject.put(EventConstants.TYPE, getStopEventType());
      jsonObject.put(EventConstants.TIMESTAMP, getEndTimestamp());
      jsonObject.put(getSessionIdAttrib(), sessionId);
      if (finalSample == null)
      {
         finalSample = getUsageSample();
      }
      UsageUtil.addUsageFields(jsonObject, finalSample, getUsage());
      JsonUtil.checkToCopyLocationData(mLocationInfo, jsonObject);
      jsonObject.put(EventConstants.INTERRUPTED_BY_APP_DEATH, mInterruptedByAppDeath);

      return jsonObject;
   }

   public long getEndTimestamp()
   {
      return mEndTimestamp;
   }

   @NonNull
   public UsageSample getFinalSample()
   {
      if (finalSample == null)
      {
         finalSample = getUsageSample();
      }
      return finalSample;
   }

   public abstract String getEventPrefix();

   public UsageSample getInitialSample()
   {
      return initialSample;
   }

   @NonNull
   public UsageSample getLastPeriodicSample()
   {
      return lastPeriodicSample;
   }

   public LocationInfo getLocationInfo()
   {
      return mLocationInfo;
   }

   /**
    * Uses the start event type and the current time as its timestamp. Usage is computed from the
    * initial to the final sample, and the final sample may still be null before the session is
    * closed.
    */
   public JSONObject getPeriodicJson() throws JSONException
   {
      JSONObject json = new JSONObject();

      json.put(EventConstants.TYPE, getStartEventType());
      json.put(getSessionIdAttrib(), sessionId);
      JsonUtil.checkToCopyLocationData(mLocationInfo, json);
      json.put(EventConstants.INTERRUPTED_BY_APP_DEATH, false);
      UsageUtil.addUsageFields(json, lastPeriodicSample, getUsage());
      json.put(EventConstants.TIMESTAMP, System.currentTimeMillis());

      return json;
   }

   public abstract String getSessionIdAttrib();

   /**
    * For example, a prefix "X" yields "XSessionStart" here and "XSessionStop" from
    * getStopEventType.
    */
   public String getStartEventType()
   {
      return (getEventPrefix() + SESSION_START);
   }

   /**
    * Passes null as the usage because no time has passed yet, and returns a String where the other
    * builders return a JSONObject.
    */
   public String getStartJson() throws JSONException
   {
      JSONObject json = new JSONObject();

      json.put(EventConstants.TYPE, getStartEventType());
      json.put(EventConstants.TIMESTAMP, timestamp);
      json.put(getSessionIdAttrib(), sessionId);
      json.put(EventConstants.USAGE_PROVIDER, usageSampleProvider.getCode());
      appendStartAttributes(json);
      UsageUtil.addUsageFields(json, initialSample, null);
      JsonUtil.checkToCopyLocationData(mLocationInfo, json);

      return json.toString();
   }

   public String getStopEventType()
   {
      return (getEventPrefix() + SESSION_STOP);
   }

   public Usage getUsage()
   {
      return getUsageBetweenSamples(initialSample, finalSample);
   }

   public abstract Usage getUsageBetweenSamples(@NonNull UsageSample sample1, @Nullable UsageSample sample2);

   @NonNull
   public abstract UsageSample getUsageSample();

   protected UsageSampleProvider getUsageSampleProvider()
   {
      return usageSampleProvider;
   }

   public boolean isInterruptedByAppDeath()
   {
      return mInterruptedByAppDeath;
   }

   public void setLastPeriodicSample(UsageSample lastPeriodicSample)
   {
      this.lastPeriodicSample = lastPeriodicSample;
   }

   public void setLocationInfo(LocationInfo locationInfo)
   {
      mLocationInfo = locationInfo;
   }

   /**
    * Carries parseJson's results to the restoring constructor, where each null field marks data
    * absent from the cache that the constructor fills in.
    */
   static class ParsedJsonSession
   {
      @NonNull final JSONObject jsonObject;
      @Nullable final JSONObject periodicJsonObject;
      @NonNull final String sessionId;
      final long timestamp;
      @Nullable final Long endTimestamp;
      @Nullable final Location location;
      @Nullable final UsageSample initialUsage;
      @Nullable final UsageSample finalUsage;

      ParsedJsonSession(@NonNull JSONObject jsonObject, @Nullable JSONObject periodicJsonObject, @NonNull String sessionId, long timestamp, @Nullable Long endTimestamp, @Nullable Location location, @Nullable UsageSample initialUsage, @Nullable UsageSample finalUsage)
      {
         this.jsonObject = jsonObject;
         this.periodicJsonObject = periodicJsonObject;
         this.sessionId = sessionId;
         this.timestamp = timestamp;
         this.endTimestamp = endTimestamp;
         this.location = location;
         this.initialUsage = initialUsage;
         this.finalUsage = finalUsage;
      }
   }
}
