/*
 * Answers the app's booking, favourite and social-login requests and the poster search requests,
 * reading shows, films, cinemas and scannable items from the shared BackendData and keeping
 * devices, players and issued tokens in the shared BackendState. A booking link is given only for
 * a known show that has not started and, when a movie id is sent, belongs to that film. A social
 * login makes a player on its first use, keyed by a prefixed account id, and links it to the
 * device. Tokens expire an hour after issue and are looked up by isAuthorised. A search keeps the
 * items whose uuid matches and, when both lat and long are sent, sorts their branches nearest
 * first.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import backend.BackendServer.Player;
import backend.BackendServer.Request;
import backend.BackendState.Device;

/**
 * The app's own API (/app/...: booking links, favourites, social logins), the Ulab poster search
 * API (/oauth2 and /mobile/search) and the booking page the booking links open.
 */
final class AppApi {

    /** How long an issued Ulab token is honoured. */
    static final long TOKEN_LIFETIME_MS = 60L * 60L * 1000L;

    private final BackendState mState;
    private final BackendData mData;

    AppApi(BackendState state, BackendData data) {
        mState = state;
        mData = data;
    }

    /** The app API's status: only SUCCESS and SYSTEM_ERROR exist there. */
    private static JsonObject appStatus(boolean ok, String description) {
        final JsonObject status = new JsonObject();
        status.addProperty("returnCode", ok ? "SUCCESS" : "SYSTEM_ERROR");
        status.addProperty("description", description);
        return status;
    }

    // ---------------------------------------------------------------------------------------
    // Booking

    JsonObject bookingLink(Request r) {
        final BackendData.Show show = mData.show(r.param("showTimeId"));
        if (show == null) {
            return appStatus(false, "Unknown show time " + r.param("showTimeId"));
        }
        final String movieId = r.param("movieId");
        final JsonObject movie = mData.movieRecord(movieId);
        if (!EngineApi.empty(movieId) && (movie == null || !show.movieId.equals(BackendData.str(movie, "movieId")))) {
            return appStatus(false, "Show time " + show.showTimeId + " is not for movie " + movieId);
        }
        if (show.time < System.currentTimeMillis()) {
            return appStatus(false, "The show has started");
        }
        final JsonObject reply = appStatus(true, "Success");
        final String locale = EngineApi.empty(r.param("locale")) ? "en_GB" : r.param("locale");
        reply.addProperty("booklink", mData.base() + "/booking/" + show.showTimeId + "?locale=" + encode(locale));
        return reply;
    }

    /** The booking page a booking link opens: cinema, film and time of the show. */
    String bookingPage(String showTimeId) {
        final BackendData.Show show = mData.show(showTimeId);
        if (show == null) {
            return null;
        }
        final JsonObject cinema = mData.cinema(show.cinemaId);
        final JsonObject movie = mData.movieRecord(show.movieId);
        final String when = new SimpleDateFormat("EEEE d MMMM, HH:mm", Locale.UK).format(new java.util.Date(show.time));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Book tickets</title></head><body>"
                + "<h1>" + BackendData.html(BackendData.str(movie, "title")) + "</h1>"
                + "<p>" + BackendData.html(BackendData.str(cinema, "name")) + "</p><p>" + BackendData.html(when) + "</p>"
                + "<form method=\"get\" action=\"/booking/" + show.showTimeId + "\"><label>Tickets "
                + "<input name=\"tickets\" type=\"number\" min=\"1\" max=\"10\" value=\"2\"></label>"
                + "<input type=\"submit\" value=\"Continue\"></form></body></html>";
    }

    // ---------------------------------------------------------------------------------------
    // Favourites

    JsonObject favourites(Request r) {
        final Device device = mState.devices.get(r.param("applicationId"));
        final JsonObject reply = new JsonObject();
        final JsonArray list = new JsonArray();
        if (device != null) {
            for (String id : device.favourites) {
                list.add(id);
            }
        }
        reply.add("favorites", list);
        reply.add("status", appStatus(device != null, device != null ? "Success" : "Unknown application id"));
        return reply;
    }

    JsonObject setFavourite(Request r) {
        final Device device = mState.devices.get(r.param("applicationId"));
        if (device == null) {
            return appStatus(false, "Unknown application id");
        }
        final JsonObject movie = mData.movieRecord(r.param("movieId"));
        if (movie == null) {
            return appStatus(false, "Unknown movie " + r.param("movieId"));
        }
        final String id = BackendData.str(movie, "movieId");
        if (Boolean.parseBoolean(r.param("status"))) {
            device.favourites.add(id);
        } else {
            device.favourites.remove(id);
        }
        return appStatus(true, "Success");
    }

    // ---------------------------------------------------------------------------------------
    // Social logins

    JsonObject loginWithFacebook(Request r) {
        final String userId = r.param("fbUserId");
        if (EngineApi.empty(userId) || EngineApi.empty(r.param("fbToken"))) {
            return loginReply(null, "fbUserId and fbToken are required");
        }
        return socialLogin(r.param("applicationId"), "fb:" + userId, "FACEBOOK");
    }

    JsonObject loginWithGoogle(Request r) {
        final String token = r.param("googleToken");
        if (EngineApi.empty(token)) {
            return loginReply(null, "googleToken is required");
        }
        return socialLogin(r.param("applicationId"), "google:" + googleSubject(token), "GOOGLE");
    }

    private JsonObject socialLogin(String applicationId, String key, String regType) {
        final Device device = mState.devices.get(applicationId);
        if (device == null) {
            return loginReply(null, "Unknown application id");
        }
        Player player = mState.players.get(key);
        if (player == null) {
            // First login with this account: it is created on this device's application id.
            player = new Player(key, null, device.applicationId, regType, false, true, device.gender, device.dob);
            mState.players.put(key, player);
        }
        device.playerEmail = key;
        return loginReply(player, "Success");
    }

    /** The account id in a Google token: the JWT "sub" claim, or the token itself if opaque. */
    static String googleSubject(String token) {
        final String[] parts = token.split("\\.", -1);
        if (parts.length == 3) {
            try {
                final String payload = new String(base64Url(parts[1]), "UTF-8");
                final JsonElement json = JsonParser.parseString(payload);
                if (json.isJsonObject() && json.getAsJsonObject().has("sub")) {
                    return json.getAsJsonObject().get("sub").getAsString();
                }
            } catch (RuntimeException | UnsupportedEncodingException e) {
                // not a readable JWT: fall through to the opaque token
            }
        }
        return token;
    }

    private static byte[] base64Url(String text) {
        return java.util.Base64.getUrlDecoder().decode(text.replace("=", ""));
    }

    private static JsonObject loginReply(Player player, String description) {
        final JsonObject reply = new JsonObject();
        reply.add("status", appStatus(player != null, description));
        if (player != null) {
            reply.add("details", EngineApi.playerDetails(player));
        }
        return reply;
    }

    // ---------------------------------------------------------------------------------------
    // Ulab search

    /** Issues a client token; only the client_credentials grant is offered. Null when refused. */
    JsonObject oauth2(JsonObject body) {
        final String grant = body == null ? null : BackendData.str(body, "grant_type");
        if (grant != null && !"client_credentials".equals(grant)) {
            return null;
        }
        final String token = UUID.randomUUID().toString().replace("-", "");
        mState.ulabTokens.put(token, System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        final JsonObject reply = new JsonObject();
        reply.addProperty("access_token", token);
        reply.addProperty("token_type", "Bearer");
        reply.addProperty("expires_in", TOKEN_LIFETIME_MS / 1000L);
        return reply;
    }

    /** True when the header carries a token this server issued and that has not run out. */
    boolean isAuthorised(String header) {
        if (header == null) {
            return false;
        }
        final String token = header.startsWith("Bearer ") ? header.substring(7).trim() : header.trim();
        final Long expiry = mState.ulabTokens.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    /** The scannable items with the requested uuid; branch links ordered nearest first. */
    JsonObject search(JsonObject body) {
        final String uuid = body == null ? null : BackendData.str(body, "content");
        final Double lat = body == null || !body.has("lat") ? null : body.get("lat").getAsDouble();
        final Double lon = body == null || !body.has("long") ? null : body.get("long").getAsDouble();
        final JsonArray results = new JsonArray();
        for (JsonObject item : mData.scanItems()) {
            if (uuid == null || !uuid.equals(BackendData.str(item, "item_uuid"))) {
                continue;
            }
            final JsonObject result = new JsonObject();
            for (String key : new String[]{"campaign_title", "campaign_url", "campaign_image", "type", "item_image",
                    "item_url", "item_uuid", "campaign_original_id"}) {
                if (item.has(key)) {
                    result.add(key, item.get(key));
                }
            }
            if (item.has("branches")) {
                final List<JsonObject> branches = new ArrayList<>();
                for (JsonElement e : item.getAsJsonArray("branches")) {
                    final JsonObject branch = e.getAsJsonObject().deepCopy();
                    if (lat != null && lon != null) {
                        branch.addProperty("distance", BackendData.distanceKm(lat, lon,
                                branch.get("lat").getAsDouble(), branch.get("long").getAsDouble()));
                    }
                    branches.add(branch);
                }
                if (lat != null && lon != null) {
                    Collections.sort(branches, new Comparator<JsonObject>() {
                        @Override
                        public int compare(JsonObject a, JsonObject b) {
                            return Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble());
                        }
                    });
                }
                final JsonArray custom = new JsonArray();
                for (JsonObject branch : branches) {
                    custom.add(branch);
                }
                result.add("campaign_custom_data", custom);
            }
            results.add(result);
        }
        final JsonObject reply = new JsonObject();
        reply.add(BackendServer.ULAB_RESULTS_KEY, results);
        return reply;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
