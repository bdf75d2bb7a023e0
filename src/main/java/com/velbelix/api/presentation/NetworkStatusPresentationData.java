/*
 * Holds the device's network picture: current and previous NetworkStatus, carrier name, IP
 * address, SSID, Wi-Fi and location values, and flags for quitting on lost connection and
 * refreshing on foreground. Only the status pair is accessed through synchronized methods; the
 * other fields are plain. Six ObservableValue instances are created once in the constructor and
 * handed out unchanged. No setter here pushes into them, so storing a status or location does not
 * by itself update the matching observable value.
 */
package com.velbelix.api.presentation;

import com.velbelix.data.base.ObservableValue;
import com.velbelix.data.models.network.Location;
import com.velbelix.data.utils.NetworkStatus;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("ConstantConditions")
public class NetworkStatusPresentationData
{
   private static final NetworkStatus DEFAULT_NETWORK_STATUS = NetworkStatus.NOT_CONNECTED;

   private String cellularCarrierName;
   private String ipAddress;
   private String ssid;

   /**
    * Wi-Fi state is kept apart from currentStatus and is not derived from it.
    */
   private boolean isConnectedToWifi;
   private boolean lostConnectionMustQuit;
   private boolean networkRefreshRequiredOnAppForeground;

   /**
    * Current and previous status both start as NOT_CONNECTED, so getPreviousStatus before any
    * change reports NOT_CONNECTED.
    */
   private NetworkStatus currentStatus = NetworkStatusPresentationData.DEFAULT_NETWORK_STATUS;
   private NetworkStatus previousStatus = NetworkStatus.NOT_CONNECTED;

   private Location currentLocation;

   private final ObservableValue<NetworkStatus> networkStatusObservableValue;
   private final ObservableValue<Location> currentLocationObservableValue;

   private final ObservableValue<Boolean> userAcknowledgeNetworkObservableValue;
   /**
    * The Void type argument means this value can only carry null.
    */
   private final ObservableValue<Void> refreshNetworkStatusObservableValue;
   private final ObservableValue<Boolean> offlineGracePeriodObservableValue;
   private final ObservableValue<Boolean> waitingOnInterWebsObservableValue;

   public NetworkStatusPresentationData()
   {
      super();
      // Whether a lost connection should close the application.
      lostConnectionMustQuit = false;

      networkStatusObservableValue = new ObservableValue<>();
      userAcknowledgeNetworkObservableValue = new ObservableValue<>();
      refreshNetworkStatusObservableValue = new ObservableValue<>();
      currentLocationObservableValue = new ObservableValue<>();
      offlineGracePeriodObservableValue = new ObservableValue<>();
      waitingOnInterWebsObservableValue = new ObservableValue<>();
   }

   public synchronized NetworkStatus getCurrentStatus()
   {
      return currentStatus;
   }

   public synchronized NetworkStatus getPreviousStatus()
   {
      return previousStatus;
   }

   /**
    * Shifts the old current status into previous before storing the new one. Because this runs
    * inside the same monitor as the synchronized getters, each getter never sees the pair
    * mid-update, though reading both through two separate calls can still straddle an update.
    * Example: with current S1, setCurrentStatus(S2) gives previous S1 and current S2. Setting S2
    * again makes both S2, so a repeated value erases the earlier one.
    */
   public synchronized void setCurrentStatus(NetworkStatus status)
   {
      previousStatus = currentStatus;
      currentStatus = status;
   }

   public String getCellularCarrierName()
   {
      return cellularCarrierName;
   }

   public Location getCurrentLocation()
   {
      return currentLocation;
   }

   @NotNull
   public ObservableValue<Location> getCurrentLocationObservableValue()
   {
      return currentLocationObservableValue;
   }

   public String getIpAddress()
   {
      return ipAddress;
   }

   /**
    * @return true if the lost connection should close the application.
    */
   public boolean getLostConnectionMustQuit()
   {
      return lostConnectionMustQuit;
   }

   @NotNull
   public ObservableValue<NetworkStatus> getNetworkStatusObservableValue()
   {
      return networkStatusObservableValue;
   }

   @NotNull
   public ObservableValue<Boolean> getOfflineGracePeriodObservableValue()
   {
      return offlineGracePeriodObservableValue;
   }

   @NotNull
   public ObservableValue<Void> getRefreshNetworkStatusObservableValue()
   {
      return refreshNetworkStatusObservableValue;
   }

   public String getSsid()
   {
      return ssid;
   }

   @NotNull
   public ObservableValue<Boolean> getUserAcknowledgeNetworkObservableValue()
   {
      return userAcknowledgeNetworkObservableValue;
   }

   @NotNull
   public ObservableValue<Boolean> getWaitingOnInterWebsObservableValue()
   {
      return waitingOnInterWebsObservableValue;
   }

   public boolean isConnectedToWifi()
   {
      return isConnectedToWifi;
   }

   public boolean isNetworkRefreshRequiredOnAppForeground()
   {
      return networkRefreshRequiredOnAppForeground;
   }

   /**
    * Stores the value returned by getCellularCarrierName; the setter and getter names differ.
    */
   public void setCarrierName(String cellularCarrierName)
   {
      this.cellularCarrierName = cellularCarrierName;
   }

   public void setConnectedToWifi(boolean connectedToWifi)
   {
      isConnectedToWifi = connectedToWifi;
   }

   /**
    * Only the field changes; currentLocationObservableValue is left untouched.
    */
   public void setCurrentLocation(Location location)
   {
      currentLocation = location;
   }

   public void setIpAddress(String ipAddress)
   {
      this.ipAddress = ipAddress;
   }

   /**
    * @param mustQuit true if the lost connection should close the application.
    */
   public void setLostConnectionMustQuit(boolean mustQuit)
   {
      lostConnectionMustQuit = mustQuit;
   }

   /**
    * A plain field with no synchronization, like the other non-status setters; it defaults to
    * false.
    */
   public void setNetworkRefreshRequiredOnAppForeground(boolean networkRefreshRequiredOnAppForeground)
   {
      this.networkRefreshRequiredOnAppForeground = networkRefreshRequiredOnAppForeground;
   }

   public void setSsid(String ssid)
   {
      this.ssid = ssid;
   }
}
