/*
 * Stand-in for two hosts that casting needs and this machine lacks: Google Play services (on a phone its cast module
 * runs the cast framework's context, sessions and media channel) and a cast receiver, "Living Room TV", on the
 * network. The app's host here is Robolectric: install() puts the Play services package in the host's package manager
 * and offers the receiver as a media route; the shadows in CastShadows.java (listed in @Config by the run driver and by
 * the tests that cast) stand for the cast module behind the framework's public classes. What the receiver reports is
 * what the app sent it.
 */
package cast;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteDiscoveryRequest;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

public final class CastHost {
    public static final String RECEIVER = "Living Room TV";
    static final String PLAY_SERVICES = "com.google.android.gms";
    private static final String CAST_CATEGORY = "com.google.android.gms.cast.CATEGORY_CAST";

    private CastHost() {}

    /** Play services installed on the host (its advertising-id service is not there to bind) and the receiver on the network. */
    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = PLAY_SERVICES;
        playServices.setLongVersionCode(GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = PLAY_SERVICES;
        Shadows.shadowOf(app.getPackageManager()).installPackage(playServices);
        Shadows.shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // each application that Robolectric makes gets a router of its own (the one before went with its application)
        ReflectionHelpers.setStaticField(MediaRouter.class, "sGlobal", null);
        MediaRouter.getInstance(app).addProvider(new Receiver(app));
    }

    /**
     * The receiver: one TV route that answers the discovery of any cast receiver application, its device in the route's
     * extras; it is connected while it is the selected route.
     */
    static final class Receiver extends MediaRouteProvider {
        private final IntentFilter filter = new IntentFilter();
        private int connectionState = MediaRouter.RouteInfo.CONNECTION_STATE_DISCONNECTED;

        Receiver(Context context) {
            super(context);
        }

        @Override
        public void onDiscoveryRequestChanged(MediaRouteDiscoveryRequest request) {
            if (request != null) {
                for (String category : request.getSelector().getControlCategories()) {
                    if (category.startsWith(CAST_CATEGORY) && !filter.hasCategory(category)) filter.addCategory(category);
                }
            }
            publish();
        }

        private void publish() {
            Bundle extras = new Bundle();
            device().putInBundle(extras);
            setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(new MediaRouteDescriptor.Builder("living-room-tv", RECEIVER)
                    .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                    .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                    .setConnectionState(connectionState)
                    .addControlFilter(filter)
                    .setExtras(extras)
                    .build()).build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return new RouteController() {
                @Override
                public void onSelect() {
                    connectionState = MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTED;
                    publish();
                }

                @Override
                public void onUnselect(int reason) {
                    connectionState = MediaRouter.RouteInfo.CONNECTION_STATE_DISCONNECTED;
                    publish();
                }
            };
        }
    }

    /** The receiver's cast device: its id, address and name (CastDevice has no public constructor). */
    static CastDevice device() {
        for (Constructor<?> c : CastDevice.class.getDeclaredConstructors()) {
            if (c.getParameterCount() < 3) continue;
            Object[] args = new Object[c.getParameterCount()];
            Class<?>[] types = c.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                if (types[i] == int.class) args[i] = 0;
                else if (types[i] == boolean.class) args[i] = false;
                else if (types[i] == java.util.List.class) args[i] = new ArrayList<>();
            }
            args[0] = "living-room-tv";
            args[1] = "127.0.0.1";
            args[2] = RECEIVER;
            try {
                c.setAccessible(true);
                return (CastDevice) c.newInstance(args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no CastDevice constructor");
    }
}
