/*
 * Stand-in for Google Play services' cast module (see CastHost): Robolectric shadows of the cast framework's public
 * classes (play-services-cast-framework 21.2.0, whose constructors take the module's internal types), which on a phone
 * hand their work to the module in the Play services app, and the cast session that the module keeps (a CastSession,
 * whose own constructor Robolectric can't instrument). Only the members the app calls: Play services' availability
 * read from the host's package manager; a CastContext built from the app's options provider (the manifest's
 * OPTIONS_PROVIDER_CLASS_NAME), whose merged selector asks the media router for the receiver application's routes;
 * a session that starts when such a route is picked in the cast button's device picker and ends when the session
 * manager ends it or the route is unselected; the session's remote media client, the receiver's side, which keeps
 * what it was sent, reports it playing and prints it.
 */
package cast;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

public final class CastShadows {
    private CastShadows() {}

    /** Play services is available when the host's package manager holds it at the version the client library needs. */
    @Implements(GooglePlayServicesUtilLight.class)
    public static class PlayServices {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            try {
                long version = context.getPackageManager().getPackageInfo(CastHost.PLAY_SERVICES, 0).getLongVersionCode();
                return version >= minApkVersion ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
            } catch (PackageManager.NameNotFoundException e) {
                return ConnectionResult.SERVICE_MISSING;
            }
        }
    }

    @Implements(CastContext.class)
    public static class Cast {
        private static CastContext shared;
        private Context context;
        private CastOptions options;
        private MediaRouteSelector selector;
        private SessionManager sessionManager;
        private MediaRouter router; // the global router keeps its routers, and so their callbacks, only weakly
        private final List<CastStateListener> stateListeners = new CopyOnWriteArrayList<>();

        @Implementation
        protected void __constructor__(Context context, CastOptions options, List<?> sessionProviders,
                com.google.android.gms.internal.cast.zzbd router, com.google.android.gms.cast.internal.zzn client) {
            this.context = context;
            this.options = options;
        }

        @Implementation
        protected static synchronized CastContext getSharedInstance(Context context) {
            if (shared == null) {
                Context app = context.getApplicationContext();
                try {
                    String name = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                            .metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
                    if (name == null) throw new IllegalStateException("no options provider in the manifest");
                    CastOptions options = ((OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance()).getCastOptions(app);
                    Constructor<?> c = CastContext.class.getDeclaredConstructors()[0];
                    c.setAccessible(true);
                    shared = (CastContext) c.newInstance(app, options, null, null, null);
                } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                ((Cast) Shadow.extract(shared)).discover();
            }
            return shared;
        }

        /** The form the framework's cast button factory calls. */
        @Implementation
        protected static CastContext zza(Context context) {
            return getSharedInstance(context);
        }

        @Resetter
        public static void reset() {
            shared = null;
        }

        /** The receiver application's routes are asked for; picking one starts a session, unselecting it ends the session. */
        private void discover() {
            selector = new MediaRouteSelector.Builder()
                    .addControlCategory(CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId())).build();
            sessionManager = new SessionManager(null, context);
            ((Sessions) Shadow.extract(sessionManager)).cast = this;
            router = MediaRouter.getInstance(context);
            router.addCallback(selector, new MediaRouter.Callback() {
                @Override
                public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
                    if (route.matchesSelector(selector)) sessions().start(route);
                }

                @Override
                public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
                    if (route.matchesSelector(selector)) sessionManager.endCurrentSession(true);
                }
            }, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
        }

        private Sessions sessions() {
            return Shadow.extract(sessionManager);
        }

        void tell(int state) {
            for (CastStateListener listener : stateListeners) listener.onCastStateChanged(state);
        }

        @Implementation
        protected int getCastState() {
            CastSession session = sessionManager.getCurrentCastSession();
            if (session != null) return session.isConnected() ? CastState.CONNECTED : CastState.CONNECTING;
            return router.isRouteAvailable(selector, 0) ? CastState.NOT_CONNECTED : CastState.NO_DEVICES_AVAILABLE;
        }

        @Implementation
        protected MediaRouteSelector getMergedSelector() {
            return selector;
        }

        @Implementation
        protected CastOptions getCastOptions() {
            return options;
        }

        @Implementation
        protected SessionManager getSessionManager() {
            return sessionManager;
        }

        @Implementation
        protected void addCastStateListener(CastStateListener listener) {
            stateListeners.add(listener);
        }

        @Implementation
        protected void removeCastStateListener(CastStateListener listener) {
            stateListeners.remove(listener);
        }
    }

    @Implements(SessionManager.class)
    public static class Sessions {
        private Cast cast;
        private ReceiverSession current;
        private final List<SessionManagerListener<Session>> listeners = new CopyOnWriteArrayList<>();

        /** The receiver launches the options' application on the picked route's device; the session connects a moment later. */
        void start(MediaRouter.RouteInfo route) {
            CastDevice device = CastDevice.getFromBundle(route.getExtras());
            String id = UUID.randomUUID().toString();
            ReceiverSession session = new ReceiverSession(cast.context, cast.selector.getControlCategories().get(0), id, cast.options, device);
            current = session;
            for (SessionManagerListener<Session> listener : listeners) listener.onSessionStarting(session);
            cast.tell(CastState.CONNECTING);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (current != session) return;
                session.state = ReceiverSession.CONNECTED;
                System.out.println("cast receiver " + device.getFriendlyName() + ": session " + id + " of " + cast.options.getReceiverApplicationId());
                for (SessionManagerListener<Session> listener : listeners) listener.onSessionStarted(session, id);
                cast.tell(CastState.CONNECTED);
            });
        }

        @Implementation
        protected void addSessionManagerListener(SessionManagerListener<Session> listener) {
            listeners.add(listener);
        }

        @Implementation
        protected void removeSessionManagerListener(SessionManagerListener<Session> listener) {
            listeners.remove(listener);
        }

        @Implementation
        protected CastSession getCurrentCastSession() {
            return current;
        }

        @Implementation
        protected Session getCurrentSession() {
            return current;
        }

        @Implementation
        protected void endCurrentSession(boolean stopCasting) {
            ReceiverSession session = current;
            if (session == null) return;
            for (SessionManagerListener<Session> listener : listeners) listener.onSessionEnding(session);
            current = null;
            session.state = ReceiverSession.DISCONNECTED;
            System.out.println("cast receiver " + session.getCastDevice().getFriendlyName() + ": session ended");
            for (SessionManagerListener<Session> listener : listeners) listener.onSessionEnded(session, 0);
            cast.tell(CastState.NOT_CONNECTED);
            if (cast.router.getSelectedRoute().matchesSelector(cast.selector)) cast.router.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
        }
    }

    /** The session the cast module keeps with the receiver: connecting, then connected to the options' receiver application. */
    static final class ReceiverSession extends CastSession {
        static final int DISCONNECTED = 0, CONNECTING = 1, CONNECTED = 2;
        int state = CONNECTING;
        private final CastDevice device;
        private final ApplicationMetadata application;
        private final RemoteMediaClient client = new RemoteMediaClient(null);

        ReceiverSession(Context context, String category, String sessionId, CastOptions options, CastDevice device) {
            super(context, category, sessionId, options, null, null);
            this.device = device;
            ((Receiver) Shadow.extract(client)).device = device;
            String applicationId = options.getReceiverApplicationId();
            try {
                Constructor<ApplicationMetadata> c = ApplicationMetadata.class.getDeclaredConstructor(String.class, String.class,
                        List.class, List.class, String.class, Uri.class, String.class, String.class);
                c.setAccessible(true);
                application = c.newInstance(applicationId, applicationId, Collections.emptyList(), Collections.emptyList(), null, null, null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean isConnected() {
            return state == CONNECTED;
        }

        @Override
        public boolean isConnecting() {
            return state == CONNECTING;
        }

        @Override
        public CastDevice getCastDevice() {
            return device;
        }

        @Override
        public ApplicationMetadata getApplicationMetadata() {
            return application;
        }

        @Override
        public RemoteMediaClient getRemoteMediaClient() {
            return client;
        }
    }

    /** The receiver's media channel: it keeps what was loaded (content id, stream, live or not, credentials) and plays it. */
    @Implements(RemoteMediaClient.class)
    public static class Receiver {
        private CastDevice device;
        private MediaInfo media;
        private MediaLoadOptions loadOptions;
        private long[] activeTracks;
        private int playerState = MediaStatus.PLAYER_STATE_IDLE;

        @Implementation
        protected void __constructor__(com.google.android.gms.cast.internal.zzas channel) {}

        @Implementation
        protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaInfo media, MediaLoadOptions options) {
            this.media = media;
            this.loadOptions = options;
            playerState = MediaStatus.PLAYER_STATE_PLAYING;
            System.out.println("cast receiver " + device.getFriendlyName() + ": playing " + media.getContentId()
                    + (isLiveStream() ? " (live)" : "") + " from " + media.getEntity() + " with credentials " + options.getCredentials());
            return done();
        }

        @Implementation
        protected PendingResult<RemoteMediaClient.MediaChannelResult> setActiveMediaTracks(long[] trackIds) {
            activeTracks = trackIds;
            return done();
        }

        @Implementation
        protected MediaInfo getMediaInfo() {
            return media;
        }

        @Implementation
        protected boolean isLiveStream() {
            return media != null && media.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
        }

        @Implementation
        protected int getPlayerState() {
            return playerState;
        }

        @Implementation
        protected boolean isPlaying() {
            return playerState == MediaStatus.PLAYER_STATE_PLAYING;
        }

        /** The options of the last load: the credentials the receiver was given. */
        public MediaLoadOptions getLoadOptions() {
            return loadOptions;
        }

        private static PendingResult<RemoteMediaClient.MediaChannelResult> done() {
            return PendingResults.immediatePendingResult(new RemoteMediaClient.MediaChannelResult() {
                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }

                @Override
                public JSONObject getCustomData() {
                    return null;
                }

                @Override
                public MediaError getMediaError() {
                    return null;
                }
            });
        }
    }
}
