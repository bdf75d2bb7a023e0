/*
 * Stand-in for the servers the app's controllers call (sign-in, TDCS settings, api config, entry
 * points, capabilities, parental controls, lineup and channels, guide, cloud DVR, the set-top boxes and their DVRs,
 * VOD, series, search, library, favourites,
 * home swimlanes, CMS portals, stream URLs, the analytics collectors and the notification socket that pushes emergency
 * alerts). Not a real OAuth or video server: a
 * plain JDK HTTP server on a loopback port chosen at start, doing the work on the small data set
 * in stubs/backend/data (accounts, channels with looping schedules, VOD assets, settings).
 *
 * Start:  from the checkout root, `java stubs/backend/src/backend/BackendServer.java [port]`
 *         (prints the base URL); from a test, BackendServer.start() returns it, stop() ends it.
 *
 * How the app is pointed at it: a run writes the printed base URL (e.g. http://127.0.0.1:40123) into
 * the "TWCTV" SharedPreferences under DEV_SETTINGS_PI_ROOT (DevSettingsPersistenceControllerImpl
 * .KEY_PI_ROOT, the developer setting of R.array.DevPrefRootPI) before the app starts. The app's
 * settings are to take their PI root (Settings.rootPI: ServiceController's default base, the signpost
 * URLs of LoginControllerImpl, EntryPointUrlBuilder) from it while no TDCS settings are loaded. Then,
 * with no api config yet, the public TDCS fetch asks that root itself ("/"), whose settings give
 * rootPI, apiConfig (<base>/apiconfig/v1) and venonaEndPoint; the api config served there names
 * this same host (the request's Host) for every service group, so every later call comes back here.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    private static final long TOKEN_SECONDS = 3600;
    private static final long STREAM_SESSION_SECONDS = 300;
    private static final String[] CAPABILITIES = {"dvroperations", "viewguide", "watchondemand", "tunetochannel", "watchlive",
            "tvod", "cdvr", "accessibility", "iptvpackage", "outofhome", "sppmembership", "search", "parentalcontrols", "overthetop"};

    private static HttpServer server;
    private static ExecutorService executor;
    private static Path dataDir;
    private static long startedSec;
    private static List<Map<String, Object>> accounts;
    private static List<Map<String, Object>> channels;
    private static Map<String, Object> vod;

    // Sign-in state: request tokens, access sessions, device verifiers, OAuth2 rendezvous and codes.
    private static final Map<String, String[]> requestTokens = new HashMap<>(); // token -> {secret, verifier, username}
    private static final Map<String, Session> sessions = new HashMap<>();
    private static final Map<String, String> deviceVerifiers = new HashMap<>();
    private static final Map<String, String> rendezvous = new HashMap<>(); // code -> username ("" until entered)
    private static final Map<String, String> authCodes = new HashMap<>();
    private static final Map<String, String[]> challenges = new HashMap<>(); // code -> {PKCE challenge, method}
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, List<Object>> collected = new LinkedHashMap<>();
    private static int nextId = 1;
    // box MAC -> its series {guideId, seriesId}, highest priority first, then its single airings {guideId, programId, start}
    private static final Map<String, List<String[]>> boxSeries = new HashMap<>();
    private static final LinkedHashSet<String> boxDeleted = new LinkedHashSet<>(); // MAC/recordingId deleted from a box
    // "METHOD /path" -> the status it answers instead, set by a test's own call (a collector that refuses, a media withdrawn)
    private static final Map<String, Integer> failing = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> boxSettings = new HashMap<>(); // MAC/recordingId or MAC/guideId/seriesId -> settings

    private BackendServer() {}

    private static final class Session {
        String username, secret, refresh;
        long expiresMs;

        String id() {
            return "at-" + secret;
        }
    }

    private static final class Rec {
        String id, guideId, programId, seriesId, title;
        long start, end;
        Map<String, Object> options = new LinkedHashMap<>();
        Map<String, Object> bookmark; // where the user stopped watching it, as the app reads a bookmark
    }

    private static final class User {
        final List<Rec> recs = new ArrayList<>();
        final Map<String, Map<String, Object>> seriesRules = new LinkedHashMap<>(); // guideId/seriesId -> options
        final LinkedHashSet<String> favorites = new LinkedHashSet<>();
        final LinkedHashSet<String> watchlist = new LinkedHashSet<>();
        final Map<String, Long> streamSessions = new LinkedHashMap<>(); // Aegis token -> expiry (ms)
        final LinkedHashSet<String> blockedServices = new LinkedHashSet<>(); // service ids that parental controls block
        final Map<String, Map<String, Object>> bookmarks = new LinkedHashMap<>(); // providerAssetId -> bookmark, last watched last
    }

    /** Starts on a free loopback port with the data set of stubs/backend/data (or -Dbackend.data); returns the base URL. */
    public static String start() throws IOException {
        return start(0, Paths.get(System.getProperty("backend.data", "stubs/backend/data")));
    }

    @SuppressWarnings("unchecked")
    public static synchronized String start(int port, Path data) throws IOException {
        if (server != null) return baseUrl();
        dataDir = data;
        accounts = (List<Map<String, Object>>) ((Map<?, ?>) Json.parse(read("accounts.json"))).get("accounts");
        channels = (List<Map<String, Object>>) ((Map<?, ?>) Json.parse(read("channels.json"))).get("channels");
        vod = (Map<String, Object>) Json.parse(read("vod.json"));
        startedSec = System.currentTimeMillis() / 1000;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", BackendServer::handle);
        server.start();
        startNotifications();
        return baseUrl();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        try { notifications.close(); for (java.net.Socket s : sockets) s.close(); } catch (IOException ignored) { }
        sockets.clear();
        server = null;
        synchronized (users) {
            requestTokens.clear(); sessions.clear(); deviceVerifiers.clear(); rendezvous.clear();
            authCodes.clear(); challenges.clear(); users.clear(); collected.clear(); boxSeries.clear(); boxDeleted.clear(); boxSettings.clear();
            failing.clear();
        }
    }

    /** From now on the request "METHOD /path" answers [status] (0 ends it): for a test's error paths. */
    public static void fail(String request, int status) {
        if (status == 0) failing.remove(request); else failing.put(request, status);
    }

    private static String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                Paths.get(args.length > 1 ? args[1] : System.getProperty("backend.data", "stubs/backend/data")));
        System.out.println(url);
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- requests and answers

    private static final class Req {
        final HttpExchange ex;
        final String method, path, body, base;
        final Map<String, String> params = new LinkedHashMap<>();
        Object json;
        int status = 200;
        final Map<String, String> headers = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            base = "http://" + ex.getRequestHeaders().getFirst("Host");
            form(ex.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("x-www-form-urlencoded")) form(body, params);
            else if (!body.isBlank() && (body.trim().startsWith("{") || body.trim().startsWith("["))) json = Json.parse(body);
        }

        String param(String name) {
            String value = params.get(name);
            if (value == null && json instanceof Map) value = str((Map<?, ?>) json, name);
            return value;
        }

        /** The parameters of an "Authorization: OAuth k="v", ..." header. */
        Map<String, String> oauth() {
            Map<String, String> result = new HashMap<>();
            String header = ex.getRequestHeaders().getFirst("Authorization");
            if (header != null && header.startsWith("OAuth ")) {
                Matcher m = Pattern.compile("([\\w-]+)=\"([^\"]*)\"").matcher(header);
                while (m.find()) result.put(m.group(1), decode(m.group(2)));
            }
            return result;
        }
    }

    private static final class Answer extends RuntimeException {
        final int status;
        final String failure;

        Answer(int status, String failure) {
            super(null, null, false, false);
            this.status = status;
            this.failure = failure;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Object result;
        Req req = null;
        try {
            req = new Req(ex);
            synchronized (users) {
                result = route(req);
            }
        } catch (Answer a) {
            result = error(a.status, a.failure, req);
            if (req != null) req.status = a.status;
        } catch (RuntimeException e) {
            result = error(400, null, req);
            if (req != null) req.status = 400;
        }
        int status = req == null ? 400 : req.status;
        // the sign-in calls, in the run's output
        if (req != null && req.path.startsWith("/auth/")) System.out.println("backend: " + req.method + " " + req.path + " -> " + status);
        byte[] bytes;
        String type = "application/json";
        if (result instanceof byte[]) {
            bytes = (byte[]) result;
            type = "audio/wav";
        } else if (result instanceof Form) {
            bytes = result.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/x-www-form-urlencoded";
        } else {
            bytes = status == 304 || result == null && status != 200 ? new byte[0] : Json.write(result).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (req != null) req.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(status, status == 304 || status == 204 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (status != 304) out.write(bytes);
        }
    }

    private static Object error(int status, String failure, Req req) {
        if (req != null && failure != null) req.headers.put("X-PI-Auth-Failure", failure);
        return map("error", status, "code", failure);
    }

    private static Object route(Req r) throws IOException {
        String p = r.path;
        boolean get = r.method.equals("GET"), post = r.method.equals("POST");
        Matcher m;
        Integer failed = failing.get(r.method + " " + p);
        if (failed != null) throw new Answer(failed, null);
        // sign-in (OAuth 1.0a through signpost, device authorization, OAuth 2 rendezvous)
        if (post && p.equals("/auth/oauth/request")) return requestToken(r);
        if (post && p.equals("/auth/oauth/device/authorize")) return deviceAuthorize(r);
        if (post && p.equals("/auth/oauth/token")) return accessToken(r);
        if (post && p.equals("/auth/oauth/device/deauthorize")) { deviceVerifiers.remove(r.param("xoauth_device_verifier")); return map(); }
        if (post && p.equals("/auth/oauth/auto/authorize")) return autoAuthorize(r); // granted on the home network of -Dbackend.home only
        if (post && p.equals("/auth/oauth2/rendezvous/code")) return rendezvousCode();
        if (post && p.equals("/auth/oauth2/rendezvous/activate")) return rendezvousActivate(r);
        if (post && p.equals("/auth/oauth2/rendezvous/poll")) return rendezvousPoll(r);
        if (post && p.equals("/auth/oauth2/auto/authorize")) return map("code", newCode(home(), r.param("code_challenge"), r.param("code_challenge_method"))); // alike
        if (post && p.equals("/auth/oauth2/token")) return oauth2Token(r);
        if (post && p.equals("/auth/oauth2/session/validate")) return validateSession(r);
        if (post && p.equals("/auth/oauth/exchangeToken")) return exchangeToken(r);
        // the identity service's sign-in pages (the api config's idm group)
        if (get && (p.equals("/idm/login") || p.equals("/idm/login/auto"))) return idmPage(r, p.endsWith("/auto"));
        if (post && p.equals("/idm/login")) return idmSubmit(r);
        // configuration
        // Before it has an api config the app asks its PI root itself (empty TDCS path) for the public settings.
        if (get && (p.equals("/tdcs/public/config") || p.equals("/"))) return map("settings", settings(r, "public"));
        if (get && p.equals("/tdcs/private/config")) { user(r); return map("settings", settings(r, "private")); }
        if (get && p.equals("/tdcs/reinit/version")) return map("reinitVersion", 1);
        if (get && p.equals("/apiconfig/v1")) return apiConfig(r);
        if (get && p.equals("/nns/V1/entrypoint")) return entryPoints(r);
        if (get && p.equals("/ecdb/api/v1/errorcodes")) return ((Map<?, ?>) Json.parse(read("errorcodes.json"))).get("errorCodes");
        if (get && p.equals("/eula/v1")) { r.headers.put("Content-Type", "text/html; charset=utf-8"); return read("eula.html").getBytes(StandardCharsets.UTF_8); }
        if (get && p.equals("/pi/customer/location/v2")) return map("isKnownLocation", true, "hasQualifiedMacAddress", false, "includedInGeozone", true);
        if (get && p.equals("/pi/enterprise/v1")) { user(r); throw new Answer(404, null); } // no account here belongs to an enterprise
        if (get && p.equals("/ipvs/api/smarttv/user/capabilities/v3")) return capabilities(r);
        // parental controls: the account's PIN, its blocked channels (by service id, updated by a POST of the rows) and ratings
        if (get && p.equals("/ipvs/api/smarttv/parentalcontrols/v1")) return map("pin", parental(user(r)).get("pin"));
        if (get && p.equals("/ipvs/api/smarttv/parentalcontrols/v1/channels")) return blockedChannels(r);
        if (post && p.equals("/ipvs/api/smarttv/parentalcontrols/v1/channels")) return updateBlockedChannels(r);
        if (get && p.equals("/ipvs/api/smarttv/parentalcontrols/v1/ratings")) return blockedRatings(r);
        // lineup, channels, guide
        if (get && p.equals("/ipvs/api/smarttv/lineup/v1")) {
            Map<String, Object> a = account(user(r));
            return map("market", a.get("market"), "lineupId", a.get("lineupId"), "vodId", a.get("vodId"));
        }
        if (get && p.equals("/ipvs/api/smarttv/channels/v2")) return channelList(r);
        if (p.equals("/epgs/api/smarttv/guide/v4/twctv/grid")) return guide(r);
        // cloud DVR
        if (get && p.equals("/ipvs/api/smarttv/cdvr/v1/programs")) return dvrPrograms(r);
        if (get && p.equals("/nns/api/dvr/v1")) return dvrFrontDoor(r);
        if (get && p.equals("/kumodvr/api/cdvr/v2/subscribers/quota")) return quota(dvrUser(r));
        if ((m = match("/ipvs/api/smarttv/action/dvr/v1/show/([^/]+)/([^/]+)", p)) != null && post) return scheduleShow(r, m.group(1), m.group(2));
        if ((m = match("/ipvs/api/smarttv/action/dvr/v1/show/([^/]+)", p)) != null) return editOrDeleteShow(r, m.group(1));
        if ((m = match("/ipvs/api/smarttv/action/dvr/v1/series/([^/]+)/([^/]+)", p)) != null) return series(r, m.group(1), m.group(2));
        if ((m = match("/ipvs/api/smarttv/action/dvr/v1/bookmark/([^/]+)", p)) != null && post) {
            rec(dvrUser(r), m.group(1)).bookmark = bookmark(r.json);
            return map();
        }
        // set-top boxes and the recordings of their DVRs
        if (get && p.equals("/ipvs/api/smarttv/stb/v1")) {
            Map<String, Object> a = account(user(r));
            return map("setTopBoxes", boxes(user(r)), "masDivision", a.get("market"), "lineupId", a.get("lineupId"), "vodId", a.get("vodId"));
        }
        if ((m = match("/ipvs/api/smarttv/rdvr/v1/([^/]+)/recordings(?:/(scheduled|completed|series))?", p)) != null) return boxDvr(r, m.group(1), m.group(2));
        if (post && p.equals("/notification/alert")) return map("sent", alert(r.body));
        // VOD, search, library, favourites, home
        if (get && p.equals("/nns/api/vod/portal/v1")) return vodPortal(r);
        if (get && p.equals("/nns/api/vod/category/v1")) return vodCategory(r);
        if (get && p.equals("/nns/api/vod/categorylist/v1")) {
            Map<String, Object> list = vodCategory(r);
            return map("name", list.get("name"), "results", List.of(list));
        }
        if (get && p.equals("/nns/api/search/v1")) return search(r);
        if ((m = match("/ipvs/api/smarttv/bookmarks/v3/([^/]+)", p)) != null && post) {
            Map<String, Map<String, Object>> bookmarks = state(user(r)).bookmarks;
            bookmarks.remove(m.group(1)); // the last watched goes last
            bookmarks.put(m.group(1), bookmark(r.json));
            return map();
        }
        if (get && (m = match("/nns/api/series/v1/([^/]+)", p)) != null) return seriesById(r, m.group(1));
        if (get && (m = match("/nns/api/event/v1/(program|asset)/([^/]+)", p)) != null) return eventById(r, m.group(1).equals("asset"), m.group(2));
        if (get && p.equals("/nns/api/mylibrary/v1")) return myLibrary(r);
        if ((m = match("/ipvs/api/smarttv/watchlist/v1/(assets|series)(?:/([^/]+))?", p)) != null) return watchlist(r, m.group(1).equals("assets"), m.group(2));
        if (p.startsWith("/ipvs/api/smarttv/favorites/v1")) return favorites(r, p.substring("/ipvs/api/smarttv/favorites/v1".length()));
        if (get && p.equals("/nns/api/home/v1")) return home(r);
        // stream sessions (Aegis) of an account: created at its start-up, refreshed, deleted when a player closes
        if (get && p.equals("/ipvs/api/smarttv/aegis/v1/create")) return streamSession(user(r), null);
        if (get && p.equals("/ipvs/api/smarttv/aegis/v1/refresh")) return streamSession(user(r), r.param("aegis"));
        if (r.method.equals("DELETE") && p.equals("/ipvs/api/smarttv/aegis/v1")) return endStreamSession(user(r), r.param("aegis"));
        if (get && (m = match("/cms/portal/([^/]+)", p)) != null) return portal(decode(m.group(1)));
        // streams and media
        if ((m = match("/ipvs/api/smarttv/stream/(live|vod|cdvr)/([^/]+)", p)) != null) return stream(r, m.group(1), m.group(2));
        if (get && (m = match("/media/([\\w.-]+\\.wav)", p)) != null) return wav(m.group(1));
        if (get && (m = match("/images/(asset|program|network)/([\\w-]+)", p)) != null) { r.headers.put("Content-Type", "image/png"); return image(m.group(2)); }
        // analytics collectors: what is posted is kept, GET reads it back
        if ((m = match("/(quantum/v1/bulk|topics/[\\w.-]+)", p)) != null) {
            List<Object> kept = collected.computeIfAbsent(m.group(1), k -> new ArrayList<>());
            if (post) { kept.add(r.json != null ? r.json : r.body); return map("received", kept.size()); }
            if (get) return kept;
        }
        // the connection-manager's throughput test (test_A) downloads qos<N>mb.bin
        if (get && (m = match("/qos(\\d{1,2})mb\\.bin", p)) != null) return new byte[Integer.parseInt(m.group(1)) << 20];
        // the connection manager's internet check of a Wi-Fi network, and its CMS naming the throughput test per network
        if (get && p.equals("/generate_204")) { r.status = 204; return null; }
        if (post && p.equals("/device/1.0.0/get-speed-test-state")) return speedTestState(r);
        if (get && p.startsWith("/airlytics/config/")) {
            // the airlytics core reads the configuration's date from Last-Modified
            r.headers.put("Last-Modified", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
                    .format(java.time.Instant.ofEpochSecond(startedSec).atZone(java.time.ZoneOffset.UTC)));
            return Json.parse(read("airlytics-config.json").replace("{base}", r.base));
        }
        throw new Answer(404, null);
    }

    /** The CMS answer for the Wi-Fi network (bssid) that the device asks from: whether to run and which algorithm. */
    private static Object speedTestState(Req r) throws IOException {
        Map<?, ?> states = (Map<?, ?>) Json.parse(read("speedtest-state.json"));
        Object state = states.get(String.valueOf(r.param("bssid")));
        return state != null ? state : states.get("default");
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    // ---------------------------------------------------------------- sign-in

    private static Object requestToken(Req r) {
        if (r.oauth().getOrDefault("oauth_consumer_key", "").isEmpty()) throw new Answer(401, null);
        String token = "rt-" + UUID.randomUUID(), secret = UUID.randomUUID().toString();
        requestTokens.put(token, new String[] {secret, null, null});
        return new Form("oauth_token", token, "oauth_token_secret", secret, "oauth_callback_confirmed", "true");
    }

    private static Object deviceAuthorize(Req r) {
        String[] rt = requestTokens.get(r.param("oauth_token"));
        if (rt == null) throw new Answer(401, "1300");
        String username;
        String dv = r.param("xoauth_device_verifier");
        if (dv != null) {
            username = deviceVerifiers.get(dv);
            if (username == null) throw new Answer(401, "1017");
        } else {
            username = checkPassword(r.param("username"), r.param("password"));
            dv = "dv-" + UUID.randomUUID();
            deviceVerifiers.put(dv, username);
        }
        rt[1] = "v-" + UUID.randomUUID();
        rt[2] = username;
        Map<String, Object> a = account(username);
        return new Form("oauth_verifier", rt[1], "username", username, "xoauth_device_verifier", dv,
                "xoauth_account_type", str(a, "accountType"), "xoauth_classification", str(a, "classification"));
    }

    private static String checkPassword(String username, String password) {
        for (Map<String, Object> a : accounts) {
            if (a.get("username").equals(username) && a.get("password").equals(password)) {
                if (Boolean.TRUE.equals(a.get("locked"))) throw new Answer(401, "1025");
                return username;
            }
        }
        throw new Answer(401, "1010");
    }

    private static Object accessToken(Req r) {
        Map<String, String> oauth = r.oauth();
        String token = oauth.get("oauth_token"), refresh = oauth.getOrDefault("xoauth_refresh_token", r.param("xoauth_refresh_token"));
        String username = null;
        if (refresh != null) {
            for (Map.Entry<String, Session> e : new ArrayList<>(sessions.entrySet())) {
                if (refresh.equals(e.getValue().refresh)) { username = e.getValue().username; sessions.remove(e.getKey()); }
            }
        } else {
            String[] rt = requestTokens.get(token);
            if (rt != null && rt[1] != null && rt[1].equals(oauth.get("oauth_verifier"))) { username = rt[2]; requestTokens.remove(token); }
        }
        if (username == null) throw new Answer(401, "1300");
        Session s = newSession(username);
        return new Form("oauth_token", s.id(), "oauth_token_secret", s.secret, "xoauth_token_expiration", String.valueOf(s.expiresMs),
                "xoauth_refresh_token", s.refresh);
    }

    private static Session newSession(String username) {
        Session s = new Session();
        s.username = username;
        s.secret = UUID.randomUUID().toString();
        s.refresh = "rf-" + UUID.randomUUID();
        s.expiresMs = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        sessions.put("at-" + s.secret, s);
        return s;
    }

    private static Object rendezvousCode() {
        String code = String.format("%06d", new java.util.Random().nextInt(1_000_000));
        rendezvous.put(code, "");
        return map("rendezvousCode", code);
    }

    /** The second screen: the user enters the rendezvous code with an account of the data set. */
    private static Object rendezvousActivate(Req r) {
        String code = r.param("rendezvous_code");
        if (!rendezvous.containsKey(code)) throw new Answer(404, null);
        rendezvous.put(code, checkPassword(r.param("username"), r.param("password")));
        return map("rendezvousCode", code, "username", rendezvous.get(code));
    }

    private static Object rendezvousPoll(Req r) {
        String username = rendezvous.get(r.param("rendezvous_code"));
        if (username == null) throw new Answer(404, null);
        if (username.isEmpty()) return map("authCode", null);
        String authCode = "ac-" + UUID.randomUUID();
        authCodes.put(authCode, username);
        rendezvous.remove(r.param("rendezvous_code"));
        return map("authCode", authCode);
    }

    private static Object oauth2Token(Req r) {
        // the password grant: a username and password (401 1010 when wrong); else an authorization code or a refresh token
        String username = "password".equals(r.param("grant_type")) ? checkPassword(r.param("username"), r.param("password"))
                : redeem(r);
        if (username == null && r.param("refresh_token") != null) {
            for (Map.Entry<String, Session> e : new ArrayList<>(sessions.entrySet())) {
                if (r.param("refresh_token").equals(e.getValue().refresh)) { username = e.getValue().username; sessions.remove(e.getKey()); }
            }
        }
        if (username == null) throw new Answer(401, "1300");
        Session s = newSession(username);
        return map("access_token", s.id(), "refresh_token", s.refresh, "expires_in", TOKEN_SECONDS);
    }

    /** The account on whose home network this machine is (-Dbackend.home=<username>); off it, auto access is refused (1027). */
    private static String home() {
        String username = System.getProperty("backend.home", "");
        if (username.isEmpty()) throw new Answer(401, "1027");
        account(username); // one of the data's accounts
        return username;
    }

    /** OAuth 1 auto access: the request token is authorized for the home network's account, as the device authorization does. */
    private static Object autoAuthorize(Req r) {
        String username = home();
        String[] rt = requestTokens.get(r.param("oauth_token"));
        if (rt == null) throw new Answer(401, "1300");
        rt[1] = "v-" + UUID.randomUUID();
        rt[2] = username;
        Map<String, Object> a = account(username);
        return map("oauth_verifier", rt[1], "username", username, "xoauth_account_type", a.get("accountType"),
                "xoauth_classification", a.get("classification"));
    }

    /** A one-time authorization code for [username]; with a PKCE challenge, the token route asks for its verifier. */
    private static String newCode(String username, String challenge, String method) {
        String code = "ac-" + UUID.randomUUID();
        authCodes.put(code, username);
        if (challenge != null) challenges.put(code, new String[] {challenge, method});
        return code;
    }

    /** The user of the request's code, once: a code given with a PKCE challenge needs the verifier (S256: its SHA-256, base64url; else itself). */
    private static String redeem(Req r) {
        String code = String.valueOf(r.param("code")), username = authCodes.remove(code), verifier = String.valueOf(r.param("code_verifier"));
        String[] challenge = challenges.remove(code);
        if (username == null || challenge == null) return username;
        try {
            if ("S256".equals(challenge[1])) verifier = java.util.Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(java.security.MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (!verifier.equals(challenge[0])) throw new Answer(401, "1300");
        System.out.println("backend: code " + code + " exchanged for a token of " + username + " (PKCE " + challenge[1] + " verifier checked)");
        return username;
    }

    /**
     * The identity service's sign-in page: a plain HTML form for username and password that posts back with the app's
     * parameters (PKCE challenge, state), and the error of a refused submit; the auto page sends the home network's
     * account straight back to the app.
     */
    private static Object idmPage(Req r, boolean auto) {
        if (auto && !System.getProperty("backend.home", "").isEmpty()) return redirect(r, authComplete(r, home()));
        String error = r.param("error"), query = String.valueOf(r.ex.getRequestURI().getRawQuery());
        return html(r, "<html><head><title>Sign in</title></head><body><h1>Sign in with your username</h1>"
                + (error == null || error.isEmpty() ? "" : "<p>" + ("1010".equals(error) ? "The username or password is incorrect. Please try again."
                : "Unable to sign in (" + error.replace("<", "&lt;") + ")") + "</p>")
                + "<form method=\"post\" action=\"/idm/login?" + query.replace("&", "&amp;").replace("\"", "&quot;") + "\">"
                + "<label>Username <input name=\"username\"></label> <label>Password <input name=\"password\" type=\"password\"></label>"
                + " <button type=\"submit\">Sign in</button></form></body></html>");
    }

    /** The form's submit: a good one goes back to the app with a code, a refused one to the page with its error. */
    private static Object idmSubmit(Req r) {
        String query = String.valueOf(r.ex.getRequestURI().getRawQuery());
        try {
            return redirect(r, authComplete(r, checkPassword(r.param("username"), r.param("password"))));
        } catch (Answer refused) {
            System.out.println("backend: identity page: sign-in of " + r.param("username") + " refused (" + refused.failure + ")");
            return redirect(r, "/idm/login?" + query.replaceAll("(^|&)error=[^&]*", "") + "&error=" + refused.failure);
        }
    }

    /** The app's AUTH_COMPLETE_URL (the redirect registered for its client id) with a code for [username] bound to the page's PKCE challenge. */
    private static String authComplete(Req r, String username) {
        return "stv://watch.spectrum?code=" + newCode(username, r.param("code_challenge"), r.param("code_challenge_method"))
                + "&state=" + URLEncoder.encode(String.valueOf(r.param("state")), StandardCharsets.UTF_8);
    }

    private static Object redirect(Req r, String location) {
        r.status = 302;
        r.headers.put("Location", location);
        return html(r, "");
    }

    private static byte[] html(Req r, String page) {
        r.headers.put("Content-Type", "text/html; charset=utf-8");
        return page.getBytes(StandardCharsets.UTF_8);
    }

    /** A one-time code for the signed-in user that a cast receiver redeems at /auth/oauth2/token, as the app's cast load sends it. */
    private static Object exchangeToken(Req r) {
        String code = "xc-" + UUID.randomUUID();
        authCodes.put(code, user(r));
        return new Form("code", code);
    }

    private static Object validateSession(Req r) {
        Session s = sessions.get(String.valueOf(r.param("access_token")));
        if (s != null && s.expiresMs > System.currentTimeMillis()) return map("nextAction", null, "resultCode", null);
        return map("nextAction", s == null ? "standardAuth" : "refreshAuth", "resultCode", "1300");
    }

    /** The user of the request's token (Bearer, or the oauth_token of an OAuth 1 signature); 401 without one. */
    private static String user(Req r) {
        String header = String.valueOf(r.ex.getRequestHeaders().getFirst("Authorization"));
        String token = header.startsWith("Bearer ") ? header.substring(7).trim() : r.oauth().get("oauth_token");
        Session s = token == null ? null : sessions.get(token);
        if (s == null || s.expiresMs < System.currentTimeMillis()) throw new Answer(401, "1300");
        return s.username;
    }

    private static Map<String, Object> account(String username) {
        for (Map<String, Object> a : accounts) if (a.get("username").equals(username)) return a;
        throw new Answer(404, null);
    }

    private static boolean can(String username, String capability) {
        return ((List<?>) account(username).get("capabilities")).contains(capability);
    }

    @SuppressWarnings("unchecked")
    private static User state(String username) {
        User u = users.get(username);
        if (u != null) return u;
        users.put(username, u = new User());
        u.favorites.addAll((List<String>) account(username).getOrDefault("favorites", List.of()));
        u.blockedServices.addAll((List<String>) parental(username).getOrDefault("blockedServices", List.of()));
        // the account's cloud DVR recordings: the last airing of each {guideId, programId} that has ended
        for (Object o : (List<Object>) account(username).getOrDefault("cdvrRecorded", List.of())) {
            List<Object> ids = (List<Object>) o;
            Map<String, Object> last = null;
            for (Map<String, Object> a : airings(channel((String) ids.get(0)), now() - 86400, now())) {
                if (a.get("tmsProgramId").equals(ids.get(1)) && num(a, "endTimeUtcSeconds", 0) <= now()) last = a;
            }
            if (last != null) add(username, last, null);
        }
        return u;
    }

    // ---------------------------------------------------------------- configuration

    /** The settings of settings.json; -Dbackend.settings (name=json value, comma-separated) sets public ones, e.g. piNxtEnabled=true. */
    @SuppressWarnings("unchecked")
    private static Object settings(Req r, String which) throws IOException {
        Map<String, Object> settings = (Map<String, Object>) ((Map<?, ?>) Json.parse(read("settings.json").replace("{base}", r.base))).get(which);
        for (String s : System.getProperty("backend.settings", "").split(",")) {
            if (which.equals("public") && s.contains("=")) settings.put(s.substring(0, s.indexOf('=')).trim(), Json.parse(s.substring(s.indexOf('=') + 1).trim()));
        }
        return settings;
    }

    @SuppressWarnings("unchecked")
    private static Object apiConfig(Req r) throws IOException {
        String since = r.param("timestamp");
        if (since != null && since.matches("\\d+") && Long.parseLong(since) >= startedSec) { r.status = 304; return null; }
        Map<String, Object> config = (Map<String, Object>) Json.parse(read("apiconfig.json"));
        String host = r.ex.getRequestHeaders().getFirst("Host");
        for (Object group : ((Map<String, Object>) config.get("services")).values()) {
            ((Map<String, Object>) group).put("scheme", "http");
            ((Map<String, Object>) group).put("host", host);
        }
        Map<String, Object> notification = (Map<String, Object>) ((Map<String, Object>) config.get("services")).get("notification");
        if (notification != null) notification.put("host", "127.0.0.1:" + notifications.getLocalPort()); // the socket is a server of its own
        return config;
    }

    private static Object entryPoints(Req r) {
        List<Object> sets = new ArrayList<>();
        String[][] points = {{"vodPortal", "/nns/api/vod/portal/v1"}, {"category", "/nns/api/vod/category/v1"},
                {"myLibrary", "/nns/api/mylibrary/v1"}, {"cdvr", "/nns/api/dvr/v1"}};
        for (String[] e : points) sets.add(map("name", e[0], "entryPoints", List.of(map("uri", r.base + e[1]))));
        sets.add(map("name", "event", "entryPoints", List.of(map("uri", r.base + "/nns/api/event/v1/program/{tmsProviderProgramID}",
                "replaceString", "{tmsProviderProgramID}", "replaceType", "tmsProviderProgramID"))));
        sets.add(map("name", "series", "entryPoints", List.of(map("uri", r.base + "/nns/api/series/v1/{tmsSeriesID}",
                "replaceString", "{tmsSeriesID}", "replaceType", "tmsSeriesID"))));
        sets.add(map("name", "autoComplete", "entryPoints", List.of(map("uri", r.base + "/nns/api/search/v1?searchString={searchString}",
                "replaceString", "{searchString}", "replaceType", "searchString"))));
        return map("uri", r.base + "/nns/V1/entrypoint", "entryPointList", sets);
    }

    private static Object capabilities(Req r) {
        String username = user(r);
        Map<String, Object> result = new LinkedHashMap<>();
        for (String c : CAPABILITIES) {
            boolean ok = can(username, c);
            result.put(c, map("authorized", ok, "code", ok ? 0 : 403, "msg", ok ? null : "not in the subscription", "hide", !ok));
        }
        return result;
    }

    // ---------------------------------------------------------------- parental controls

    private static Map<String, Object> parental(String username) {
        return asMap(account(username).get("parentalControls"));
    }

    /** Each channel with its one live service, blocked or not for the user. */
    private static Object blockedChannels(Req r) {
        User u = state(user(r));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : channels) {
            list.add(map("name", c.get("networkName"), "ncsNetworkId", c.get("tmsGuideId"), "linearCount", 1, "vodCount", 0,
                    "services", List.of(map("ncsServiceId", c.get("mystroServiceId"), "callSign", c.get("callSign"), "networkName", c.get("networkName"),
                            "tmsGuideId", c.get("tmsGuideId"), "hd", c.get("hd"), "entitled", true, "live", true, "vod", false,
                            "blocked", u.blockedServices.contains(c.get("mystroServiceId"))))));
        }
        return list;
    }

    /** The rows the app sends: each service blocked or unblocked as its flag says. */
    private static Object updateBlockedChannels(Req r) {
        User u = state(user(r));
        if (!(r.json instanceof List)) throw new Answer(400, null);
        for (Object o : (List<?>) r.json) {
            String id = str(asMap(o), "ncsServiceId");
            if (Boolean.TRUE.equals(asMap(o).get("blocked"))) u.blockedServices.add(id); else u.blockedServices.remove(id);
        }
        return map();
    }

    private static Object blockedRatings(Req r) {
        List<?> blocked = (List<?>) parental(user(r)).getOrDefault("blockedRatings", List.of());
        List<Object> tv = new ArrayList<>(), movie = new ArrayList<>();
        for (String rating : List.of("TV-Y", "TV-Y7", "TV-G", "TV-PG", "TV-14", "TV-MA")) tv.add(map("rating", rating, "blocked", blocked.contains(rating)));
        for (String rating : List.of("G", "PG", "PG-13", "R", "NC-17")) movie.add(map("rating", rating, "blocked", blocked.contains(rating)));
        return map("TVRatings", tv, "MovieRatings", movie, "blockUnrated", false);
    }

    // ---------------------------------------------------------------- lineup, channels, guide

    private static Map<String, Object> channel(String guideId) {
        for (Map<String, Object> c : channels) if (c.get("tmsGuideId").equals(guideId)) return c;
        throw new Answer(404, null);
    }

    /** A program of the channel's schedule (its title, rating, year). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> program(String guideId, String programId) {
        for (Map<String, Object> p : (List<Map<String, Object>>) channel(guideId).get("schedule")) if (p.get("tmsProgramId").equals(programId)) return p;
        throw new Answer(404, null);
    }

    /** The URL of an asset's, program's or network's image, which the stand-in serves. */
    private static String image(Req r, String kind, Object id) {
        return r.base + "/images/" + kind + "/" + id;
    }

    private static Object channelList(Req r) {
        String username = user(r);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : channels) {
            list.add(map("tmsGuideId", c.get("tmsGuideId"), "mystroServiceId", c.get("mystroServiceId"), "callSign", c.get("callSign"), "networkName", c.get("networkName"),
                    "channelNumbers", c.get("channelNumbers"), "hd", c.get("hd"), "online", true, "entitlementId", "ent-" + c.get("tmsGuideId"),
                    "onlineEntitled", can(username, "watchlive"), "availableInMarket", true, "availableOutOfMarket", can(username, "outofhome"),
                    "streamUri", r.base + "/ipvs/api/smarttv/stream/live/" + c.get("tmsGuideId"), "genres", c.get("genres")));
        }
        return list;
    }

    /** The airings of a channel that overlap [from, to): its schedule repeats back to back from epoch second 0. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> airings(Map<String, Object> ch, long from, long to) {
        List<Map<String, Object>> schedule = (List<Map<String, Object>>) ch.get("schedule"), out = new ArrayList<>();
        long cycle = 0;
        for (Map<String, Object> p : schedule) cycle += num(p, "minutes", 0) * 60;
        long t = Math.floorDiv(from, cycle) * cycle;
        while (t < to) {
            for (Map<String, Object> p : schedule) {
                long end = t + num(p, "minutes", 0) * 60;
                if (end > from && t < to) {
                    out.add(map("tmsProgramId", p.get("tmsProgramId"), "tmsGuideId", ch.get("tmsGuideId"), "tmsSeriesId", p.get("tmsSeriesId"),
                            "title", p.get("title"), "episodeTitle", p.get("episodeTitle"), "shortDesc", p.get("shortDesc"),
                            "rating", p.get("rating"), "startTimeUtcSeconds", t, "endTimeUtcSeconds", end));
                }
                t = end;
            }
        }
        return out;
    }

    private static Object guide(Req r) {
        user(r);
        long start = Long.parseLong(r.params.get("startDateTime")), hours = Long.parseLong(r.params.get("hours"));
        if (hours <= 0 || hours > 24 * 14) throw new Answer(400, null);
        List<String> ids = new ArrayList<>();
        if (r.params.get("tmsIds") != null) ids.addAll(List.of(r.params.get("tmsIds").split(",")));
        if (r.json instanceof Map && ((Map<?, ?>) r.json).get("tmsGuideIds") instanceof List) {
            for (Object id : (List<?>) ((Map<?, ?>) r.json).get("tmsGuideIds")) ids.add(String.valueOf(id));
        }
        Map<String, Object> grid = new LinkedHashMap<>();
        for (Map<String, Object> c : channels) {
            if (!ids.contains(c.get("tmsGuideId"))) continue;
            List<Map<String, Object>> list = airings(c, start, start + hours * 3600);
            for (Map<String, Object> a : list) a.put("imageUrl", image(r, "program", a.get("tmsProgramId")));
            grid.put((String) c.get("tmsGuideId"), list);
        }
        return grid;
    }

    // ---------------------------------------------------------------- cloud DVR

    private static String dvrUser(Req r) {
        String username = user(r);
        if (!can(username, "cdvr")) throw new Answer(403, null);
        return username;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Rec rec(String username, String id) {
        for (Rec rec : state(username).recs) if (rec.id.equals(id)) return rec;
        throw new Answer(404, null);
    }

    private static Object quota(String username) {
        long recorded = 0, scheduled = 0;
        for (Rec rec : state(username).recs) {
            if (rec.start <= now()) recorded += rec.end - rec.start; else scheduled += rec.end - rec.start;
        }
        Map<String, Object> a = account(username);
        return map("retentionDays", num(a, "retentionDays", 0), "retentionHours", num(a, "retentionDays", 0) * 24,
                "scheduled", (scheduled + 3599) / 3600, "total", num(a, "dvrQuotaHours", 0), "used", (recorded + 3599) / 3600);
    }

    /** 412 when the new airings would take the user past the quota. */
    private static void checkQuota(String username, List<Map<String, Object>> airings) {
        long seconds = 0;
        for (Rec rec : state(username).recs) seconds += rec.end - rec.start;
        for (Map<String, Object> a : airings) seconds += num(a, "endTimeUtcSeconds", 0) - num(a, "startTimeUtcSeconds", 0);
        if (seconds > num(account(username), "dvrQuotaHours", 0) * 3600) throw new Answer(412, null);
    }

    private static boolean recorded(String username, Map<String, Object> airing) {
        return recOf(username, airing) != null;
    }

    private static Rec recOf(String username, Map<String, Object> airing) {
        for (Rec rec : state(username).recs) {
            if (rec.guideId.equals(airing.get("tmsGuideId")) && rec.programId.equals(airing.get("tmsProgramId"))
                    && rec.start == num(airing, "startTimeUtcSeconds", 0)) return rec;
        }
        return null;
    }

    private static Rec add(String username, Map<String, Object> airing, Map<String, Object> options) {
        Rec rec = new Rec();
        rec.id = "rec-" + nextId++;
        rec.guideId = (String) airing.get("tmsGuideId");
        rec.programId = (String) airing.get("tmsProgramId");
        rec.seriesId = (String) airing.get("tmsSeriesId");
        rec.title = (String) airing.get("title");
        rec.start = num(airing, "startTimeUtcSeconds", 0);
        rec.end = num(airing, "endTimeUtcSeconds", 0);
        if (options != null) rec.options.putAll(options);
        state(username).recs.add(rec);
        return rec;
    }

    private static Object scheduleShow(Req r, String guideId, String programId) {
        return map("recordingId", schedule(dvrUser(r), guideId, programId, asMap(r.json)));
    }

    /**
     * Records for [username] the airing of [programId] on [guideId] that starts at the options' startTimeSec (without it,
     * the next one), as a device asks it; a test calls it as another of the user's devices. Returns the recording's id.
     */
    public static String schedule(String username, String guideId, String programId, Map<String, Object> options) {
        synchronized (users) {
            long start = num(options, "startTimeSec", 0);
            Map<String, Object> ch = channel(guideId);
            Map<String, Object> airing = null;
            for (Map<String, Object> a : start > 0 ? airings(ch, start, start + 1) : airings(ch, now(), now() + 2 * 86400)) {
                if (a.get("tmsProgramId").equals(programId) && (start <= 0 || num(a, "startTimeUtcSeconds", 0) == start)) { airing = a; break; }
            }
            if (airing == null) throw new Answer(404, null);
            if (recorded(username, airing)) throw new Answer(409, null);
            checkQuota(username, List.of(airing));
            return add(username, airing, options).id;
        }
    }

    private static Object editOrDeleteShow(Req r, String id) {
        String username = dvrUser(r);
        Rec rec = rec(username, id);
        if (r.method.equals("DELETE")) state(username).recs.remove(rec);
        else if (r.method.equals("PUT")) rec.options.putAll(asMap(r.json));
        else throw new Answer(405, null);
        return map("recordingId", id);
    }

    private static Object series(Req r, String guideId, String seriesId) {
        String username = dvrUser(r);
        User u = state(username);
        String key = guideId + "/" + seriesId;
        if (r.method.equals("DELETE")) {
            if (u.seriesRules.remove(key) == null) throw new Answer(409, null);
            u.recs.removeIf(rec -> key.equals(rec.guideId + "/" + rec.seriesId) && rec.start > now());
            return map();
        }
        if (r.method.equals("PUT")) {
            if (!u.seriesRules.containsKey(key)) throw new Answer(404, null);
            u.seriesRules.get(key).putAll(asMap(r.json));
            for (Rec rec : u.recs) if (key.equals(rec.guideId + "/" + rec.seriesId) && rec.start > now()) rec.options.putAll(asMap(r.json));
            return map();
        }
        if (!r.method.equals("POST")) throw new Answer(405, null);
        if (u.seriesRules.containsKey(key)) throw new Answer(409, null);
        List<Map<String, Object>> airings = new ArrayList<>();
        boolean known = false;
        for (Map<String, Object> a : airings(channel(guideId), now(), now() + 86400)) {
            if (!seriesId.equals(a.get("tmsSeriesId"))) continue;
            known = true;
            if (!recorded(username, a)) airings.add(a);
        }
        if (!known) throw new Answer(404, null);
        checkQuota(username, airings);
        u.seriesRules.put(key, new LinkedHashMap<>(asMap(r.json)));
        for (Map<String, Object> a : airings) add(username, a, asMap(r.json));
        return map();
    }

    private static Object dvrPrograms(Req r) {
        List<Object> recording = new ArrayList<>(), scheduled = new ArrayList<>();
        for (Rec rec : state(dvrUser(r)).recs) {
            (rec.start <= now() ? recording : scheduled).add(map("tmsProgramId", rec.programId, "tmsGuideId", rec.guideId, "startTime", String.valueOf(rec.start)));
        }
        return map("recording", recording, "scheduled", scheduled);
    }

    private static Object recEvent(Req r, Rec rec) {
        String state = rec.start > now() ? "scheduled" : rec.end > now() ? "inProgress" : "completed";
        Map<String, Object> recording = map("recordingId", rec.id, "cdvrState", state, "tmsGuideId", rec.guideId, "tmsSeriesId", rec.seriesId,
                "startUnixTimestampSeconds", rec.start, "startTimeSec", rec.start, "stopTimeSec", rec.end,
                "resumeOffsetSeconds", rec.bookmark == null ? 0 : rec.bookmark.get("playMarkerSeconds"), "playUrl", r.base + "/ipvs/api/smarttv/stream/cdvr/" + rec.id);
        recording.putAll(rec.options);
        Map<String, Object> props = map("startTime", rec.start * 1000, "endTime", rec.end * 1000, "runtimeInSeconds", rec.end - rec.start,
                "mediaUrl", recording.get("playUrl"), "tmsGuideServiceId", rec.guideId, "tmsProviderProgramID", rec.programId, "cdvrRecording", recording);
        if (rec.bookmark != null) props.put("bookmark", rec.bookmark);
        Map<String, Object> program = program(rec.guideId, rec.programId);
        return map("type", "event", "title", rec.title, "seriesTitle", rec.seriesId == null ? null : rec.title, "image_uri", image(r, "program", rec.programId),
                "details", map("shortDesc", program.get("shortDesc"), "rating", program.get("rating"), "year", program.get("year")),
                "network", map("name", channel(rec.guideId).get("callSign")), "tmsSeriesIdStr", rec.seriesId, "tmsProgramIds", List.of(rec.programId),
                "tmsGuideServiceIds", List.of(Long.parseLong(rec.guideId)), "tmsGuideServiceId", rec.guideId,
                "parentallyBlockedByChannel", state(user(r)).blockedServices.contains(channel(rec.guideId).get("mystroServiceId")),
                "streamList", List.of(map("type", "CDVR", "network", map("name", channel(rec.guideId).get("callSign"), "callsign", channel(rec.guideId).get("callSign"),
                        "imageUri", image(r, "network", rec.guideId)), "streamProperties", props)));
    }

    private static Object dvrFrontDoor(Req r) {
        List<Object> recorded = new ArrayList<>(), scheduled = new ArrayList<>();
        for (Rec rec : state(dvrUser(r)).recs) (rec.start <= now() ? recorded : scheduled).add(recEvent(r, rec));
        Map<String, Object> rec = mediaList("Recorded", recorded), sch = mediaList("Scheduled", scheduled);
        rec.put("context", "recorded");
        rec.put("totalCdvrRecordings", recorded.size());
        sch.put("context", "scheduled");
        return map("name", "My Recordings", "results", List.of(rec, sch));
    }

    // ---------------------------------------------------------------- set-top box DVR

    /** The account's boxes as accounts.json lists them, less the series each DVR box records. */
    @SuppressWarnings("unchecked")
    private static List<Object> boxes(String username) {
        List<Object> list = new ArrayList<>();
        for (Object b : (List<Object>) account(username).getOrDefault("setTopBoxes", List.of())) {
            Map<String, Object> box = new LinkedHashMap<>(asMap(b));
            box.remove("dvrSeries");
            box.remove("tuners");
            list.add(box);
        }
        return list;
    }

    /**
     * A box records every airing of its series (within a day either side of now) and its single
     * airings on its tuners; a scheduled airing that finds all tuners taken by series of higher
     * priority (or by series, for a single one) is in conflict. A new recording in conflict is
     * refused (409) with the recordings that hold the tuners; one already scheduled with 439.
     */
    @SuppressWarnings("unchecked")
    private static Object boxDvr(Req r, String mac, String list) {
        Map<String, Object> box = null;
        for (Object b : (List<Object>) account(user(r)).getOrDefault("setTopBoxes", List.of())) {
            if (mac.equalsIgnoreCase(str(asMap(b), "macAddress").replaceAll("[:-]", ""))) box = asMap(b);
        }
        if (box == null || !Boolean.TRUE.equals(box.get("isDvr"))) throw new Answer(404, null);
        List<String[]> series = boxSeries.get(mac.toLowerCase());
        if (series == null) {
            boxSeries.put(mac.toLowerCase(), series = new ArrayList<>());
            for (Object rule : (List<Object>) box.getOrDefault("dvrSeries", List.of())) series.add(((List<String>) rule).toArray(new String[0]));
        }
        Map<String, Object> body = asMap(r.json);
        String guideId = str(body, "tmsGuideId"), seriesId = str(asMap(body.get("programMetadata")), "tmsSeriesId");
        String[] added = null;
        if (r.method.equals("POST") && list == null) {
            String programId = str(asMap(body.get("programMetadata")), "tmsProgramId"), start = str(body, "startUnixTimestampSeconds");
            boolean airs = false;
            for (Map<String, Object> a : airings(channel(guideId), now(), now() + 86400)) {
                airs |= Boolean.TRUE.equals(body.get("recordSeries")) ? a.get("tmsSeriesId") != null && a.get("tmsSeriesId").equals(seriesId)
                        : a.get("tmsProgramId").equals(programId) && String.valueOf(a.get("startTimeUtcSeconds")).equals(start);
            }
            String[] rule = Boolean.TRUE.equals(body.get("recordSeries")) ? new String[] {guideId, seriesId} : new String[] {guideId, programId, start};
            if (!airs) throw new Answer(404, null);
            for (String[] known : series) if (List.of(known).equals(List.of(rule))) throw new Answer(439, null);
            int singles = 0;
            for (String[] known : series) if (known.length == 3) singles++;
            series.add(rule.length == 2 ? series.size() - singles : series.size(), rule);
            added = rule;
        }
        if (r.method.equals("PUT") && "series".equals(list)) {
            List<String[]> order = new ArrayList<>(), singles = new ArrayList<>();
            for (String[] rule : series) if (rule.length == 3) singles.add(rule);
            for (Object o : r.json instanceof List ? (List<Object>) r.json : List.of()) {
                for (String[] rule : series) {
                    if (rule[0].equals(str(asMap(o), "tmsGuideId")) && rule[1].equals(str(asMap(asMap(o).get("programMetadata")), "tmsSeriesId"))) order.add(rule);
                }
            }
            if (order.size() + singles.size() != series.size() || order.stream().distinct().count() != order.size()) throw new Answer(400, null);
            series.clear();
            series.addAll(order);
            series.addAll(singles);
            return map();
        }
        List<Map<String, Object>> recs = new ArrayList<>(), recorded = new ArrayList<>(), scheduled = new ArrayList<>();
        for (int i = 0; i < series.size(); i++) {
            Map<String, Object> ch = channel(series.get(i)[0]);
            for (Map<String, Object> a : airings(ch, now() - 86400, now() + 86400)) {
                long start = num(a, "startTimeUtcSeconds", 0), end = num(a, "endTimeUtcSeconds", 0);
                String id = a.get("tmsGuideId") + "-" + a.get("tmsProgramId") + "-" + start;
                String[] rule = series.get(i);
                boolean mine = rule.length == 2 ? rule[1].equals(a.get("tmsSeriesId"))
                        : rule[1].equals(a.get("tmsProgramId")) && rule[2].equals(String.valueOf(start));
                if (!mine || boxDeleted.contains(mac.toLowerCase() + "/" + id) || recs.stream().anyMatch(x -> id.equals(x.get("recordingId")))) continue;
                int taken = 0;
                for (Map<String, Object> other : recs) {
                    if (num(other, "startUnixTimestampSeconds", 0) < end && num(other, "stopTimeSec", 0) > start && !Boolean.TRUE.equals(other.get("conflicted"))) taken++;
                }
                Map<String, Object> settings = new LinkedHashMap<>(boxSettings.getOrDefault(mac.toLowerCase() + "/" + rule[0] + "/" + rule[1], Map.of()));
                settings.putAll(boxSettings.getOrDefault(mac.toLowerCase() + "/" + id, Map.of()));
                settings.put("seriesPriority", i + 1);
                recs.add(map("recordingId", id, "mystroServiceId", a.get("tmsGuideId"), "tmsGuideId", a.get("tmsGuideId"),
                        "displayChannel", ((List<?>) ch.get("channelNumbers")).get(0), "startUnixTimestampSeconds", start, "stopTimeSec", end,
                        "cdvrState", start > now() ? "scheduled" : end > now() ? "inProgress" : "completed",
                        "conflicted", start > now() && taken >= num(box, "tuners", 1), "settings", settings, "rule", rule,
                        "programMetadata", map("tmsSeriesId", a.get("tmsSeriesId"), "tmsProgramId", a.get("tmsProgramId"), "title", a.get("title"),
                                "episodeTitle", a.get("episodeTitle"), "description", a.get("shortDesc"), "durationMinutes", (end - start) / 60,
                                "imageUrl", image(r, "program", a.get("tmsProgramId")))));
            }
        }
        recs.sort((a, b) -> Long.compare(num(a, "startUnixTimestampSeconds", 0), num(b, "startUnixTimestampSeconds", 0)));
        if (added != null) {
            // an airing of the new rule in conflict: the box keeps the rule out and names the recordings that hold its tuners
            List<Object> conflicts = new ArrayList<>();
            for (Map<String, Object> mine : recs) {
                if (mine.get("rule") != added || !Boolean.TRUE.equals(mine.get("conflicted"))) continue;
                for (Map<String, Object> other : recs) {
                    if (other.get("rule") != added && !Boolean.TRUE.equals(other.get("conflicted")) && !conflicts.contains(other)
                            && num(other, "startUnixTimestampSeconds", 0) < num(mine, "stopTimeSec", 0)
                            && num(other, "stopTimeSec", 0) > num(mine, "startUnixTimestampSeconds", 0)) conflicts.add(other);
                }
            }
            for (Map<String, Object> rec : recs) rec.remove("rule");
            if (conflicts.isEmpty()) return map();
            series.remove(added);
            r.status = 409;
            return map("conflicts", conflicts);
        }
        for (Map<String, Object> rec : recs) rec.remove("rule");
        for (Map<String, Object> rec : recs) (num(rec, "startUnixTimestampSeconds", 0) > now() ? scheduled : recorded).add(rec);
        if (r.method.equals("DELETE") && "completed".equals(list)) {
            List<String> ids = new ArrayList<>();
            for (Object o : r.json instanceof List ? (List<Object>) r.json : List.of()) ids.add(str(asMap(o), "recordingId"));
            List<String> known = new ArrayList<>();
            for (Map<String, Object> rec : recorded) known.add((String) rec.get("recordingId"));
            if (ids.isEmpty() || !known.containsAll(ids)) throw new Answer(404, null);
            for (String id : ids) boxDeleted.add(mac.toLowerCase() + "/" + id);
            return map();
        }
        if (r.method.equals("DELETE") && list == null) {
            if ("true".equals(r.params.get("series"))) {
                if (!series.removeIf(rule -> rule.length == 2 && rule[0].equals(guideId) && rule[1].equals(seriesId))) throw new Answer(404, null);
                return map();
            }
            for (Map<String, Object> one : scheduled) {
                if (one.get("recordingId").equals(body.get("recordingId"))) { boxDeleted.add(mac.toLowerCase() + "/" + one.get("recordingId")); return map(); }
            }
            throw new Answer(404, null);
        }
        if (r.method.equals("PUT") && list == null) {
            // new settings for one scheduled recording, or with recordSeries for every airing of its series
            boolean whole = Boolean.TRUE.equals(body.get("recordSeries"));
            boolean known = false;
            for (String[] rule : series) known |= whole && List.of(rule).equals(List.of(guideId, seriesId));
            for (Map<String, Object> one : scheduled) known |= !whole && one.get("recordingId").equals(body.get("recordingId"));
            if (!known) throw new Answer(404, null);
            boxSettings.put(mac.toLowerCase() + "/" + (whole ? guideId + "/" + seriesId : body.get("recordingId")), asMap(body.get("settings")));
            return map();
        }
        if (!r.method.equals("GET")) throw new Answer(405, null);
        if (list == null) return scheduled;
        if (list.equals("series")) {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < series.size() && series.get(i).length == 2; i++) {
                Map<String, Object> ch = channel(series.get(i)[0]);
                String title = null;
                for (Map<String, Object> a : airings(ch, now(), now() + 86400)) if (series.get(i)[1].equals(a.get("tmsSeriesId"))) title = (String) a.get("title");
                int done = 0, coming = 0;
                for (Map<String, Object> rec : recs) {
                    if (!series.get(i)[1].equals(asMap(rec.get("programMetadata")).get("tmsSeriesId"))) continue;
                    if (scheduled.contains(rec)) coming++; else done++;
                }
                out.add(map("mystroServiceId", series.get(i)[0], "tmsGuideId", series.get(i)[0], "displayChannel", ((List<?>) ch.get("channelNumbers")).get(0),
                        "recordSeries", true, "numRecorded", done, "numScheduled", coming, "settings", map("seriesPriority", i + 1),
                        "programMetadata", map("tmsSeriesId", series.get(i)[1], "title", title)));
            }
            return map("series", out);
        }
        List<Map<String, Object>> out = list.equals("completed") ? recorded : scheduled;
        return map("recordings", out, "lastStartTime", out.isEmpty() ? 0 : num(out.get(out.size() - 1), "startUnixTimestampSeconds", 0));
    }

    // ---------------------------------------------------------------- VOD, search, library, favourites, home

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> assets() {
        return (List<Map<String, Object>>) vod.get("assets");
    }

    private static Map<String, Object> mediaList(String name, List<Object> events) {
        return map("name", name, "total_results", events.size(), "media", events);
    }

    private static Map<String, Object> assetEvent(Req r, Map<String, Object> a) {
        boolean outOfHome = can(user(r), "outofhome");
        // an asset is entitled to the users whose subscription holds on demand
        Map<String, Object> props = map("providerAssetID", a.get("providerAssetId"), "runtimeInSeconds", a.get("runtimeSeconds"),
                "mediaUrl", r.base + "/ipvs/api/smarttv/stream/vod/" + a.get("providerAssetId"), "ondemandStreamType", "SVOD",
                "entitled", can(user(r), "watchondemand"),
                "availableOutOfHome", outOfHome);
        Map<String, Object> bookmark = state(user(r)).bookmarks.get(a.get("providerAssetId"));
        if (bookmark != null) props.put("bookmark", bookmark);
        Map<String, Object> event = map("type", "event", "title", a.get("title"), "seriesTitle", a.get("seriesTitle"), "image_uri", image(r, "asset", a.get("providerAssetId")),
                "network", map("name", a.get("category")), "providerAssetIds", List.of(a.get("providerAssetId")),
                "availableOutOfHome", outOfHome,
                "tmsSeriesIdStr", a.get("tmsSeriesId"), "tmsSeriesId", seriesNumber(a.get("tmsSeriesId")),
                "details", map("shortDesc", a.get("shortDesc"), "year", a.get("year"), "rating", a.get("rating"), "seasonNumber", a.get("season"), "episodeNumber", a.get("episode")),
                "streamList", new ArrayList<>(List.of(map("type", "ONLINE_ONDEMAND", "streamProperties", props))), "actionGroups", actionGroups());
        if (a.get("tmsProgramId") != null) event.put("tmsProgramIds", List.of(a.get("tmsProgramId")));
        event.put("uri", r.base + "/nns/api/event/v1/asset/" + a.get("providerAssetId")); // the product page's fetch
        if (can(user(r), "watchondemand") && bookmark != null) action(event, "resumeOnDemandIP", 0);
        if (can(user(r), "watchondemand")) action(event, "watchOnDemandIP", 0);
        return event;
    }

    /**
     * A bookmark as the app posts it (playMarker, entertainmentPlayMarker, runtime or runTime: seconds) in the form it reads
     * one back; played to its runtime, it is complete (the next play starts over).
     */
    private static Map<String, Object> bookmark(Object body) {
        long at = num(body, "playMarker", 0), runtime = num(body, "runtime", num(body, "runTime", 0));
        return map("playMarkerSeconds", at, "entertainmentPlayMarkerSeconds", num(body, "entertainmentPlayMarker", at),
                "runtimeSeconds", runtime, "complete", runtime > 0 && at >= runtime, "lastWatchedUtcSeconds", now());
    }

    private static Long seriesNumber(Object tmsSeriesId) {
        return tmsSeriesId == null ? null : Long.valueOf((String) tmsSeriesId);
    }

    /** An event's action groups: its buttons are the default group's actions, in order. */
    private static Map<String, Object> actionGroups() {
        return map("defaultGroup", map("title", "", "actionObjects", new ArrayList<>()), "othersGroup", new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static void action(Map<String, Object> event, String type, int streamIndex) {
        ((List<Object>) asMap(asMap(event.get("actionGroups")).get("defaultGroup")).get("actionObjects")).add(map("actionType", type, "streamIndex", streamIndex));
    }

    /**
     * The event of a program: its on-demand asset (the asset of that tmsProgramId) and its airing at
     * [from] or next after it on each channel (or on [guideId] alone), with the actions the user may
     * take on them (a recorded airing adds its recording's stream); null when neither exists.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> programEvent(Req r, String programId, long from, String guideId) {
        String username = user(r);
        Map<String, Object> event = null;
        for (Map<String, Object> a : assets()) if (programId.equals(a.get("tmsProgramId"))) event = assetEvent(r, a);
        for (Map<String, Object> c : channels) {
            if (guideId != null && !guideId.equals(c.get("tmsGuideId"))) continue;
            for (Map<String, Object> s : airings(c, from, from + 86400)) {
                if (!programId.equals(s.get("tmsProgramId"))) continue;
                if (event == null) {
                    event = map("type", "event", "title", s.get("title"), "seriesTitle", s.get("tmsSeriesId") == null ? null : s.get("title"),
                            "image_uri", image(r, "program", programId), "tmsProgramIds", List.of(programId), "tmsSeriesIdStr", s.get("tmsSeriesId"),
                            "tmsSeriesId", seriesNumber(s.get("tmsSeriesId")), "tmsGuideServiceId", c.get("tmsGuideId"), "network", map("name", c.get("callSign")),
                            "details", map("shortDesc", s.get("shortDesc"), "rating", s.get("rating")), "streamList", new ArrayList<>(), "actionGroups", actionGroups());
                }
                List<Object> streams = (List<Object>) event.get("streamList");
                long start = num(s, "startTimeUtcSeconds", 0), end = num(s, "endTimeUtcSeconds", 0);
                streams.add(map("type", "LINEAR", "streamProperties", map("startTime", start * 1000, "endTime", end * 1000, "runtimeInSeconds", end - start,
                        "tmsGuideServiceId", c.get("tmsGuideId"), "tmsProviderProgramID", programId)));
                int linear = streams.size() - 1;
                if (start <= now() && end > now() && can(username, "watchlive")) action(event, "watchLiveIP", linear);
                Rec rec = can(username, "cdvr") ? recOf(username, s) : null;
                if (rec != null) streams.add(((List<Object>) asMap(recEvent(r, rec)).get("streamList")).get(0));
                if (rec != null && start <= now()) action(event, "cdvrPlayRecording", streams.size() - 1);
                if (can(username, "cdvr") && end > now()) {
                    if (rec != null) action(event, "cdvrCancelRecording", streams.size() - 1);
                    else action(event, "cdvrScheduleRecording", linear);
                    if (s.get("tmsSeriesId") != null) action(event, state(username).seriesRules.containsKey(c.get("tmsGuideId") + "/" + s.get("tmsSeriesId"))
                            ? "cdvrCancelSeriesRecording" : "cdvrScheduleSeriesRecording", linear);
                }
                break;
            }
        }
        return event;
    }

    /**
     * A series: its on-demand episodes by season, in episode order, then the programs of the series
     * that channels air and no asset holds (in season 1); 404 for a series it does not know.
     */
    @SuppressWarnings("unchecked")
    private static Object seriesById(Req r, String seriesId) {
        List<Map<String, Object>> episodes = new ArrayList<>(assets());
        episodes.removeIf(a -> !seriesId.equals(a.get("tmsSeriesId")));
        episodes.sort((a, b) -> Long.compare(num(a, "episode", 0), num(b, "episode", 0)));
        for (Map<String, Object> c : channels) {
            for (Map<String, Object> p : (List<Map<String, Object>>) c.get("schedule")) {
                if (seriesId.equals(p.get("tmsSeriesId")) && episodes.stream().noneMatch(e -> p.get("tmsProgramId").equals(e.get("tmsProgramId")))) episodes.add(p);
            }
        }
        if (episodes.isEmpty()) throw new Answer(404, null);
        Map<Long, List<Object>> seasons = new java.util.TreeMap<>();
        for (Map<String, Object> e : episodes) {
            Object event = e.get("tmsProgramId") != null ? programEvent(r, (String) e.get("tmsProgramId"), now(), null) : assetEvent(r, e);
            seasons.computeIfAbsent(num(e, "season", 1), k -> new ArrayList<>()).add(event);
        }
        List<Object> list = new ArrayList<>();
        seasons.forEach((number, events) -> list.add(map("number", number, "episodes", events)));
        return map("tmsSeriesIdStr", seriesId, "seasons", list);
    }

    /**
     * The product of a program (the airing at the request's airtimeUtcSec on its tmsGuideServiceId when
     * it names one) or of an on-demand asset; 404 for an id it does not know.
     */
    private static Object eventById(Req r, boolean asset, String id) {
        Map<String, Object> event = null;
        for (Map<String, Object> a : assets()) {
            if (asset && id.equals(a.get("providerAssetId"))) event = a.get("tmsProgramId") != null ? programEvent(r, (String) a.get("tmsProgramId"), now(), null) : assetEvent(r, a);
        }
        long airtime = num(r.params, "airtimeUtcSec", 0);
        if (!asset) event = programEvent(r, id, airtime > 0 ? airtime : now(), airtime > 0 ? r.params.get("tmsGuideServiceId") : null);
        if (event == null) throw new Answer(404, null);
        return map("media", map("results", List.of(event)));
    }

    private static Object vodPortal(Req r) {
        user(r);
        LinkedHashSet<Object> names = new LinkedHashSet<>();
        for (Map<String, Object> a : assets()) names.add(a.get("category"));
        List<Object> categories = new ArrayList<>();
        for (Object n : names) categories.add(map("name", n, "uri", r.base + "/nns/api/vod/categorylist/v1?category=" + URLEncoder.encode((String) n, StandardCharsets.UTF_8)));
        return map("categories", categories);
    }

    private static Map<String, Object> vodCategory(Req r) {
        user(r);
        String category = r.params.get("category");
        List<Object> events = new ArrayList<>();
        for (Map<String, Object> a : assets()) if (category == null || category.equals(a.get("category"))) events.add(assetEvent(r, a));
        if (events.isEmpty()) throw new Answer(404, null);
        return mediaList(category == null ? "All" : category, events);
    }

    private static Object search(Req r) {
        user(r);
        String q = String.valueOf(r.params.get("searchString")).trim().toLowerCase();
        if (q.isEmpty() || q.equals("null")) throw new Answer(400, null);
        // each result is both an event (the full results) and a search item (the quick results: its type, match and ids)
        List<Object> results = new ArrayList<>();
        for (Map<String, Object> a : assets()) {
            if (!str(a, "title").toLowerCase().contains(q)) continue;
            Map<String, Object> event = assetEvent(r, a);
            event.put("type", "PRODUCT");
            event.put("searchStringMatch", a.get("title"));
            event.put("tmsProgramId", a.get("tmsProgramId"));
            results.add(event);
        }
        LinkedHashSet<Object> seen = new LinkedHashSet<>();
        for (Map<String, Object> c : channels) {
            for (Map<String, Object> s : airings(c, now(), now() + 86400)) {
                if (str(s, "title").toLowerCase().contains(q) && seen.add(s.get("tmsProgramId"))) {
                    results.add(map("type", "PRODUCT", "title", s.get("title"), "image_uri", image(r, "program", s.get("tmsProgramId")), "tmsProgramIds", List.of(s.get("tmsProgramId")),
                            "searchStringMatch", s.get("title"), "tmsProgramId", s.get("tmsProgramId"),
                            "tmsSeriesIdStr", s.get("tmsSeriesId"), "tmsGuideServiceId", c.get("tmsGuideId"),
                            "details", map("shortDesc", s.get("shortDesc")), "streamList", List.of(map("type", "LINEAR", "streamProperties",
                                    map("startTime", num(s, "startTimeUtcSeconds", 0) * 1000, "endTime", num(s, "endTimeUtcSeconds", 0) * 1000,
                                            "tmsGuideServiceId", c.get("tmsGuideId"), "tmsProviderProgramID", s.get("tmsProgramId"))))));
                }
            }
        }
        return map("name", r.params.get("searchString"), "total_results", results.size(), "results", results);
    }

    private static Object myLibrary(Req r) {
        String username = user(r);
        List<Object> watchlist = new ArrayList<>(), recordings = new ArrayList<>();
        for (Map<String, Object> a : assets()) {
            if (state(username).watchlist.contains(a.get("providerAssetId")) || state(username).watchlist.contains(a.get("tmsSeriesId"))) {
                watchlist.add(assetEvent(r, a));
            }
        }
        if (can(username, "cdvr")) for (Rec rec : state(username).recs) if (rec.start <= now()) recordings.add(recEvent(r, rec));
        // in progress: the assets the user stopped watching before their end, the last watched first
        List<Object> inProgress = new ArrayList<>();
        state(username).bookmarks.forEach((id, b) -> { for (Map<String, Object> a : assets()) if (id.equals(a.get("providerAssetId")) && b.get("complete") != Boolean.TRUE) inProgress.add(0, assetEvent(r, a)); });
        Map<String, Object> watchlistList = mediaList("Watchlist", watchlist), recordingsList = mediaList("Recordings", recordings);
        Map<String, Object> inProgressList = mediaList("Continue Watching", inProgress);
        watchlistList.put("context", "watchlist"); // the home lane of that context shows this list
        recordingsList.put("context", "recordings");
        inProgressList.put("context", "continueWatching");
        return map("name", "My Library", "results", List.of(watchlistList, recordingsList, inProgressList));
    }

    private static Object watchlist(Req r, boolean assets, String id) {
        User u = state(user(r));
        if (id == null) id = r.param(assets ? "providerAssetId" : "tmsSeriesId");
        boolean known = false;
        for (Map<String, Object> a : assets()) known |= id != null && id.equals(a.get(assets ? "providerAssetId" : "tmsSeriesId"));
        if (!known) throw new Answer(404, null);
        if (r.method.equals("DELETE")) u.watchlist.remove(id); else if (r.method.equals("POST")) u.watchlist.add(id); else throw new Answer(405, null);
        return new ArrayList<>(u.watchlist);
    }

    private static Object favorites(Req r, String action) {
        User u = state(user(r));
        if (action.isEmpty() && r.method.equals("GET")) {
            List<Object> list = new ArrayList<>();
            for (String id : u.favorites) list.add(map("tmsGuideId", id));
            return list;
        }
        if (!r.method.equals("POST")) throw new Answer(405, null);
        List<String> ids = new ArrayList<>();
        if (r.json instanceof List) for (Object o : (List<?>) r.json) ids.add(str(asMap(o), "tmsGuideId"));
        else ids.add(r.param("tmsGuideId"));
        for (String id : ids) channel(id);
        switch (action) {
            case "/add": u.favorites.addAll(ids); break;
            case "/remove": u.favorites.removeAll(ids); break;
            case "/set": u.favorites.clear(); u.favorites.addAll(ids); break;
            default: throw new Answer(404, null);
        }
        return map();
    }

    private static Object home(Req r) {
        user(r);
        List<Object> lanes = new ArrayList<>();
        lanes.add(map("context", "linearOnNow", "title", "On Now", "maxItems", channels.size(), "metadataApiSource", map("source", "epgs",
                "serviceName", "epgs", "endpointName", "getEpgsGuideV4", "endpointAltName", "getEpgsGuideV4", "additionalQueryParams", map())));
        lanes.add(map("context", "favorites", "title", "Favorite Channels", "maxItems", 20, "metadataApiSource", map("source", "epgs",
                "serviceName", "epgs", "endpointName", "getEpgsGuideV4", "endpointAltName", "getEpgsGuideV4", "additionalQueryParams", map())));
        lanes.add(map("context", "watchlist", "title", "My Watchlist", "maxItems", 20, "metadataApiSource", map("source", "nns",
                "serviceName", "nns", "endpointName", "myLibrary", "endpointAltName", "getMyLibraryFrontDoor", "additionalQueryParams", map())));
        // a tap on a card of this lane resumes it in the player
        lanes.add(map("context", "continueWatching", "title", "Continue Watching", "maxItems", 20, "expressPlay", true, "metadataApiSource", map("source", "nns",
                "serviceName", "nns", "endpointName", "myLibrary", "endpointAltName", "getMyLibraryFrontDoor", "additionalQueryParams", map())));
        LinkedHashSet<Object> names = new LinkedHashSet<>();
        for (Map<String, Object> a : assets()) names.add(a.get("category"));
        for (Object n : names) {
            lanes.add(map("context", "vodCategory", "title", n, "maxItems", 2, "actionTile", map("position", "last", "componentName", "viewAllIcon"),
                    "metadataApiSource", map("source", "nns", "serviceName", "nns",
                    "endpointName", "category", "endpointAltName", "getVodPortalGridV1", "additionalQueryParams", map("category", n))));
        }
        return map("version", 1, "homeConfig", lanes);
    }

    /** The CMS's portal of a category (the path that a banner's Route action names): a lane of its assets; 404 for another. */
    private static Object portal(String category) {
        if (assets().stream().noneMatch(a -> category.equals(a.get("category")))) throw new Answer(404, null);
        return map("nodeType", "portalNode", "componentName", "portal", "nodeId", category, "version", "1", "title", category,
                "components", List.of(map("nodeType", "swimlaneNode", "componentName", "swimlane", "nodeId", category + "-lane", "title", category,
                        "context", "vodCategory", "component", "cardMediumPoster", "metaDataApiSource", map("source", "nns", "serviceName", "nns",
                                "endpointName", "category", "endpointAltName", "getVodPortalGridV1", "additionalQueryParams", map("category", category)))));
    }

    // ---------------------------------------------------------------- notification socket

    private static java.net.ServerSocket notifications;
    private static final List<java.net.Socket> sockets = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The web socket server that the app opens for emergency alerts: it accepts each socket and keeps it for alerts. */
    private static void startNotifications() throws IOException {
        java.net.ServerSocket listener = notifications = new java.net.ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    java.net.Socket socket = listener.accept();
                    java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String key = "";
                    for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                        if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
                    }
                    String answer = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-1")
                            .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
                    socket.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                            + "Sec-WebSocket-Accept: " + answer + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    sockets.add(socket);
                } catch (Exception e) {
                    // the listener closed, or a client went away during its handshake
                }
            }
        }, "notifications");
        accept.setDaemon(true);
        accept.start();
    }

    /** Sends an alert (its CAP JSON) to every open notification socket as one text frame; answers how many had it. */
    public static int alert(String json) throws IOException {
        byte[] text = json.getBytes(StandardCharsets.UTF_8);
        java.io.ByteArrayOutputStream frame = new java.io.ByteArrayOutputStream();
        frame.write(0x81);
        if (text.length < 126) frame.write(text.length);
        else { frame.write(126); frame.write(text.length >> 8); frame.write(text.length & 0xff); }
        frame.write(text);
        for (java.net.Socket socket : sockets) {
            try { socket.getOutputStream().write(frame.toByteArray()); } catch (IOException e) { sockets.remove(socket); }
        }
        return sockets.size();
    }

    // ---------------------------------------------------------------- streams and media

    private static Object stream(Req r, String kind, String id) {
        String username = user(r), media;
        if (kind.equals("live")) {
            if (!can(username, "watchlive")) throw new Answer(403, null);
            media = str(channel(id), "media");
        } else if (kind.equals("cdvr")) {
            Rec rec = rec(username, id);
            if (rec.start > now()) throw new Answer(404, null);
            media = str(channel(rec.guideId), "media");
        } else {
            if (!can(username, "watchondemand")) throw new Answer(403, null);
            media = null;
            for (Map<String, Object> a : assets()) if (a.get("providerAssetId").equals(id)) media = str(a, "media");
            if (media == null) throw new Answer(404, null);
        }
        return map("stream_url", r.base + "/media/" + media, "token_refresh_seconds", TOKEN_SECONDS, "drm", null);
    }

    /** The plain placeholder image of an event or network: one solid square (24 x 24 PNG) in a colour of its id's own. */
    private static byte[] image(String id) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(24, 24, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 24 * 24; i++) image.setRGB(i % 24, i / 24, java.awt.Color.HSBtoRGB(Math.floorMod(id.hashCode(), 12) / 12f, 0.5f, 0.6f));
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** A clear 16-bit mono PCM WAV tone, made from the data set's frequency and length. */
    private static Object streamSession(String username, String refreshed) {
        Map<String, Long> open = state(username).streamSessions;
        open.values().removeIf(expiry -> expiry < System.currentTimeMillis());
        if (refreshed != null && !open.containsKey(refreshed)) throw new Answer(404, null);
        String token = refreshed != null ? refreshed : "aegis-" + username + "-" + nextId++;
        open.put(token, System.currentTimeMillis() + 2000 * STREAM_SESSION_SECONDS);
        System.out.println("backend: stream session " + token + (refreshed != null ? " refreshed" : " created") + " for " + username + " (" + open.size() + " open)");
        return map("aegisToken", token, "aegisTokenRefreshSeconds", STREAM_SESSION_SECONDS, "aegisCount", open.size());
    }

    private static Object endStreamSession(String username, String token) {
        Map<String, Long> open = state(username).streamSessions;
        if (token == null || open.remove(token) == null) throw new Answer(404, null);
        System.out.println("backend: stream session " + token + " deleted for " + username + " (" + open.size() + " open)");
        return map();
    }

    private static byte[] wav(String name) {
        Map<?, ?> spec = (Map<?, ?>) ((Map<?, ?>) vod.get("media")).get(name);
        if (spec == null) throw new Answer(404, null);
        int rate = 8000, samples = (int) (rate * num(spec, "seconds", 1));
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * num(spec, "hz", 440) * i / rate)));
        return b.array();
    }

    // ---------------------------------------------------------------- small helpers

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    private static String str(Map<?, ?> m, String key) {
        Object v = m.get(key);
        return v == null ? null : String.valueOf(v);
    }

    private static long num(Object m, String key, long fallback) {
        Object v = m instanceof Map ? ((Map<?, ?>) m).get(key) : null;
        return v instanceof Number ? ((Number) v).longValue() : v instanceof String && ((String) v).matches("-?\\d+") ? Long.parseLong((String) v) : fallback;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    /** A form-encoded answer, as the OAuth 1 endpoints give. */
    private static final class Form {
        final String text;

        Form(String... pairs) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < pairs.length; i += 2) {
                if (pairs[i + 1] == null) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
            }
            text = sb.toString();
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /** Just enough JSON: objects, arrays, strings, numbers, booleans and null. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            return new Json(s).value();
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') { i++; return m; }
                do {
                    ws();
                    String key = string();
                    ws();
                    i++; // ':'
                    m.put(key, value());
                    ws();
                } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                do {
                    l.add(value());
                    ws();
                } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') return string();
            for (String word : new String[] {"true", "false", "null"}) {
                if (s.startsWith(word, i)) { i += word.length(); return word.equals("null") ? null : Boolean.valueOf(word); }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + start);
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;
            char c;
            while ((c = s.charAt(i++)) != '"') {
                if (c != '\\') { b.append(c); continue; }
                c = s.charAt(i++);
                switch (c) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(c);
                }
            }
            return b.toString();
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(o, b);
            return b.toString();
        }

        private static void write(Object o, StringBuilder b) {
            if (o instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    b.append(sep);
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (o instanceof Iterable) {
                b.append('[');
                String sep = "";
                for (Object v : (Iterable<?>) o) {
                    b.append(sep);
                    write(v, b);
                    sep = ",";
                }
                b.append(']');
            } else if (o instanceof String) {
                b.append('"');
                for (char c : ((String) o).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else {
                b.append(o);
            }
        }
    }
}
