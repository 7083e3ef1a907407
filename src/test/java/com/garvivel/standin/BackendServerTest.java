package com.garvivel.standin;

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
import org.junit.Before;
import org.junit.Test;

/** Drives the stand-in backend over HTTP, as the app calls it. */
public class BackendServerTest {
    private BackendServer server;

    @Before
    public void setUp() throws IOException {
        server = new BackendServer(0).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HttpURLConnection call(String method, String path, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setInstanceFollowRedirects(false);
        if (token != null) {
            c.setRequestProperty("X-Software-Token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> json(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void registerGivesTokenAndStatusCountsTheTrial() throws IOException {
        HttpURLConnection register = call("POST", "api/provisioning/license", null,
                "{\"locale\":\"fr_BE\",\"email\":\"kid@example.org\",\"trusted\":\"false\",\"code\":null,\"device_id\":\"d1\"}");
        assertEquals(201, register.getResponseCode());
        Map<String, Object> account = json(register);
        assertEquals(false, account.get("known"));
        assertEquals("BE", account.get("country"));

        server.setTrialStart("kid@example.org", System.currentTimeMillis() - 31L * 86400000L);
        HttpURLConnection status = call("PUT", "api/provisioning/status", (String) account.get("auth_token"), null);
        assertEquals(200, status.getResponseCode());
        Map<String, Object> body = json(status);
        assertTrue(((Number) body.get("active_since")).longValue() >= 31L * 86400);
        assertEquals(true, ((Map<?, ?>) body.get("license")).get("expired"));

        // the account keeps its trial: registering again does not restart it
        Map<String, Object> again = json(call("POST", "api/provisioning/license", null,
                "{\"email\":\"KID@example.org\",\"device_id\":\"d2\"}"));
        assertEquals(true, again.get("known"));
        assertTrue(((Number) again.get("active_since")).longValue() >= 31L * 86400);
    }

    @Test
    public void badTokenAndUnofferedLicenceAreRefusedInTheAppsErrorFormat() throws IOException {
        HttpURLConnection status = call("PUT", "api/provisioning/status", "not-a-token", null);
        assertEquals(403, status.getResponseCode());
        assertEquals("application/json", status.getHeaderField("Content-Type"));
        assertEquals(1003L, json(status).get("code"));

        String token = (String) json(call("POST", "api/provisioning/license", null,
                "{\"email\":\"p@example.org\",\"device_id\":\"d\"}")).get("auth_token");
        assertEquals(403, call("PUT", "api/provisioning/license", token, null).getResponseCode());
        assertEquals(400, call("PUT", "api/provisioning/code", token, "{\"code\":\"12a\"}").getResponseCode());
    }

    @Test
    public void catalogueEpisodesAndStreamRedirect() throws IOException {
        List<?> series = (List<?>) json(call("GET", "api/vod/series?country=GB", null, null)).get("data");
        assertEquals(3, series.size());
        assertEquals(404, call("GET", "api/vod/series/4/episodes?tw=320&th=200&country=GB", null, null).getResponseCode());

        List<?> episodes = (List<?>) json(call("GET", "api/vod/series/2/episodes?tw=320&th=200", null, null)).get("data");
        Map<?, ?> first = (Map<?, ?>) episodes.get(0);
        assertEquals(3, episodes.size());
        assertTrue(((String) first.get("image")).endsWith("?w=320&h=200"));

        HttpURLConnection head = (HttpURLConnection) new URL((String) first.get("streaming")).openConnection();
        head.setRequestMethod("HEAD");
        head.setInstanceFollowRedirects(false);
        assertEquals(302, head.getResponseCode());
        HttpURLConnection media = (HttpURLConnection) new URL(head.getHeaderField("Location")).openConnection();
        assertEquals(200, media.getResponseCode());
        assertEquals(media.getContentLength(), media.getInputStream().readAllBytes().length);
    }
}
