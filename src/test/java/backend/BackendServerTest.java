package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

/** Sign-in, the guide window, scheduling a recording and the scheduled list, through the backend stand-in. */
public class BackendServerTest {
    private final String base;
    private HttpURLConnection last;

    public BackendServerTest() throws IOException {
        base = BackendServer.start();
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    private String call(String method, String path, String auth, String type, String body) throws IOException {
        last = (HttpURLConnection) new URL(base + path).openConnection();
        last.setRequestMethod(method);
        if (auth != null) last.setRequestProperty("Authorization", auth);
        if (body != null) {
            last.setDoOutput(true);
            last.setRequestProperty("Content-Type", type);
            try (OutputStream out = last.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = last.getResponseCode() < 400 ? last.getInputStream() : last.getErrorStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String field(String form, String name) {
        return form.replaceAll(".*(^|&)" + name + "=([^&]*).*", "$2");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void signInGuideScheduleAndList() throws IOException {
        String form = "application/x-www-form-urlencoded";
        String requestToken = field(call("POST", "/auth/oauth/request", "OAuth oauth_consumer_key=\"app\"", null, null), "oauth_token");
        call("POST", "/auth/oauth/device/authorize", null, form, "oauth_token=" + requestToken + "&username=alice&password=wrong");
        assertEquals(401, last.getResponseCode());
        assertEquals("1010", last.getHeaderField("X-PI-Auth-Failure"));
        String verifier = field(call("POST", "/auth/oauth/device/authorize", null, form,
                "oauth_token=" + requestToken + "&username=alice&password=wonderland1"), "oauth_verifier");
        String token = field(call("POST", "/auth/oauth/token",
                "OAuth oauth_token=\"" + requestToken + "\", oauth_verifier=\"" + verifier + "\"", null, null), "oauth_token");
        String auth = "OAuth oauth_token=\"" + token + "\"";

        long start = System.currentTimeMillis() / 1000 + 3600;
        Map<String, List<Map<String, Object>>> grid = (Map<String, List<Map<String, Object>>>) BackendServer.Json.parse(
                call("GET", "/epgs/api/smarttv/guide/v4/twctv/grid?startDateTime=" + start + "&hours=3&tmsIds=10004", auth, null, null));
        Map<String, Object> show = grid.get("10004").get(1);
        assertTrue((Long) show.get("startTimeUtcSeconds") < start + 3 * 3600 && (Long) show.get("endTimeUtcSeconds") > start);

        String options = "{\"startTimeSec\":" + show.get("startTimeUtcSeconds") + ",\"stopTimeSec\":" + show.get("endTimeUtcSeconds")
                + ",\"startAdjustMinutes\":0,\"stopAdjustMinutes\":0,\"deleteWhenSpaceIsNeeded\":true}";
        String schedule = "/ipvs/api/smarttv/action/dvr/v1/show/10004/" + show.get("tmsProgramId");
        call("POST", schedule, auth, "application/json", options);
        assertEquals(200, last.getResponseCode());
        call("POST", schedule, auth, "application/json", options);
        assertEquals(409, last.getResponseCode());

        String programs = call("GET", "/ipvs/api/smarttv/cdvr/v1/programs", auth, null, null);
        assertTrue(programs, programs.endsWith("\"scheduled\":[{\"tmsProgramId\":\"" + show.get("tmsProgramId")
                + "\",\"tmsGuideId\":\"10004\",\"startTime\":\"" + show.get("startTimeUtcSeconds") + "\"}]}"));
    }
}
