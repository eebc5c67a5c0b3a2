/*
 * Stand-in for the app's servers, run on this machine (127.0.0.1 only) for development and
 * tests: the game-engine REST API (application ids, players, baskets, coupons, competitions,
 * scores, campaigns, movies, show times, client sync, audio trigger metadata), the app's own API
 * (/app/...: booking links, favourites, social logins), the Ulab poster search API (/oauth2,
 * /mobile/search), the static legal pages (/legal/...) and the asset files that campaigns and
 * content name (pictures, the HTML game bundle, audio fingerprints). Its data comes from the JSON
 * and HTML files in stubs/server/data on the class path; what the app sends is kept in memory.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class BackendServer {

    /** Port used when config.txt cannot be read. */
    public static final int DEFAULT_PORT = 18765;
    static final String CONFIG_FILE = "src/main/assets/appconfig/config.txt";
    static final String CONFIG_KEY = "Build.GameEngineUrl";
    /** Key of the result list in a Ulab search reply. */
    static final String ULAB_RESULTS_KEY = "items";

    private static final Object LOCK = new Object();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static BackendServer sInstance;
    private static BackendState sState = new BackendState();

    private final int mPort;
    private final BackendData mData;
    private HttpServer mHttp;
    private ExecutorService mExecutor;

    private BackendServer(int port) {
        mPort = port;
        mData = new BackendData("http://127.0.0.1:" + port);
    }

    // ---------------------------------------------------------------------------------------
    // Lifecycle

    /** Starts the server once per JVM (again after stop()); later calls return the running one. */
    public static BackendServer start() {
        synchronized (LOCK) {
            if (sInstance == null) {
                final BackendServer server = new BackendServer(configuredPort());
                server.open();
                sInstance = server;
            }
            return sInstance;
        }
    }

    /** Stops listening, so the app sees the servers as unreachable; stored state is kept. */
    public static void stop() {
        synchronized (LOCK) {
            if (sInstance != null) {
                sInstance.mHttp.stop(0);
                sInstance.mExecutor.shutdownNow();
                sInstance = null;
            }
        }
    }

    /** Forgets everything the app stored: devices, players, baskets, coupons, entries, scores. */
    public static void reset() {
        synchronized (LOCK) {
            sState = new BackendState();
        }
    }

    public static boolean isRunning() {
        synchronized (LOCK) {
            return sInstance != null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        final BackendServer server = start();
        System.out.println("Backend stand-in listening on " + server.baseUrl());
        synchronized (BackendServer.class) {
            while (true) {
                BackendServer.class.wait();
            }
        }
    }

    public int port() {
        return mPort;
    }

    /** e.g. http://127.0.0.1:18765 */
    public String baseUrl() {
        return mData.base();
    }

    /** Reads Build.GameEngineUrl (host:port) from the app's config, relative to the working dir. */
    static int configuredPort() {
        final File file = new File(CONFIG_FILE);
        if (!file.isFile()) {
            return DEFAULT_PORT;
        }
        try {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.startsWith(CONFIG_KEY + "=")) {
                        final String value = line.substring(CONFIG_KEY.length() + 1).trim();
                        final int colon = value.lastIndexOf(':');
                        if (colon >= 0) {
                            return Integer.parseInt(value.substring(colon + 1).replaceAll("[^0-9].*$", ""));
                        }
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException | NumberFormatException e) {
            return DEFAULT_PORT;
        }
        return DEFAULT_PORT;
    }

    private void open() {
        try {
            mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), mPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on 127.0.0.1:" + mPort, e);
        }
        mExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            private int mCount;

            @Override
            public Thread newThread(Runnable r) {
                final Thread thread = new Thread(r, "backend-stand-in-" + (++mCount));
                thread.setDaemon(true);
                return thread;
            }
        });
        mHttp.setExecutor(mExecutor);
        mHttp.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    dispatch(exchange);
                } catch (RuntimeException e) {
                    send(exchange, 500, "text/plain; charset=UTF-8", ("Server error: " + e).getBytes("UTF-8"));
                } finally {
                    exchange.close();
                }
            }
        });
        mHttp.start();
    }

    // ---------------------------------------------------------------------------------------
    // Read-only views for tests

    /** One redeemed coupon. */
    public static final class CouponRedemption {
        public final String applicationId;
        public final long campaignId;
        public final long contentId;
        public final Long serialId;
        public final String basketItemClientId;
        public final String couponCode;
        public final String representationFormat;
        public final String tillPassCode;
        public final long time;

        CouponRedemption(String applicationId, long campaignId, long contentId, Long serialId, String basketItemClientId,
                         String couponCode, String representationFormat, String tillPassCode, long time) {
            this.applicationId = applicationId;
            this.campaignId = campaignId;
            this.contentId = contentId;
            this.serialId = serialId;
            this.basketItemClientId = basketItemClientId;
            this.couponCode = couponCode;
            this.representationFormat = representationFormat;
            this.tillPassCode = tillPassCode;
            this.time = time;
        }
    }

    /** One competition entry. */
    public static final class CompetitionEntry {
        public final String applicationId;
        public final long campaignId;
        public final long contentId;
        public final String basketItemClientId;
        public final String email;
        public final long time;

        CompetitionEntry(String applicationId, long campaignId, long contentId, String basketItemClientId,
                         String email, long time) {
            this.applicationId = applicationId;
            this.campaignId = campaignId;
            this.contentId = contentId;
            this.basketItemClientId = basketItemClientId;
            this.email = email;
            this.time = time;
        }
    }

    /** One submitted game score. */
    public static final class GameScore {
        public final String applicationId;
        public final long campaignId;
        public final String campaignVersion;
        public final String score;
        public final String scoreFormat;
        public final String gamePlayId;
        public final long time;

        GameScore(String applicationId, long campaignId, String campaignVersion, String score, String scoreFormat,
                  String gamePlayId, long time) {
            this.applicationId = applicationId;
            this.campaignId = campaignId;
            this.campaignVersion = campaignVersion;
            this.score = score;
            this.scoreFormat = scoreFormat;
            this.gamePlayId = gamePlayId;
            this.time = time;
        }
    }

    /**
     * A player account. email is the lower-case login (fb:ID / google:ID for social logins);
     * applicationId is the one it was registered on; password is null for social accounts.
     */
    public static final class Player {
        public final String email;
        public final String password;
        public final String applicationId;
        public final String registrationType;
        public final boolean optin;
        public final boolean verified;
        public final String gender;
        public final String dob;

        Player(String email, String password, String applicationId, String registrationType, boolean optin,
               boolean verified, String gender, String dob) {
            this.email = email;
            this.password = password;
            this.applicationId = applicationId;
            this.registrationType = registrationType;
            this.optin = optin;
            this.verified = verified;
            this.gender = gender;
            this.dob = dob;
        }

        Player withPassword(String newPassword, boolean nowVerified) {
            return new Player(email, newPassword, applicationId, registrationType, optin, nowVerified, gender, dob);
        }

        Player withDetails(String newGender, String newDob) {
            return new Player(email, password, applicationId, registrationType, optin, verified, newGender, newDob);
        }
    }

    /** One basket item as stored for an application id. */
    public static final class BasketEntry {
        public final String serialNo;
        public final long serialId;
        public final long contentId;
        public final String status;
        public final boolean consumed;
        public final String couponCode;
        public final String score;

        BasketEntry(String serialNo, long serialId, long contentId, String status, boolean consumed, String couponCode,
                    String score) {
            this.serialNo = serialNo;
            this.serialId = serialId;
            this.contentId = contentId;
            this.status = status;
            this.consumed = consumed;
            this.couponCode = couponCode;
            this.score = score;
        }
    }

    public List<String> applicationIds() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<>(sState.devices.keySet()));
        }
    }

    /** The account for an e-mail address (any case), or null. */
    public Player player(String email) {
        synchronized (LOCK) {
            return email == null ? null : sState.players.get(email.trim().toLowerCase(java.util.Locale.US));
        }
    }

    public List<BasketEntry> basket(String applicationId) {
        synchronized (LOCK) {
            final List<BasketEntry> list = new ArrayList<>();
            final BackendState.Device device = sState.devices.get(applicationId);
            if (device != null) {
                for (Map.Entry<String, JsonObject> e : device.basket.entrySet()) {
                    final JsonObject d = e.getValue().getAsJsonObject("details");
                    list.add(new BasketEntry(e.getKey(), e.getValue().get("serialId").getAsLong(),
                            e.getValue().get("contentId").getAsLong(), BackendData.str(d, "status"),
                            d.has("consumed") && d.get("consumed").getAsBoolean(), BackendData.str(d, "couponCode"),
                            BackendData.str(d, "score")));
                }
            }
            return Collections.unmodifiableList(list);
        }
    }

    public List<CouponRedemption> couponRedemptions() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<>(sState.redemptions));
        }
    }

    public List<CompetitionEntry> competitionEntries() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<>(sState.entries));
        }
    }

    public List<GameScore> gameScores() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<>(sState.scores));
        }
    }

    /** Gender and date of birth stored for an application id, as {gender, dob}, or null. */
    public String[] personalDetails(String applicationId) {
        synchronized (LOCK) {
            final BackendState.Device device = sState.devices.get(applicationId);
            return device == null ? null : new String[] {device.gender, device.dob};
        }
    }

    /** The push token (deviceKey) registered for an application id, or null. */
    public String notificationToken(String applicationId) {
        synchronized (LOCK) {
            final BackendState.Device device = sState.devices.get(applicationId);
            return device == null ? null : device.deviceKey;
        }
    }

    /** Publishes a campaign of the data files, or keeps it out of campaign updates until then. */
    public void setPublished(long campaignId, boolean published) {
        synchronized (LOCK) {
            if (published) {
                sState.unpublished.remove(campaignId);
            } else {
                sState.unpublished.add(campaignId);
            }
        }
    }

    public Set<String> favourites(String applicationId) {
        synchronized (LOCK) {
            final BackendState.Device device = sState.devices.get(applicationId);
            return device == null ? Collections.<String>emptySet()
                    : Collections.unmodifiableSet(new LinkedHashSet<>(device.favourites));
        }
    }

    /** Mails the server "sent" (password reminders), oldest first. */
    public List<String> sentMails() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<>(sState.sentMails));
        }
    }

    // ---------------------------------------------------------------------------------------
    // Requests

    /** A parsed request: method, decoded path segments, query parameters (repeatable), body. */
    static final class Request {
        final String method;
        final String path;
        final List<String> segments = new ArrayList<>();
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final byte[] body;
        final String authorization;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            // A target starting with "//" is still a path; URI would read its first segment as a host.
            final java.net.URI uri = exchange.getRequestURI();
            final String rawPath = uri.getRawAuthority() != null ? "//" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            final StringBuilder decoded = new StringBuilder();
            for (String part : rawPath.split("/")) {
                if (!part.isEmpty()) {
                    final String segment = decode(part.replace("+", "%2B"));
                    segments.add(segment);
                    decoded.append('/').append(segment);
                }
            }
            path = decoded.length() == 0 ? "/" : decoded.toString();
            final String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    final int eq = pair.indexOf('=');
                    final String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    final String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    List<String> values = query.get(key);
                    if (values == null) {
                        values = new ArrayList<>();
                        query.put(key, values);
                    }
                    values.add(value);
                }
            }
            body = readAll(exchange.getRequestBody());
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
        }

        String param(String key) {
            final List<String> values = query.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> params(String key) {
            final List<String> values = query.get(key);
            return values == null ? Collections.<String>emptyList() : values;
        }

        JsonObject jsonBody() {
            if (body.length == 0) {
                return null;
            }
            try {
                final JsonElement e = JsonParser.parseString(new String(body, "UTF-8"));
                return e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (JsonSyntaxException | UnsupportedEncodingException e) {
                return null;
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------------------------------
    // Routing

    private void dispatch(HttpExchange exchange) throws IOException {
        final Request r = new Request(exchange);
        final List<String> s = r.segments;
        final String first = s.isEmpty() ? "" : s.get(0);
        final boolean get = "GET".equals(r.method);
        final boolean post = "POST".equals(r.method);

        synchronized (LOCK) {
            final EngineApi engine = new EngineApi(sState, mData);
            final AppApi app = new AppApi(sState, mData);

            // Game-engine API
            if (get && "/gameclient/getApplicationId.html".equals(r.path)) {
                json(exchange, engine.applicationId(r));
            } else if (get && s.size() == 3 && "campaign".equals(first) && "getCampaignsUpdate".equals(s.get(1))) {
                json(exchange, engine.campaignsUpdate(r));
            } else if (get && "/campaign/updateGameScore".equals(r.path)) {
                json(exchange, engine.updateGameScore(r));
            } else if (post && "/basket/syncV2".equals(r.path)) {
                json(exchange, engine.basketSync(r.jsonBody()));
            } else if (get && (s.size() == 6 || s.size() == 7) && "basket".equals(first) && "redeemcoupon".equals(s.get(1))) {
                json(exchange, engine.redeemCoupon(s.get(2), s.get(3), s.get(4), s.get(5), s.size() == 7 ? s.get(6) : null, r));
            } else if (get && s.size() == 5 && "basket".equals(first) && "drawEntry".equals(s.get(1))) {
                json(exchange, engine.drawEntry(s.get(2), s.get(3), s.get(4), r));
            } else if (get && "/movie/syncV2".equals(r.path)) {
                json(exchange, engine.movieFeed(r));
            } else if (get && "/movie/getMovieContent".equals(r.path)) {
                json(exchange, engine.movieContent(r));
            } else if (get && "/movie/getShowTimesByLonLat".equals(r.path)) {
                json(exchange, engine.showTimes(r));
            } else if (get && "/game-engine/movie/favorite".equals(r.path)) {
                json(exchange, app.setFavourite(r));
            } else if (get && "/player/activate".equals(r.path)) {
                json(exchange, engine.activate(r));
            } else if (get && "/player/changePassword".equals(r.path)) {
                json(exchange, engine.changePassword(r));
            } else if (get && "/player/passwordReminder".equals(r.path)) {
                json(exchange, engine.passwordReminder(r));
            } else if (get && "/player/updatePersonalDetails".equals(r.path)) {
                json(exchange, engine.updatePersonalDetails(r));
            } else if (get && "/player/setNotificationDetails".equals(r.path)) {
                json(exchange, engine.setNotificationDetails(r));
            } else if (get && "/player/clientSync".equals(r.path)) {
                json(exchange, engine.clientSync(r));
            } else if (get && "/nortaren/syncNortaren".equals(r.path)) {
                json(exchange, engine.nortarenSync(r));
            } else if (get && "/nortaren/downloadFingerPrint".equals(r.path)) {
                binary(exchange, engine.fingerprint(r.param("id")), "application/octet-stream");

            // The app's own API
            } else if (get && "/app/bookingLink".equals(r.path)) {
                json(exchange, app.bookingLink(r));
            } else if (get && "/app/favorites".equals(r.path)) {
                json(exchange, app.favourites(r));
            } else if (get && "/app/favorite".equals(r.path)) {
                json(exchange, app.setFavourite(r));
            } else if (get && "/app/login/facebook".equals(r.path)) {
                json(exchange, app.loginWithFacebook(r));
            } else if (get && "/app/login/google".equals(r.path)) {
                json(exchange, app.loginWithGoogle(r));

            // Ulab search API
            } else if (post && "/oauth2".equals(r.path)) {
                final JsonObject token = app.oauth2(r.jsonBody());
                if (token != null) {
                    json(exchange, token);
                } else {
                    final JsonObject error = new JsonObject();
                    error.addProperty("error", "unsupported_grant_type");
                    send(exchange, 400, "application/json; charset=UTF-8", GSON.toJson(error).getBytes("UTF-8"));
                }
            } else if (post && "/mobile/search".equals(r.path)) {
                if (app.isAuthorised(r.authorization)) {
                    json(exchange, app.search(r.jsonBody()));
                } else {
                    final JsonObject error = new JsonObject();
                    error.addProperty("error", "invalid_token");
                    send(exchange, 401, "application/json; charset=UTF-8", GSON.toJson(error).getBytes("UTF-8"));
                }

            // Pages and asset files
            } else if (get && s.size() == 2 && ("legal".equals(first) || "pages".equals(first)) && s.get(1).endsWith(".html")) {
                page(exchange, pageFor(first, s.get(1)));
            } else if (get && s.size() == 2 && "booking".equals(first)) {
                page(exchange, app.bookingPage(s.get(1)));
            } else if (get && s.size() == 2 && "cinemas".equals(first) && s.get(1).endsWith(".html")) {
                page(exchange, cinemaPage(s.get(1).substring(0, s.get(1).length() - 5)));
            } else if (get && s.size() == 3 && "assets".equals(first) && "images".equals(s.get(1)) && s.get(2).endsWith(".png")) {
                binary(exchange, mData.image(s.get(2).substring(0, s.get(2).length() - 4)), "image/png");
            } else if (get && s.size() == 3 && "assets".equals(first) && "games".equals(s.get(1)) && s.get(2).endsWith(".7z")) {
                binary(exchange, mData.gameArchive(s.get(2).substring(0, s.get(2).length() - 3)), "application/x-7z-compressed");
            } else {
                send(exchange, 404, "text/plain; charset=UTF-8", ("No such resource: " + r.method + " " + r.path).getBytes("UTF-8"));
            }
        }
    }

    private String pageFor(String folder, String name) {
        if ("pages".equals(folder) && name.startsWith("movie-")) {
            return mData.moviePage(name.substring(6, name.length() - 5));
        }
        final byte[] bytes = BackendData.readResource("/" + folder + "/" + name);
        try {
            return bytes == null ? null : new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String cinemaPage(String cinemaId) {
        final JsonObject cinema = mData.cinema(cinemaId);
        if (cinema == null) {
            return null;
        }
        final StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(BackendData.html(BackendData.str(cinema, "name"))).append("</title></head><body><h1>")
                .append(BackendData.html(BackendData.str(cinema, "name"))).append("</h1><ul>");
        for (JsonElement e : cinema.getAsJsonArray("program")) {
            final JsonObject movie = mData.movieRecord(BackendData.str(e.getAsJsonObject(), "movieId"));
            page.append("<li>").append(BackendData.html(BackendData.str(movie, "title"))).append("</li>");
        }
        return page.append("</ul></body></html>").toString();
    }

    // ---------------------------------------------------------------------------------------
    // Replies

    private static void json(HttpExchange exchange, JsonObject reply) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes("UTF-8"));
    }

    private static void page(HttpExchange exchange, String html) throws IOException {
        if (html == null) {
            send(exchange, 404, "text/plain; charset=UTF-8", "No such page".getBytes("UTF-8"));
        } else {
            send(exchange, 200, "text/html; charset=UTF-8", html.getBytes("UTF-8"));
        }
    }

    private static void binary(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        if (bytes == null) {
            send(exchange, 404, "text/plain; charset=UTF-8", "No such file".getBytes("UTF-8"));
        } else {
            send(exchange, 200, type, bytes);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            final OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
