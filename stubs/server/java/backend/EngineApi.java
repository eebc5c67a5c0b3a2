/*
 * Answers the engine API calls from in-memory state: handlers take request parameters or a JSON
 * body, check them in order and return a Gson reply, mostly carrying a status with a return-code
 * name. They change the shared BackendState maps, lists and Device objects directly, and read
 * campaigns, contents, movies and settings from BackendData. Some replies hold values fixed by
 * this code rather than taken from stored data, such as serverTimeOffset 0 and activated true in
 * player details. The password reminder only appends its text to a list of sent mails. The audio
 * fingerprint is 256 bytes built from a four-byte ASCII tag and a SHA-256 chain over the cue id.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import backend.BackendServer.Player;
import backend.BackendServer.Request;
import backend.BackendState.Device;

/**
 * The game-engine REST API (the paths of the app's core/internal/api interfaces): application
 * ids, players, baskets, coupons, competition entries, scores, campaigns, movies, show times,
 * client sync and audio trigger metadata. Every reply carries a status whose return code is one
 * of the app's ApiStatusCode names; SUCCESS when the call did what it asked.
 */
final class EngineApi {

    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private final BackendState mState;
    private final BackendData mData;

    EngineApi(BackendState state, BackendData data) {
        mState = state;
        mData = data;
    }

    static JsonObject status(String code, String description) {
        final JsonObject status = new JsonObject();
        status.addProperty("returnCode", code);
        status.addProperty("description", description);
        return status;
    }

    static JsonObject statusReply(String code, String description) {
        final JsonObject reply = new JsonObject();
        reply.add("status", status(code, description));
        return reply;
    }

    static JsonObject success() {
        return statusReply("SUCCESS", "Success");
    }

    // ---------------------------------------------------------------------------------------
    // Application id

    JsonObject applicationId(Request r) {
        final String gameGroupId = r.param("gameGroupId");
        final String udid = r.param("udid");
        if (empty(gameGroupId)) {
            return statusReply("MISSING_GAME_GROUP_ID", "gameGroupId is required");
        }
        if (empty(udid)) {
            return statusReply("INVALID_REQUEST_PARAMETERS", "udid is required");
        }
        String id = mState.deviceByUdid.get(udid);
        if (id == null) {
            id = UUID.randomUUID().toString();
            mState.devices.put(id, new Device(id, udid, gameGroupId, r.param("siteGroup"), r.param("clientType")));
            mState.deviceByUdid.put(udid, id);
        }
        final JsonObject reply = success();
        reply.addProperty("applicationId", id);
        return reply;
    }

    // ---------------------------------------------------------------------------------------
    // Players

    JsonObject activate(Request r) {
        final Device device = mState.devices.get(r.param("applicationId"));
        if (device == null) {
            return statusReply("APPLICATION_ID_NOT_FOUND", "Unknown application id");
        }
        final String email = r.param("netId");
        final String password = r.param("netUID");
        final boolean isLogin = Boolean.parseBoolean(r.param("isLogin"));
        if (empty(email) || empty(password)) {
            return statusReply("INVALID_REQUEST_PARAMETERS", "netId and netUID are required");
        }
        if (!EMAIL.matcher(email).matches()) {
            return statusReply("INVALID_EMAIL_ADDRESS", "Not an e-mail address: " + email);
        }
        final String key = email.trim().toLowerCase(Locale.US);
        Player player = mState.players.get(key);
        if (isLogin) {
            if (player == null) {
                return statusReply("EMAILID_NOT_REGISTERED", "No account for " + email);
            }
            if (!player.password.equals(password)) {
                return statusReply("INVALID_PASSWORD", "Wrong password");
            }
        } else {
            if (player != null) {
                return statusReply("INVALID_LOGIN_DETAILS", "E-mail address already registered");
            }
            if (password.length() < 6) {
                return statusReply("INVALID_PASSWORD", "The password needs at least 6 characters");
            }
            final String regType = empty(r.param("regType")) ? "EMAIL" : r.param("regType");
            player = new Player(key, password, device.applicationId, regType,
                    Boolean.parseBoolean(r.param("optin")), false, device.gender, device.dob);
            mState.players.put(key, player);
        }
        final Device home = mState.devices.get(player.applicationId);
        if (home != null) {
            home.playerEmail = key;
        }
        device.playerEmail = key;
        final JsonObject reply = success();
        reply.add("details", playerDetails(player));
        return reply;
    }

    static JsonObject playerDetails(Player player) {
        final JsonObject details = new JsonObject();
        details.addProperty("activated", true);
        details.addProperty("age", age(player.dob));
        details.addProperty("applicationId", player.applicationId);
        details.addProperty("serverTimeOffset", 0);
        details.addProperty("verified", player.verified);
        return details;
    }

    JsonObject changePassword(Request r) {
        if (!mState.devices.containsKey(r.param("applicationId"))) {
            return statusReply("APPLICATION_ID_NOT_FOUND", "Unknown application id");
        }
        final String email = r.param("emailId");
        final Player player = empty(email) ? null : mState.players.get(email.trim().toLowerCase(Locale.US));
        if (player == null) {
            return statusReply("EMAILID_NOT_REGISTERED", "No account for " + email);
        }
        if (!player.password.equals(r.param("password"))) {
            return statusReply("INVALID_PASSWORD", "Wrong password");
        }
        final String newPassword = r.param("newPassword");
        if (empty(newPassword) || newPassword.length() < 6) {
            return statusReply("INVALID_PASSWORD", "The new password needs at least 6 characters");
        }
        mState.players.put(player.email, player.withPassword(newPassword, true));
        return success();
    }

    JsonObject passwordReminder(Request r) {
        if (!mState.devices.containsKey(r.param("applicationId"))) {
            return statusReply("APPLICATION_ID_NOT_FOUND", "Unknown application id");
        }
        final String email = r.param("emailId");
        final Player player = empty(email) ? null : mState.players.get(email.trim().toLowerCase(Locale.US));
        if (player == null) {
            return statusReply("EMAILID_NOT_REGISTERED", "No account for " + email);
        }
        // A temporary password replaces the old one and is "mailed" to the player.
        final String temporary = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        mState.players.put(player.email, player.withPassword(temporary, player.verified));
        mState.sentMails.add(player.email + ": your temporary password is " + temporary);
        return success();
    }

    JsonObject updatePersonalDetails(Request r) {
        final Device device = mState.devices.get(r.param("applicationId"));
        if (device == null) {
            return statusReply("APPLICATION_ID_NOT_FOUND", "Unknown application id");
        }
        final String gender = r.param("gender");
        final String dob = r.param("dob");
        if (!empty(gender) && !"male".equalsIgnoreCase(gender) && !"female".equalsIgnoreCase(gender)) {
            return statusReply("INVALID_REQUEST_PARAMETERS", "Unknown gender " + gender);
        }
        if (!empty(dob) && age(dob) < 0) {
            return statusReply("INVALID_DATE", "Date of birth must be yyyy-MM-dd and in the past");
        }
        if (!empty(gender)) {
            device.gender = gender.trim();
        }
        if (!empty(dob)) {
            device.dob = dob;
        }
        if (device.playerEmail != null) {
            final Player player = mState.players.get(device.playerEmail);
            if (player != null) {
                mState.players.put(player.email, player.withDetails(device.gender, device.dob));
            }
        }
        return success();
    }

    JsonObject setNotificationDetails(Request r) {
        final Device device = mState.devices.get(r.param("applicationId"));
        if (device == null) {
            return statusReply("APPLICATION_ID_NOT_FOUND", "Unknown application id");
        }
        if (empty(r.param("devicePN"))) {
            return statusReply("INVALID_REQUEST_PARAMETERS", "devicePN is required");
        }
        device.devicePN = r.param("devicePN");
        device.deviceKey = r.param("deviceKey");
        return success();
    }

    /** Whole years since a yyyy-MM-dd date; -1 when unparsable or in the future, 0 when null. */
    static int age(String dob) {
        if (empty(dob)) {
            return 0;
        }
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            final Calendar born = Calendar.getInstance();
            born.setTime(format.parse(dob));
            final Calendar now = Calendar.getInstance();
            if (born.after(now)) {
                return -1;
            }
            int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                years--;
            }
            return Math.max(0, years);
        } catch (ParseException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Client sync and audio metadata

    JsonObject clientSync(Request r) {
        final Device device = mState.devices.get(r.param("applicationId"));
        if (device == null) {
            return statusReply("APPLICATION_ID_NOT_FOUND", "Unknown application id");
        }
        final JsonObject settings = mData.settings();
        final String version = r.param("version");
        final String update;
        if (!empty(version) && compareVersions(version, BackendData.str(settings, "minimumAppVersion")) < 0) {
            update = "MANDATORY";
        } else if (!empty(version) && compareVersions(version, BackendData.str(settings, "latestAppVersion")) < 0) {
            update = "OPTIONAL";
        } else {
            update = "NONE";
        }
        long offset = 0;
        if (!empty(r.param("clientTime"))) {
            try {
                offset = System.currentTimeMillis() - Long.parseLong(r.param("clientTime"));
            } catch (NumberFormatException e) {
                return statusReply("INVALID_REQUEST_PARAMETERS", "clientTime must be epoch milliseconds");
            }
        }
        final JsonObject details = new JsonObject();
        details.addProperty("activated", device.playerEmail != null);
        details.addProperty("gender", device.gender);
        details.addProperty("age", age(device.dob));
        details.addProperty("gameClientUrl", mData.base());
        details.addProperty("regionVersion", BackendData.str(settings, "regionVersion"));
        details.addProperty("update", update);
        if (!"NONE".equals(update)) {
            details.addProperty("updateUrl", BackendData.str(settings, "updateUrl"));
            details.addProperty("updateMessage", BackendData.str(settings, "updateMessage"));
        }
        details.addProperty("serverTimeOffset", (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, offset)));
        final JsonObject reply = success();
        reply.add("details", details);
        return reply;
    }

    static int compareVersions(String a, String b) {
        final String[] pa = a.split("\\.");
        final String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            final int va = i < pa.length ? leadingNumber(pa[i]) : 0;
            final int vb = i < pb.length ? leadingNumber(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String s) {
        int i = 0;
        while (i < s.length() && Character.isDigit(s.charAt(i))) {
            i++;
        }
        return i == 0 ? 0 : Integer.parseInt(s.substring(0, i));
    }

    JsonObject nortarenSync(Request r) {
        final JsonObject reply = new JsonObject();
        reply.add("nortarenMetaData", mData.nortarenMetaData());
        return reply;
    }

    /** Fingerprint file for an audio cue, derived from the cue id (SHA-256 chain, 256 bytes). */
    byte[] fingerprint(String cue) {
        if (!mData.isKnownCue(cue)) {
            return null;
        }
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            final byte[] out = new byte[256];
            final byte[] magic = "NFPR".getBytes("US-ASCII");
            System.arraycopy(magic, 0, out, 0, 4);
            byte[] block = cue.getBytes("UTF-8");
            for (int pos = 4; pos < out.length; pos += 32) {
                block = digest.digest(block);
                System.arraycopy(block, 0, out, pos, Math.min(32, out.length - pos));
            }
            return out;
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Campaigns

    JsonObject campaignsUpdate(Request r) {
        final List<String> ids = r.params("campaignId");
        final List<String> versions = r.params("version");
        final JsonObject settings = mData.settings();
        String locale = r.param("locale");
        final Set<String> locales = new HashSet<>();
        for (JsonElement e : settings.getAsJsonArray("locales")) {
            locales.add(e.getAsString());
        }
        if (empty(locale) || !locales.contains(locale)) {
            if ("false".equalsIgnoreCase(r.param("canChangeLocale")) && !empty(locale)) {
                return statusReply("LOCALE_MISMATCH", "Locale " + locale + " is not served");
            }
            locale = BackendData.str(settings, "defaultLocale");
        }
        final long now = System.currentTimeMillis();
        final JsonArray infos = new JsonArray();
        final Set<Long> running = new HashSet<>();
        for (JsonObject record : mData.campaignRecords()) {
            final long id = record.get("campaignId").getAsLong();
            if (!BackendData.isRunning(record, now) || mState.unpublished.contains(id)) {
                continue;
            }
            running.add(id);
            final int index = ids.indexOf(String.valueOf(id));
            final String serverVersion = BackendData.str(record.getAsJsonObject("details"), "version");
            final String state;
            if (index < 0) {
                state = "ADD";
            } else if (index >= versions.size() || compareVersions(versions.get(index), serverVersion) < 0) {
                state = "UPDATE";
            } else {
                continue;
            }
            infos.add(info(mData.campaignJson(record, locale), id, state));
        }
        for (String known : ids) {
            final long id;
            try {
                id = Long.parseLong(known);
            } catch (NumberFormatException e) {
                continue;
            }
            if (!running.contains(id)) {
                final JsonObject gone = new JsonObject();
                gone.addProperty("campaignId", id);
                infos.add(info(gone, id, "DELETE"));
            }
        }
        final JsonObject update = new JsonObject();
        update.add("campaignInfo", infos);
        final JsonObject reply = success();
        reply.addProperty("locale", locale);
        reply.add("campaignsUpdate", update);
        return reply;
    }

    private static JsonObject info(JsonObject campaign, long id, String state) {
        final JsonObject config = new JsonObject();
        config.addProperty("campaignId", id);
        config.addProperty("state", state);
        final JsonObject info = new JsonObject();
        info.add("campaign", campaign);
        info.add("config", config);
        return info;
    }

    JsonObject updateGameScore(Request r) {
        final Device device = mState.devices.get(r.param("applicationId"));
        if (device == null) {
            return statusReply("APPLICATION_ID_NOT_FOUND", "Unknown application id");
        }
        final Long campaignId = parseLong(r.param("campaignId"));
        final JsonObject campaign = campaignId == null ? null : mData.campaignRecord(campaignId);
        if (campaign == null) {
            return statusReply("CAMPAIGN_NOT_FOUND", "Unknown campaign " + r.param("campaignId"));
        }
        final String type = BackendData.str(campaign.getAsJsonObject("details"), "campaignType");
        if (!"HTML_GAME".equals(type) && !"GAME".equals(type) && !"PATH_FOLLOWING".equals(type)) {
            return statusReply("INVALID_GAME", "Campaign " + campaignId + " has no game");
        }
        if (!BackendData.isRunning(campaign, System.currentTimeMillis())) {
            return statusReply("GAME_EXPIRED", "The game has ended");
        }
        final String score = r.param("score");
        if (empty(score) || parseLong(score) == null) {
            return statusReply("INVALID_REQUEST_PARAMETERS", "score must be a whole number");
        }
        final String gamePlayId = r.param("gamePlayId");
        for (BackendServer.GameScore earlier : mState.scores) {
            if (gamePlayId != null && gamePlayId.equals(earlier.gamePlayId)
                    && earlier.applicationId.equals(device.applicationId)) {
                return earlier.score.equals(score) ? success()
                        : statusReply("GAME_ALREADY_ENDED", "This game play already has a score");
            }
        }
        mState.scores.add(new BackendServer.GameScore(device.applicationId, campaignId, r.param("campaignVersion"),
                score, r.param("scoreFormat"), gamePlayId, System.currentTimeMillis()));
        return success();
    }

    // ---------------------------------------------------------------------------------------
    // Basket

    JsonObject basketSync(JsonObject body) {
        final Device device = body == null ? null : mState.devices.get(BackendData.str(body, "applicationId"));
        if (device == null) {
            final JsonObject reply = statusReply("APPLICATION_ID_NOT_FOUND", "Unknown application id");
            reply.add("basketItems", new JsonArray());
            return reply;
        }
        final long now = System.currentTimeMillis();
        final JsonElement items = body.get("items");
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    merge(device, e.getAsJsonObject(), now);
                }
            }
        }
        device.lastSync = now;
        final JsonObject reply = success();
        final JsonArray basket = new JsonArray();
        for (String serialNo : device.basket.keySet()) {
            final JsonObject item = basketItem(device, serialNo);
            if (item != null) {
                basket.add(item);
            }
        }
        reply.add("basketItems", basket);
        reply.add("syncDetails", syncDetails(now));
        return reply;
    }

    private static JsonObject syncDetails(long now) {
        final JsonObject sync = new JsonObject();
        sync.addProperty("synchTimeStamp", String.valueOf(now));
        return sync;
    }

    /** Folds one synced item into the stored basket; newer touches win, consumption sticks. */
    private void merge(Device device, JsonObject in, long now) {
        final String serialNo = BackendData.str(in, "serialNo");
        final Long contentId = in.has("contentId") && !in.get("contentId").isJsonNull() ? in.get("contentId").getAsLong() : null;
        if (empty(serialNo) || contentId == null || mData.contentRecord(contentId) == null) {
            return;
        }
        JsonObject stored = device.basket.get(serialNo);
        if (stored == null) {
            final JsonObject content = mData.contentRecord(contentId).getAsJsonObject("details");
            final String type = BackendData.str(content, "contentType");
            final long entry = longOr(in, "triggerTime", now);
            final int unlockMinutes = content.has("unlockAfterInMin") ? content.get("unlockAfterInMin").getAsInt() : 0;
            stored = new JsonObject();
            stored.addProperty("serialId", mState.nextSerialId++);
            stored.addProperty("contentId", contentId);
            final JsonObject details = new JsonObject();
            details.addProperty("serialNo", serialNo);
            details.addProperty("contentSetId", BackendData.str(content, "contentSetId") != null
                    ? BackendData.str(content, "contentSetId") : "cs-" + contentId);
            details.addProperty("coupon", "COUPON".equals(type));
            details.addProperty("couponStatus", "COUPON".equals(type) ? "ABSENT" : "UNKNOWN");
            details.addProperty("entryTimeStamp", entry);
            details.addProperty("insertionTime", now);
            details.addProperty("unblockTime", entry + unlockMinutes * 60000L);
            details.addProperty("lock", unlockMinutes > 0 && entry + unlockMinutes * 60000L > now);
            details.addProperty("consumed", false);
            details.addProperty("vStatus", false);
            details.addProperty("delStatus", false);
            details.addProperty("status", "NEW");
            stored.add("details", details);
            device.basket.put(serialNo, stored);
        }
        final JsonObject details = stored.getAsJsonObject("details");
        final long storedTouch = longOr(details, "touchedTime", Long.MIN_VALUE);
        final long inTouch = longOr(in, "touchedTime", Long.MIN_VALUE);
        if ("DELETED".equals(BackendData.str(details, "status"))) {
            return;
        }
        if (inTouch >= storedTouch) {
            copy(in, details, "status");
            copy(in, details, "score");
            copy(in, details, "touchedTime");
            copy(in, details, "dynamicContentData");
            copy(in, details, "triggerId");
            copy(in, details, "triggerTime");
        }
        if (bool(in, "consumed")) {
            details.addProperty("consumed", true);
        }
        if (bool(in, "vStatus")) {
            details.addProperty("vStatus", true);
        }
        if ("DELETED".equals(BackendData.str(details, "status"))) {
            details.addProperty("delStatus", true);
            details.addProperty("deletion", now);
            details.addProperty("deletionDate", now);
        }
        if ("BLOCKED".equals(BackendData.str(details, "status")) && longOr(details, "unblockTime", 0) <= now) {
            details.addProperty("status", "ACTIVE");
            details.addProperty("lock", false);
        }
    }

    /** The stored item as the app's BasketItem JSON, with its content rebuilt from the data. */
    JsonObject basketItem(Device device, String serialNo) {
        final JsonObject stored = device.basket.get(serialNo);
        if (stored == null) {
            return null;
        }
        final long contentId = stored.get("contentId").getAsLong();
        final JsonObject content = mData.contentJson(contentId);
        final JsonObject campaign = mData.campaignOfContent(contentId);
        if (content == null || campaign == null) {
            return null;
        }
        final JsonObject details = stored.getAsJsonObject("details").deepCopy();
        final JsonObject contentDetails = content.getAsJsonObject("details");
        final long entry = longOr(details, "entryTimeStamp", System.currentTimeMillis());
        long expiry = longOr(contentDetails, "endDate", Long.MAX_VALUE);
        if (contentDetails.has("inBasketExpiryTime")) {
            expiry = entry + contentDetails.get("inBasketExpiryTime").getAsLong() * 60000L;
        }
        details.addProperty("expiryDate", expiry);
        details.addProperty("expiry", expiry);
        if (!details.has("dynamicContentData")) {
            final JsonObject dynamic = new JsonObject();
            dynamic.addProperty("title", BackendData.str(contentDetails, "title"));
            dynamic.addProperty("description", BackendData.str(contentDetails, "description"));
            dynamic.addProperty("contentData", BackendData.str(contentDetails, "contentData"));
            dynamic.addProperty("logo", BackendData.str(contentDetails, "logo"));
            dynamic.addProperty("notificationMessage", BackendData.str(contentDetails, "notificationMessage"));
            details.add("dynamicContentData", dynamic);
        }
        final JsonObject basketId = new JsonObject();
        basketId.addProperty("serialId", stored.get("serialId").getAsLong());
        basketId.addProperty("contentId", contentId);
        basketId.addProperty("basketId", device.applicationId);
        final JsonObject item = new JsonObject();
        item.addProperty("serialId", stored.get("serialId").getAsLong());
        item.add("basketId", basketId);
        item.add("content", content);
        item.add("details", details);
        item.addProperty("internalCampaignId", campaign.get("campaignId").getAsLong());
        return item;
    }

    // ---------------------------------------------------------------------------------------
    // Coupons

    JsonObject redeemCoupon(String applicationId, String campaignIdText, String contentIdText, String serialIdText,
                            String tillPassCode, Request r) {
        final Device device = mState.devices.get(applicationId);
        if (device == null) {
            return statusReply("APPLICATION_ID_NOT_FOUND", "Unknown application id");
        }
        final Long campaignId = parseLong(campaignIdText);
        final Long contentId = parseLong(contentIdText);
        final Long serialId = parseLong(serialIdText);
        final JsonObject campaign = campaignId == null ? null : mData.campaignRecord(campaignId);
        if (campaign == null) {
            return statusReply("CAMPAIGN_NOT_FOUND", "Unknown campaign " + campaignIdText);
        }
        final JsonObject owner = contentId == null ? null : mData.campaignOfContent(contentId);
        if (owner == null || owner.get("campaignId").getAsLong() != campaignId) {
            return statusReply("CONTENT_NOT_FOUND", "Campaign " + campaignId + " has no content " + contentIdText);
        }
        final JsonObject content = mData.contentRecord(contentId).getAsJsonObject("details");
        final JsonObject coupon = mData.couponSettings(contentId);
        if (!"COUPON".equals(BackendData.str(content, "contentType")) || coupon == null) {
            return statusReply("INVALID_FLOW_TYPE", "Content " + contentId + " is not a coupon");
        }
        String serialNo = null;
        for (String key : device.basket.keySet()) {
            final JsonObject stored = device.basket.get(key);
            if (serialId != null && stored.get("serialId").getAsLong() == serialId
                    && stored.get("contentId").getAsLong() == contentId) {
                serialNo = key;
            }
        }
        if (serialNo == null) {
            return statusReply("BASKET_ITEM_NOT_FOUND", "No basket item with serial " + serialIdText);
        }
        final JsonObject details = device.basket.get(serialNo).getAsJsonObject("details");
        if ("DELETED".equals(BackendData.str(details, "status"))) {
            return statusReply("BASKET_ITEM_NOT_FOUND", "The basket item was deleted");
        }
        if (!empty(BackendData.str(details, "couponCode"))) {
            // Already redeemed: the same code again.
            return couponReply(device, serialNo);
        }
        if (!BackendData.isRunning(campaign, System.currentTimeMillis())) {
            return statusReply("BASKET_ITEM_EXPIRED", "The coupon has expired");
        }
        final String flow = BackendData.str(content, "redemptionFlowType");
        if ("KEYED".equals(flow) && (empty(tillPassCode) || !tillPassCode.equals(BackendData.str(coupon, "tillPassCode")))) {
            return statusReply("INVALID_PASSCODE", "Wrong till pass code");
        }
        final Integer issued = mState.couponsIssued.get(contentId);
        final int count = issued == null ? 0 : issued;
        if (count >= coupon.get("stock").getAsInt()) {
            return statusReply("COUPONS_EXHAUSTED", "No coupons left");
        }
        mState.couponsIssued.put(contentId, count + 1);
        final String format = BackendData.str(content, "representationFormat");
        final String code = couponCode(format, BackendData.str(coupon, "codePrefix"), count + 1, serialId);
        final long now = System.currentTimeMillis();
        details.addProperty("couponCode", code);
        details.addProperty("couponStatus", "REDEEMED");
        details.addProperty("consumed", true);
        details.addProperty("touchedTime", now);
        mState.redemptions.add(new BackendServer.CouponRedemption(device.applicationId, campaignId, contentId,
                serialId, serialNo, code, format, tillPassCode, now));
        return couponReply(device, serialNo);
    }

    private JsonObject couponReply(Device device, String serialNo) {
        final JsonObject reply = success();
        reply.add("basketItem", basketItem(device, serialNo));
        return reply;
    }

    /** A code valid for the barcode symbology, numbered by issue order. */
    static String couponCode(String format, String prefix, int number, long serialId) {
        final String p = prefix == null ? "" : prefix;
        if ("EAN_13".equals(format)) {
            return withCheckDigit(digits(p, number, 12));
        } else if ("EAN_8".equals(format)) {
            return withCheckDigit(digits(p, number, 7));
        } else if ("UPC_A".equals(format)) {
            return withCheckDigit(digits(p, number, 11));
        } else if ("CODE_39".equals(format)) {
            return (p + "-" + Long.toString(serialId, 36) + "-" + number).toUpperCase(Locale.US);
        } else if ("CODE_128".equals(format)) {
            return p + String.format(Locale.US, "%06d%04d", serialId % 1000000, number);
        }
        // QR_CODE, ALPHA_NUMERIC and anything else: readable text with a short check part.
        final String body = p + "-" + Long.toString(serialId, 36).toUpperCase(Locale.US) + "-" + number;
        return body + "-" + Integer.toString(Math.abs(body.hashCode()) % 1296, 36).toUpperCase(Locale.US);
    }

    private static String digits(String prefix, int number, int length) {
        final StringBuilder numeric = new StringBuilder();
        for (char c : prefix.toCharArray()) {
            if (Character.isDigit(c)) {
                numeric.append(c);
            }
        }
        final String n = String.valueOf(number);
        while (numeric.length() + n.length() < length) {
            numeric.append('0');
        }
        numeric.append(n);
        return numeric.substring(numeric.length() - length);
    }

    /** GS1 check digit (EAN-8, EAN-13, UPC-A): weights 3,1,3,... from the right. */
    static String withCheckDigit(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            final int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d * 3 : d;
        }
        return digits + ((10 - sum % 10) % 10);
    }

    // ---------------------------------------------------------------------------------------
    // Competitions

    JsonObject drawEntry(String applicationId, String campaignIdText, String contentIdText, Request r) {
        final Device device = mState.devices.get(applicationId);
        if (device == null) {
            return basketStatus("APPLICATION_ID_NOT_FOUND", "Unknown application id");
        }
        final Long campaignId = parseLong(campaignIdText);
        final Long contentId = parseLong(contentIdText);
        final JsonObject campaign = campaignId == null ? null : mData.campaignRecord(campaignId);
        if (campaign == null) {
            return basketStatus("CAMPAIGN_NOT_FOUND", "Unknown campaign " + campaignIdText);
        }
        final JsonObject owner = contentId == null ? null : mData.campaignOfContent(contentId);
        if (owner == null || owner.get("campaignId").getAsLong() != campaignId) {
            return basketStatus("CONTENT_NOT_FOUND", "Campaign " + campaignId + " has no content " + contentIdText);
        }
        final String type = BackendData.str(mData.contentRecord(contentId).getAsJsonObject("details"), "contentType");
        if (!"EMAIL_COMPETITION".equals(type) && !"LINK_COMPETITION".equals(type)) {
            return basketStatus("INVALID_FLOW_TYPE", "Content " + contentId + " is not a competition");
        }
        final String email = r.param("emailAddress");
        if (empty(email) || !EMAIL.matcher(email).matches()) {
            return basketStatus("INVALID_EMAIL_ADDRESS", "Not an e-mail address: " + email);
        }
        final String clientId = r.param("basketItemClientId");
        final JsonObject stored = clientId == null ? null : device.basket.get(clientId);
        if (stored == null || stored.get("contentId").getAsLong() != contentId) {
            return basketStatus("BASKET_ITEM_NOT_FOUND", "No basket item " + clientId + " for this competition");
        }
        if (!BackendData.isRunning(campaign, System.currentTimeMillis())) {
            return basketStatus("OUTSIDE_TIME_WINDOW", "The competition is closed");
        }
        for (BackendServer.CompetitionEntry entry : mState.entries) {
            if (entry.contentId == contentId && (entry.applicationId.equals(device.applicationId)
                    || entry.email.equalsIgnoreCase(email))) {
                return basketStatus("GAME_ALREADY_JOINED", "Already entered");
            }
        }
        final long now = System.currentTimeMillis();
        mState.entries.add(new BackendServer.CompetitionEntry(device.applicationId, campaignId, contentId, clientId,
                email.trim(), now));
        final JsonObject details = stored.getAsJsonObject("details");
        details.addProperty("consumed", true);
        details.addProperty("touchedTime", now);
        final JsonObject reply = success();
        final JsonArray items = new JsonArray();
        items.add(basketItem(device, clientId));
        reply.add("basketItems", items);
        reply.add("syncDetails", syncDetails(now));
        return reply;
    }

    private static JsonObject basketStatus(String code, String description) {
        final JsonObject reply = statusReply(code, description);
        reply.add("basketItems", new JsonArray());
        return reply;
    }

    // ---------------------------------------------------------------------------------------
    // Movies

    JsonObject movieFeed(Request r) {
        final Device device = mState.devices.get(r.param("applicationId"));
        final List<JsonObject> records = mData.movieRecords();
        final JsonArray movies = new JsonArray();
        for (JsonObject record : records) {
            final JsonObject movie = mData.movieJson(record);
            movie.addProperty("favorite", device != null && device.favourites.contains(BackendData.str(record, "movieId")));
            movies.add(movie);
        }
        final JsonObject reply = success();
        reply.add("movies", movies);
        reply.add("genres", mData.genres(records));
        return reply;
    }

    JsonObject movieContent(Request r) {
        final JsonObject record = mData.movieRecord(r.param("movieId"));
        if (record == null) {
            final JsonObject reply = statusReply("MOVIE_NOT_FOUND", "No movie " + r.param("movieId"));
            reply.add("movie", JsonNull.INSTANCE);
            return reply;
        }
        final JsonObject reply = success();
        reply.add("movie", mData.movieJson(record));
        return reply;
    }

    JsonObject showTimes(Request r) {
        final JsonObject movie = mData.movieRecord(r.param("movieId"));
        if (movie == null) {
            final JsonObject reply = statusReply("MOVIE_NOT_FOUND", "No movie " + r.param("movieId"));
            reply.add("cinemas", new JsonArray());
            return reply;
        }
        final Double lat = parseDouble(r.param("lat"));
        final Double lon = parseDouble(r.param("lon"));
        final String movieId = BackendData.str(movie, "movieId");
        final List<JsonObject> cinemas = new ArrayList<>();
        final SimpleDateFormat format = new SimpleDateFormat(BackendData.SHOW_TIME_PATTERN, Locale.US);
        for (JsonObject cinema : mData.cinemas()) {
            final List<BackendData.Show> shows = mData.shows(cinema, movieId);
            if (shows.isEmpty()) {
                continue;
            }
            final JsonArray times = new JsonArray();
            final JsonArray objects = new JsonArray();
            for (BackendData.Show show : shows) {
                times.add(format.format(new java.util.Date(show.time)));
                final JsonObject o = new JsonObject();
                o.addProperty("date", show.date);
                o.addProperty("showTimeId", show.showTimeId);
                objects.add(o);
            }
            final JsonObject c = new JsonObject();
            c.addProperty("name", BackendData.str(cinema, "name"));
            c.addProperty("lat", cinema.get("lat").getAsFloat());
            c.addProperty("lon", cinema.get("lon").getAsFloat());
            c.addProperty("webSite", BackendData.str(cinema, "webSite"));
            c.add("showTimes", times);
            c.add("showTimesObj", objects);
            if (lat != null && lon != null) {
                c.addProperty("distanceKm", BackendData.distanceKm(lat, lon,
                        cinema.get("lat").getAsDouble(), cinema.get("lon").getAsDouble()));
            }
            cinemas.add(c);
        }
        if (lat != null && lon != null) {
            Collections.sort(cinemas, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(a.get("distanceKm").getAsDouble(), b.get("distanceKm").getAsDouble());
                }
            });
        } else {
            Collections.sort(cinemas, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return BackendData.str(a, "name").compareTo(BackendData.str(b, "name"));
                }
            });
        }
        final JsonArray list = new JsonArray();
        for (JsonObject c : cinemas) {
            list.add(c);
        }
        final JsonObject reply = cinemas.isEmpty()
                ? statusReply("SHOWTIME_NOT_FOUND", "No show times for " + movieId) : success();
        reply.add("cinemas", list);
        return reply;
    }

    // ---------------------------------------------------------------------------------------

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Long parseLong(String s) {
        try {
            return s == null ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Double parseDouble(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long longOr(JsonObject o, String key, long fallback) {
        final JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return fallback;
        }
        try {
            return e.getAsLong();
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        final JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static void copy(JsonObject from, JsonObject to, String key) {
        final JsonElement e = from.get(key);
        if (e != null && !e.isJsonNull()) {
            to.add(key, e.deepCopy());
        }
    }
}
