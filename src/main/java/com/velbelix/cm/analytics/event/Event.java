package com.velbelix.cm.analytics.event;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbelix.cm.analytics.model.LocationInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interface for accessing common data about an event.
 */

public interface Event
{
   /**
    * Returns the event string type.
    *
    * @return the event type string.
    */
   @NonNull
   String getType();

   /**
    * Returns the event epoc timestamp in ms.
    *
    * @return the timestamp of the event.
    */
   long getTimestamp();

   /**
    * Returns the json string representation of this event.
    *
    * @return the json representation, or null.
    */
   @Nullable
   String toJson() throws JSONException;

   /**
    * Static helpers shared by Event implementations, so every event serializes its common fields
    * the same way.
    */
   class Helper
   {
      /**
       * Builds the base object holding only the type and timestamp; callers add their own fields
       * to it before serializing.
       */
      public static JSONObject getJsonObject(Event event) throws JSONException
      {
         JSONObject jsonObject = new JSONObject();

         jsonObject.put(EventConstants.TYPE, event.getType());
         jsonObject.put(EventConstants.TIMESTAMP, event.getTimestamp());

         return jsonObject;
      }

      public static LocationInfo getLocationInfo(Location location)
      {
         // A null location yields null rather than an empty LocationInfo.
         return (location == null) ? null : new LocationInfo(location);
      }
   }
}
