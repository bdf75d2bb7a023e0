package app.core;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Settings reads that report building makes besides the typed getters: a typed-key string and the
 * device's own IP address.
 */
public abstract class SettingsStoreImpl implements SettingsDb {
    /** Reads a string stored under a typed key ("name:String"). */
    public String getTypedString(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /** The first IPv4 address of an interface that is up and not loopback; null when none. */
    public String getIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) continue;
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (SocketException | NullPointerException e) {
            ErrorReporter.logException(e);
        }
        return null;
    }
}
