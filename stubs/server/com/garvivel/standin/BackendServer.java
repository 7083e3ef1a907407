/*
 * Stand-in for the app's backend, which can't be had (not part of the app; compiled with the
 * tests). A JDK HTTP server on 127.0.0.1 that answers the calls the app makes: country,
 * provisioning (register, licence, status, passcode, auto-subscribe), the VOD catalogue, stream
 * redirects, media files, images and the web subscribe page. Accounts, tokens, passcodes and
 * trial starts live in memory; errors come as {code,message,param} with an HTTP error status.
 * Start alone: java com.garvivel.standin.BackendServer [port] (README, "Stand-in backend").
 */
package com.garvivel.standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class BackendServer {
    public static final int DEFAULT_PORT = 8787;
    /** For requests that name no country. */
    private static final String DEFAULT_COUNTRY = "FR";
    /** The app counts a 30-day trial from active_since. */
    static final long TRIAL_MS = 30L * 24 * 3600 * 1000;

    private static final Pattern EPISODES = Pattern.compile("vod/series/(\\d{1,9})/episodes");
    private static final Pattern FILE = Pattern.compile("/(vod/stream|media|img/logo|img/series|img/episode)/(\\d{1,9})(\\.mp4|\\.png)?");

    static final class Account {
        final String email;
        final String code;
        final String country;
        long trialStart;
        String passcode;

        Account(String email, String code, String country, long trialStart) {
            this.email = email;
            this.code = code;
            this.country = country;
            this.trialStart = trialStart;
        }
    }

    /** Becomes an error answer. */
    static final class ApiException extends Exception {
        final int status;
        final int code;
        final String param;

        ApiException(int status, int code, String message, String param) {
            super(message);
            this.status = status;
            this.code = code;
            this.param = param;
        }
    }

    private final int requestedPort;
    private final Catalogue catalogue;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;

    /** Port 0 takes any free port; the catalogue is stubs/server/catalogue.tsv. */
    public BackendServer(int port) throws IOException {
        this.requestedPort = port;
        this.catalogue = Catalogue.load(Paths.get("stubs/server/catalogue.tsv"));
    }

    /** garvivel.backend.port / GARVIVEL_BACKEND_PORT, default 8787 (the port in res/values/service.xml). */
    public static int configuredPort() {
        return Integer.parseInt(setting("garvivel.backend.port", String.valueOf(DEFAULT_PORT)));
    }

    private static String setting(String property, String defaultValue) {
        String value = System.getProperty(property);
        if (value == null) {
            value = System.getenv(property.toUpperCase(Locale.ROOT).replace('.', '_'));
        }
        return value != null ? value : defaultValue;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : configuredPort()).start();
        System.out.println("Stand-in backend at " + backend.baseUrl() + "api/ (Ctrl-C stops it)");
    }

    public synchronized BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** For tests: moves the start of an account's trial (e.g. 31 days back ends it). */
    public synchronized void setTrialStart(String email, long epochMillis) {
        account(email).trialStart = epochMillis;
    }

    private Account account(String email) {
        Account a = accounts.get(email.toLowerCase(Locale.ROOT));
        if (a == null) {
            throw new IllegalArgumentException("no account " + email);
        }
        return a;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (path.startsWith("/api/")) {
                api(ex, ex.getRequestMethod(), path.substring(5), p, ex.getRequestHeaders());
            } else if (path.equals("/web/subscribe")) {
                subscribePage(ex, p);
            } else {
                file(ex, path, p);
            }
        } catch (ApiException e) {
            Map<String, Object> error = Json.object("code", e.code, "message", e.getMessage());
            if (e.param != null) {
                error.put("param", e.param);
            }
            json(ex, e.status, error);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized void api(HttpExchange ex, String method, String path, Map<String, String> p, Headers h)
            throws IOException, ApiException {
        long now = System.currentTimeMillis();
        Matcher episodes = EPISODES.matcher(path);
        if (path.equals("country")) {
            json(ex, 200, Json.object("country", country(p, h)));
        } else if (path.equals("provisioning/license") && method.equals("POST")) {
            register(ex, p, h, now);
        } else if (path.equals("provisioning/license") && method.equals("PUT")) {
            authorized(h, true);
            // a licence server stand-in: no licence is ever valid
            throw new ApiException(403, 1003, "Invalid device license", null);
        } else if (path.equals("provisioning/status")) {
            json(ex, 200, status(authorized(h, true), now));
        } else if (path.equals("provisioning/code")) {
            passcode(ex, authorized(h, true), p.get("code"));
        } else if (path.equals("provisioning/subscribe")) {
            String email = email(p);
            Account a = accounts.get(email.toLowerCase(Locale.ROOT));
            int status = 200;
            if (a == null) {
                a = newAccount(email, p, h, now);
                status = 201;
            } else if (a.code != null && !a.code.equals(p.get("code"))) {
                throw new ApiException(403, 1503, "Password is not valid", "code");
            }
            json(ex, status, Json.object("account", status(a, now), "auth_token", newToken(a)));
        } else if (path.equals("vod/series")) {
            String country = vodCountry(p, h);
            List<Object> data = new ArrayList<>();
            for (Catalogue.Series s : catalogue.series.values()) {
                if (s.availableIn(country)) {
                    data.add(Json.object("id", s.id, "title", s.title, "description", s.description,
                            "logo", baseUrl() + "img/logo/" + s.id + ".png", "image", baseUrl() + "img/series/" + s.id + ".png",
                            "rank", s.rank, "new", s.isNew, "season_count", s.seasonCount(),
                            "episode_count", s.episodes.size(), "premium", s.premium));
                }
            }
            json(ex, 200, Json.object("data", data));
        } else if (episodes.matches()) {
            String country = vodCountry(p, h);
            Catalogue.Series s = catalogue.series.get(Integer.valueOf(episodes.group(1)));
            if (s == null || !s.availableIn(country)) {
                throw new ApiException(404, 102, "Unknown Object", "series");
            }
            List<Object> data = new ArrayList<>();
            for (Catalogue.Episode e : s.episodes) {
                data.add(Json.object("id", e.id, "title", e.title, "synopsis", e.synopsis,
                        "season_number", e.season, "number_in_season", e.number, "length", e.length,
                        "image", baseUrl() + "img/episode/" + e.id + ".png?w=" + p.get("tw") + "&h=" + p.get("th"),
                        "streaming", baseUrl() + "vod/stream/" + e.id, "download", baseUrl() + "media/" + e.id + ".mp4",
                        "gift", e.gift, "premium", e.premium));
            }
            json(ex, 200, Json.object("data", data));
        } else {
            throw new ApiException(404, 3, "Not supported", null);
        }
    }

    /**
     * New e-mail: 201 with the account and a token, the trial starts now. Known e-mail: 201 too when
     * the account has no code or the right one is given; with a code the request lacks, 202 (trusted
     * e-mail) or 200 (password required) with a setup token; a wrong code is refused.
     */
    private void register(HttpExchange ex, Map<String, String> p, Headers h, long now) throws IOException, ApiException {
        String email = email(p);
        required(p, "device_id");
        String code = p.get("code");
        Account a = accounts.get(email.toLowerCase(Locale.ROOT));
        boolean known = a != null;
        if (!known) {
            a = newAccount(email, p, h, now);
        } else if (a.code != null && !a.code.equals(code)) {
            if (code != null) {
                throw new ApiException(403, 1503, "Password is not valid", "code");
            }
            boolean trusted = "true".equals(p.get("trusted"));
            json(ex, trusted ? 202 : 200, Json.object("known", true, "token", randomToken()));
            return;
        }
        Map<String, Object> body = status(a, now);
        body.put("known", known);
        body.put("auth_token", newToken(a));
        json(ex, 201, body);
    }

    /** With a code: sets the passcode. Without: the forgotten passcode is sent to the account. */
    private void passcode(HttpExchange ex, Account a, String code) throws IOException, ApiException {
        if (code == null) {
            // the code given at sign-up is the passcode until one is set
            if (a.passcode == null && a.code == null) {
                throw new ApiException(404, 102, "Unknown Object", "code");
            }
            json(ex, 200, Json.object("email", a.email));
        } else {
            if (!code.matches("\\d{4}")) {
                throw new ApiException(400, 101, "Invalid parameter", "code");
            }
            a.passcode = code;
            json(ex, 200, status(a, System.currentTimeMillis()));
        }
    }

    /** The account as the status call reports it: trial age, licence and country. */
    private Map<String, Object> status(Account a, long now) {
        long end = a.trialStart + TRIAL_MS;
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        boolean vod = false;
        for (Catalogue.Series s : catalogue.series.values()) {
            vod |= s.availableIn(a.country);
        }
        return Json.object("email", a.email, "country", a.country, "vod_available", vod,
                "active_since", Math.max(0, (now - a.trialStart) / 1000),
                "license", Json.object("type", "TRIAL", "expired", now >= end,
                        "end_date", iso.format(new Date(end)), "available", false));
    }

    private Account newAccount(String email, Map<String, String> p, Headers h, long now) {
        Account a = new Account(email, p.get("code"), country(p, h), now);
        accounts.put(email.toLowerCase(Locale.ROOT), a);
        return a;
    }

    private String newToken(Account a) {
        String token = randomToken();
        tokens.put(token, a);
        return token;
    }

    private String randomToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The X-Software-Token account; without a token, null unless one is required. */
    private Account authorized(Headers h, boolean required) throws ApiException {
        String token = h.getFirst("X-Software-Token");
        if ((token == null || token.isEmpty()) && !required) {
            return null;
        }
        Account a = token != null ? tokens.get(token) : null;
        if (a == null) {
            throw new ApiException(403, 1003, "Invalid device license", "X-Software-Token");
        }
        return a;
    }

    /** The country parameter, else the account's, else the request's. */
    private String vodCountry(Map<String, String> p, Headers h) throws ApiException {
        Account a = authorized(h, false);
        String country = p.get("country");
        if (country != null) {
            return country.toUpperCase(Locale.ROOT);
        }
        return a != null ? a.country : country(p, h);
    }

    /** The region of the locale parameter, else of Accept-Language, else the default country. */
    private String country(Map<String, String> p, Headers h) {
        String c = region(p.get("locale"));
        if (c == null) {
            c = region(h.getFirst("Accept-Language"));
        }
        return c != null ? c : DEFAULT_COUNTRY;
    }

    private static String region(String tag) {
        if (tag == null) {
            return null;
        }
        String[] parts = tag.split("[,;]")[0].trim().split("[_-]");
        return parts.length > 1 && parts[1].length() == 2 ? parts[1].toUpperCase(Locale.ROOT) : null;
    }

    private static String email(Map<String, String> p) throws ApiException {
        String email = required(p, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiException(400, 1501, "Email is not valid", "email");
        }
        return email;
    }

    private static String required(Map<String, String> p, String name) throws ApiException {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiException(400, 100, "Missing parameter", name);
        }
        return value;
    }

    /** Stream URLs redirect once to the media file; media files and images are generated. */
    private void file(HttpExchange ex, String path, Map<String, String> p) throws IOException, ApiException {
        Matcher m = FILE.matcher(path);
        String kind = m.matches() ? m.group(1) : "";
        int id = m.matches() ? Integer.parseInt(m.group(2)) : 0;
        Catalogue.Episode e = catalogue.episodes.get(id);
        Catalogue.Series s = kind.startsWith("img/episode") ? null : catalogue.series.get(id);
        if (kind.equals("vod/stream") && e != null) {
            ex.getResponseHeaders().set("Location", baseUrl() + "media/" + id + ".mp4");
            send(ex, 302, null, new byte[0]);
        } else if (kind.equals("media") && e != null) {
            byte[] bytes = new byte[e.length * 64];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (i * 31 + id);
            }
            send(ex, 200, "video/mp4", bytes);
        } else if (kind.equals("img/episode") && e != null) {
            send(ex, 200, "image/png", png(id, parse(p.get("w"), 160), parse(p.get("h"), 100)));
        } else if (kind.equals("img/logo") && s != null) {
            send(ex, 200, "image/png", png(id, 128, 64));
        } else if (kind.equals("img/series") && s != null) {
            send(ex, 200, "image/png", png(id, 320, 200));
        } else {
            throw new ApiException(404, 102, "Unknown Object", null);
        }
    }

    private static int parse(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static byte[] png(int id, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((id * 0.137f) % 1f, 0.5f, 0.9f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The page the app's WebActivity opens; its link to close.example ends it with the e-mail. */
    private void subscribePage(HttpExchange ex, Map<String, String> p) throws IOException {
        String email = p.getOrDefault("email", "");
        String close = "http://close.example/?email=" + URLEncoder.encode(email, "UTF-8") + "&next=" + ("true".equals(p.get("sts")) ? "subscribe" : "more");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Subscribe</title></head><body>"
                + "<p>" + email.replace("&", "&amp;").replace("<", "&lt;") + "</p>"
                + "<a id=\"close\" href=\"" + close.replace("&", "&amp;") + "\">OK</a></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Query parameters, then the body's (JSON object or form), which win. */
    private static Map<String, String> params(HttpExchange ex) throws IOException, ApiException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            Object json;
            try {
                json = Json.parse(body);
            } catch (IllegalArgumentException e) {
                json = null;
            }
            if (!(json instanceof Map)) {
                throw new ApiException(400, 101, "Invalid parameter", null);
            }
            for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                if (e.getValue() != null) {
                    p.put((String) e.getKey(), String.valueOf(e.getValue()));
                }
            }
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The app parses an error body only under exactly this Content-Type. */
    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        // no kept-alive connections, which a restarted server would leave stale in the client
        ex.getResponseHeaders().set("Connection", "close");
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
