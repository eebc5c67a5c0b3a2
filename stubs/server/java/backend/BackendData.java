/*
 * Loads six JSON resources when constructed, with each "${base}" placeholder replaced by the base
 * URL, and builds every reply by scanning those objects in turn. No lookup index is kept, so
 * finding a show rebuilds the show list of each cinema whose id prefixes the show id. Show lists
 * cover the days from a film's release, or from today if that is later, up to the configured day
 * count, at each programmed time, sorted by time. Pictures are drawn by PngWriter from two
 * configured colours and a size for each kind, and game bundles are packed by SevenZipWriter.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map.Entry;

/**
 * The server's fixed data (movies, cinemas, campaigns, scannable posters, pictures, pages), read
 * from the JSON files on the class path. Dates in the files are days relative to today, so the
 * feed always has films now showing, new this week and coming soon; they are turned into epoch
 * milliseconds (or show time strings) each time a reply is built.
 */
final class BackendData {

    static final long DAY = 24L * 60L * 60L * 1000L;
    static final String SHOW_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private final String mBase;
    private final JsonObject mMovies;
    private final JsonObject mCinemas;
    private final JsonObject mCampaigns;
    private final JsonObject mImages;
    private final JsonObject mScan;
    private final JsonObject mSettings;

    BackendData(String base) {
        mBase = base;
        mMovies = readJson("/movies.json");
        mCinemas = readJson("/cinemas.json");
        mCampaigns = readJson("/campaigns.json");
        mImages = readJson("/images.json");
        mScan = readJson("/scan.json");
        mSettings = readJson("/server.json");
    }

    String base() {
        return mBase;
    }

    JsonObject settings() {
        return mSettings;
    }

    // ---------------------------------------------------------------------------------------
    // Files

    static byte[] readResource(String path) {
        final InputStream in = BackendServer.class.getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }

    private JsonObject readJson(String path) {
        final byte[] bytes = readResource(path);
        if (bytes == null) {
            throw new IllegalStateException("Missing data file " + path + " on the class path");
        }
        try {
            final String text = new String(bytes, "UTF-8").replace("${base}", mBase);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Time

    /** Midnight of today plus the given number of days, local time. */
    static long dayStart(int days) {
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTimeInMillis();
    }

    // ---------------------------------------------------------------------------------------
    // Movies

    List<JsonObject> movieRecords() {
        final List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mMovies.getAsJsonArray("movies")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** By movie id or by provider id, as the app asks with either. */
    JsonObject movieRecord(String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject movie : movieRecords()) {
            if (id.equals(str(movie, "movieId")) || id.equals(str(movie, "providerId"))) {
                return movie;
            }
        }
        return null;
    }

    JsonArray genres(List<JsonObject> movies) {
        final JsonArray genres = new JsonArray();
        for (JsonElement e : mMovies.getAsJsonArray("genres")) {
            final JsonObject def = e.getAsJsonObject();
            int count = 0;
            for (JsonObject movie : movies) {
                for (JsonElement g : movie.getAsJsonArray("genres")) {
                    if (g.getAsString().equals(str(def, "title"))) {
                        count++;
                    }
                }
            }
            genres.add(genre(def, count));
        }
        return genres;
    }

    private JsonObject genre(JsonObject def, int count) {
        final JsonObject genre = new JsonObject();
        genre.addProperty("title", str(def, "title"));
        genre.addProperty("displayName", str(def, "displayName"));
        genre.addProperty("imageUrl", imageUrl(str(def, "image")));
        genre.addProperty("count", count);
        genre.addProperty("selected", def.has("selected") && def.get("selected").getAsBoolean());
        return genre;
    }

    private JsonObject genreDef(String title) {
        for (JsonElement e : mMovies.getAsJsonArray("genres")) {
            if (title.equals(str(e.getAsJsonObject(), "title"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    String imageUrl(String name) {
        return mBase + "/assets/images/" + name + ".png";
    }

    String trailerUrl(String movieId) {
        return mBase + "/assets/video/trailer-" + movieId + ".mp4";
    }

    /** Builds the Movie model JSON (movieId, details, casts, people, genres, trailers, sharing). */
    JsonObject movieJson(JsonObject record) {
        final String id = str(record, "movieId");
        final long date = dayStart(record.get("releaseInDays").getAsInt());
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);

        final JsonObject details = new JsonObject();
        details.addProperty("title", str(record, "title"));
        details.addProperty("movieProviderId", str(record, "providerId"));
        details.addProperty("movieDate", date);
        details.addProperty("movieYear", String.valueOf(cal.get(Calendar.YEAR)));
        details.addProperty("certificate", str(record, "certificate"));
        details.addProperty("certificateAge", record.get("certificateAge").getAsInt());
        details.addProperty("runTime", str(record, "runTime"));
        details.addProperty("advice", str(record, "advice"));
        details.addProperty("synopsis", str(record, "synopsis"));
        details.addProperty("shortSynopsis", str(record, "shortSynopsis"));
        details.addProperty("posterImageUrl", imageUrl("poster-" + id));
        details.addProperty("movieDetailsImage", imageUrl("details-" + id));

        final JsonArray casts = new JsonArray();
        final StringBuilder actors = new StringBuilder();
        int castIndex = 0;
        for (JsonElement e : record.getAsJsonArray("cast")) {
            final JsonObject member = e.getAsJsonObject();
            final JsonObject cast = new JsonObject();
            cast.addProperty("id", id + "-c" + (++castIndex));
            cast.addProperty("castName", str(member, "name"));
            cast.addProperty("character", str(member, "character"));
            cast.addProperty("roleName", "Actor");
            casts.add(cast);
            if (actors.length() > 0) {
                actors.append(", ");
            }
            actors.append(str(member, "name"));
        }
        for (String director : str(record, "directors").split(", ")) {
            final JsonObject cast = new JsonObject();
            cast.addProperty("id", id + "-c" + (++castIndex));
            cast.addProperty("castName", director);
            cast.addProperty("roleName", "Director");
            casts.add(cast);
        }
        final JsonObject people = new JsonObject();
        people.addProperty("actors", actors.toString());
        people.addProperty("directors", str(record, "directors"));
        people.addProperty("writers", str(record, "writers"));
        people.addProperty("producers", str(record, "producers"));

        final JsonArray genres = new JsonArray();
        for (JsonElement g : record.getAsJsonArray("genres")) {
            final JsonObject def = genreDef(g.getAsString());
            if (def != null) {
                genres.add(genre(def, 1));
            }
        }

        final JsonObject trailerRecord = record.getAsJsonObject("trailer");
        final JsonObject trailerDetails = new JsonObject();
        trailerDetails.addProperty("assetUrl", trailerUrl(id));
        trailerDetails.addProperty("mediaTitle", str(trailerRecord, "title"));
        trailerDetails.addProperty("runTime", str(trailerRecord, "runTime"));
        trailerDetails.addProperty("certificate", str(record, "certificate"));
        trailerDetails.addProperty("certificateAge", record.get("certificateAge").getAsInt());
        trailerDetails.addProperty("trailerImage", imageUrl("trailer-" + id));
        trailerDetails.addProperty("selected", true);
        final JsonObject trailer = new JsonObject();
        trailer.addProperty("id", "t-" + id);
        trailer.addProperty("assetId", "trailer-" + id);
        trailer.add("details", trailerDetails);
        final JsonArray trailers = new JsonArray();
        trailers.add(trailer);

        final String title = str(record, "title");
        final String link = mBase + "/pages/movie-" + id + ".html";
        final JsonObject sharing = new JsonObject();
        sharing.addProperty("sharable", true);
        final JsonObject facebook = new JsonObject();
        facebook.addProperty("fbSharable", true);
        facebook.addProperty("fbName", title);
        facebook.addProperty("fbCaption", title);
        facebook.addProperty("fbDescription", str(record, "shortSynopsis"));
        facebook.addProperty("fbImage", imageUrl("poster-" + id));
        facebook.addProperty("fbLink", link);
        sharing.add("facebookShareable", facebook);
        final JsonObject twitter = new JsonObject();
        twitter.addProperty("twSharable", true);
        twitter.addProperty("twMessage", "Watching " + title + " " + link);
        sharing.add("twitterShareable", twitter);
        final JsonObject weChat = new JsonObject();
        weChat.addProperty("wechatSharable", false);
        sharing.add("weChatShareable", weChat);
        final JsonObject weibo = new JsonObject();
        weibo.addProperty("weiboSharable", false);
        sharing.add("weiboShareable", weibo);
        final JsonObject byDefault = new JsonObject();
        byDefault.addProperty("defaultSharingTitle", title);
        byDefault.addProperty("defaultSharingDesc", str(record, "shortSynopsis"));
        byDefault.addProperty("defaultSharingImage", imageUrl("poster-" + id));
        byDefault.addProperty("defaultSharingLink", link);
        sharing.add("defaultSharing", byDefault);

        final JsonObject movie = new JsonObject();
        movie.addProperty("movieId", id);
        movie.add("details", details);
        movie.add("casts", casts);
        movie.add("people", people);
        movie.add("genres", genres);
        movie.add("trailers", trailers);
        movie.add("features", new JsonArray());
        movie.add("sharing", sharing);
        return movie;
    }

    /** A small HTML page about a film, the link that sharing and scan results point at. */
    String moviePage(String id) {
        final JsonObject record = movieRecord(id);
        if (record == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(str(record, "title"))
                + "</title></head><body><h1>" + html(str(record, "title")) + "</h1><p>"
                + html(str(record, "synopsis")) + "</p><p>Certificate " + html(str(record, "certificate"))
                + ", " + html(str(record, "runTime")) + " minutes.</p></body></html>";
    }

    // ---------------------------------------------------------------------------------------
    // Cinemas and show times

    List<JsonObject> cinemas() {
        final List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mCinemas.getAsJsonArray("cinemas")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    JsonObject cinema(String cinemaId) {
        for (JsonObject cinema : cinemas()) {
            if (cinemaId.equals(str(cinema, "cinemaId"))) {
                return cinema;
            }
        }
        return null;
    }

    /** One show: where, what, when; its id is cinema-movie-yyyyMMdd-HHmm. */
    static final class Show {
        final String showTimeId;
        final String cinemaId;
        final String movieId;
        final long time;
        final String date;

        Show(String showTimeId, String cinemaId, String movieId, long time, String date) {
            this.showTimeId = showTimeId;
            this.cinemaId = cinemaId;
            this.movieId = movieId;
            this.time = time;
            this.date = date;
        }
    }

    /** The shows of one cinema for one movie over the coming days, none before its release. */
    List<Show> shows(JsonObject cinema, String movieId) {
        final List<Show> shows = new ArrayList<>();
        final JsonObject movie = movieRecord(movieId);
        if (movie == null) {
            return shows;
        }
        final int days = mCinemas.get("days").getAsInt();
        final int release = movie.get("releaseInDays").getAsInt();
        final SimpleDateFormat dateFormat = new SimpleDateFormat(SHOW_TIME_PATTERN, Locale.US);
        final SimpleDateFormat idFormat = new SimpleDateFormat("yyyyMMdd-HHmm", Locale.US);
        for (JsonElement e : cinema.getAsJsonArray("program")) {
            final JsonObject entry = e.getAsJsonObject();
            if (!str(movie, "movieId").equals(str(entry, "movieId"))) {
                continue;
            }
            for (int day = Math.max(0, release); day < days; day++) {
                for (JsonElement t : entry.getAsJsonArray("times")) {
                    final String[] hm = t.getAsString().split(":");
                    final Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(dayStart(day));
                    cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
                    cal.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
                    final long time = cal.getTimeInMillis();
                    final String id = str(cinema, "cinemaId") + "-" + str(movie, "movieId") + "-"
                            + idFormat.format(cal.getTime());
                    shows.add(new Show(id, str(cinema, "cinemaId"), str(movie, "movieId"), time,
                            dateFormat.format(cal.getTime())));
                }
            }
        }
        Collections.sort(shows, new java.util.Comparator<Show>() {
            @Override
            public int compare(Show a, Show b) {
                return a.time < b.time ? -1 : (a.time == b.time ? 0 : 1);
            }
        });
        return shows;
    }

    /** Finds a show by its id among all cinemas. */
    Show show(String showTimeId) {
        if (showTimeId == null) {
            return null;
        }
        for (JsonObject cinema : cinemas()) {
            if (!showTimeId.startsWith(str(cinema, "cinemaId") + "-")) {
                continue;
            }
            for (JsonElement e : cinema.getAsJsonArray("program")) {
                for (Show show : shows(cinema, str(e.getAsJsonObject(), "movieId"))) {
                    if (show.showTimeId.equals(showTimeId)) {
                        return show;
                    }
                }
            }
        }
        return null;
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        final double r = 6371.0;
        final double dLat = Math.toRadians(lat2 - lat1);
        final double dLon = Math.toRadians(lon2 - lon1);
        final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    // ---------------------------------------------------------------------------------------
    // Campaigns

    List<JsonObject> campaignRecords() {
        final List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mCampaigns.getAsJsonArray("campaigns")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    JsonObject campaignRecord(long campaignId) {
        for (JsonObject campaign : campaignRecords()) {
            if (campaign.get("campaignId").getAsLong() == campaignId) {
                return campaign;
            }
        }
        return null;
    }

    /** The campaign that holds a content, or null. */
    JsonObject campaignOfContent(long contentId) {
        for (JsonObject campaign : campaignRecords()) {
            for (JsonElement e : campaign.getAsJsonArray("contents")) {
                if (e.getAsJsonObject().get("contentId").getAsLong() == contentId) {
                    return campaign;
                }
            }
        }
        return null;
    }

    JsonObject contentRecord(long contentId) {
        final JsonObject campaign = campaignOfContent(contentId);
        if (campaign == null) {
            return null;
        }
        for (JsonElement e : campaign.getAsJsonArray("contents")) {
            if (e.getAsJsonObject().get("contentId").getAsLong() == contentId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Coupon stock settings for a content, or null when it is no coupon. */
    JsonObject couponSettings(long contentId) {
        for (JsonElement e : mCampaigns.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("contentId").getAsLong() == contentId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean isRunning(JsonObject campaignRecord, long now) {
        final JsonObject d = campaignRecord.getAsJsonObject("details");
        return dayStart(d.get("startInDays").getAsInt()) <= now && dayStart(d.get("endInDays").getAsInt()) > now;
    }

    /** Builds the Campaign model JSON with absolute dates and every field the app unboxes. */
    JsonObject campaignJson(JsonObject record, String locale) {
        final long id = record.get("campaignId").getAsLong();
        final JsonObject source = record.getAsJsonObject("details");
        final JsonObject details = new JsonObject();
        for (Entry<String, JsonElement> e : source.entrySet()) {
            if (!e.getKey().endsWith("InDays")) {
                details.add(e.getKey(), e.getValue());
            }
        }
        final long start = dayStart(source.get("startInDays").getAsInt());
        final long end = dayStart(source.get("endInDays").getAsInt());
        details.addProperty("startDate", start);
        details.addProperty("endDate", end);
        details.addProperty("promoStartDate", source.has("promoStartInDays")
                ? dayStart(source.get("promoStartInDays").getAsInt()) : start);
        details.addProperty("promoEndDate", source.has("promoEndInDays")
                ? dayStart(source.get("promoEndInDays").getAsInt()) : end);
        details.addProperty("lastModifiedDate", String.valueOf(start));
        details.addProperty("defaultLocale", locale);
        details.addProperty("clientType", "ANDROID");
        details.addProperty("organisationCode", "BELLABEX");
        details.addProperty("reqMinFeatureVersion", 1);
        details.addProperty("flexibleLayout", false);
        if (!details.has("haspromo")) {
            details.addProperty("haspromo", false);
        }

        final JsonArray contents = new JsonArray();
        for (JsonElement e : record.getAsJsonArray("contents")) {
            contents.add(contentJson(e.getAsJsonObject(), start, end));
        }

        final JsonArray triggers = new JsonArray();
        if (record.has("triggers")) {
            for (JsonElement e : record.getAsJsonArray("triggers")) {
                triggers.add(e.deepCopy());
            }
        }

        final JsonObject campaign = new JsonObject();
        campaign.addProperty("campaignId", id);
        campaign.add("details", details);
        campaign.add("contents", contents);
        campaign.add("triggers", triggers);
        campaign.add("cities", new JsonArray());
        campaign.add("configurations", new JsonArray());
        return campaign;
    }

    /** Content model JSON: the record's fields plus defaults for the ones the app unboxes. */
    JsonObject contentJson(JsonObject record, long start, long end) {
        final long contentId = record.get("contentId").getAsLong();
        final JsonObject details = record.getAsJsonObject("details").deepCopy();
        final String title = str(details, "title");
        final String description = str(details, "description");
        final String data = str(details, "contentData");
        final String link = data != null && data.startsWith("http") ? data : mBase + "/pages/summer.html";
        setDefault(details, "contentSetId", "cs-" + contentId);
        setDefault(details, "contentSet", "cs-" + contentId);
        setDefault(details, "unlockAfterInMin", 0);
        setDefault(details, "startDate", start);
        setDefault(details, "endDate", end);
        setDefault(details, "registrationRequired", false);
        setDefault(details, "firstNameRequired", false);
        setDefault(details, "lastNameRequired", false);
        setDefault(details, "redemptionRequired", false);
        setDefault(details, "addGoodiesToBag", true);
        setDefault(details, "allowMultiple", false);
        setDefault(details, "setCalendarReminder", false);
        setDefault(details, "timeSynced", false);
        setDefault(details, "contentOrdering", 0);
        setDefault(details, "contentSequenceNumber", 0);
        setDefault(details, "notificationDelay", 0);
        setDefault(details, "notificationMessage", title);
        setDefault(details, "genderGroup", "ALL");
        setDefault(details, "uniqueBy", "PER_USER");
        setDefault(details, "goodiesBagTitle", title);
        setDefault(details, "sharable", true);
        setDefault(details, "fbSharable", true);
        setDefault(details, "fbName", title);
        setDefault(details, "fbCaption", title);
        setDefault(details, "fbDescription", description);
        setDefault(details, "fbLink", link);
        setDefault(details, "twSharable", true);
        setDefault(details, "twMessage", title);
        setDefault(details, "wechatSharable", false);
        setDefault(details, "weiboSharable", false);
        setDefault(details, "defaultSharingTitle", title);
        setDefault(details, "defaultSharingDesc", description);
        setDefault(details, "defaultSharingLink", link);
        final JsonObject gps = new JsonObject();
        gps.addProperty("locationSpecific", false);
        final JsonObject content = new JsonObject();
        content.addProperty("contentId", contentId);
        content.add("details", details);
        content.add("gps", gps);
        return content;
    }

    /** A content as the basket shows it, with the campaign's dates. */
    JsonObject contentJson(long contentId) {
        final JsonObject campaign = campaignOfContent(contentId);
        final JsonObject record = contentRecord(contentId);
        if (campaign == null || record == null) {
            return null;
        }
        final JsonObject d = campaign.getAsJsonObject("details");
        return contentJson(record, dayStart(d.get("startInDays").getAsInt()), dayStart(d.get("endInDays").getAsInt()));
    }

    private static void setDefault(JsonObject o, String key, Object value) {
        if (o.has(key)) {
            return;
        }
        if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else {
            o.addProperty(key, (String) value);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Audio trigger metadata

    /** One entry per film with a trailer fingerprint, matching the campaigns' audio cue ids. */
    JsonArray nortarenMetaData() {
        final JsonArray list = new JsonArray();
        int index = 0;
        for (JsonObject movie : movieRecords()) {
            final String id = str(movie, "movieId");
            final String cue = "cue-" + id;
            final JsonObject meta = new JsonObject();
            meta.addProperty("nortarenId", ++index);
            meta.addProperty("trailerFeatureId", Integer.parseInt(id));
            meta.addProperty("triggerCueId", cue);
            meta.addProperty("fingerPrintId", "0x" + Integer.toHexString(Integer.parseInt(id)).toUpperCase());
            meta.addProperty("fpDownloadUrl", mBase + "/nortaren/downloadFingerPrint?id=" + cue);
            meta.addProperty("triggerType", "AUDIOCUE_NORTAREN");
            meta.addProperty("mediaTitle", str(movie.getAsJsonObject("trailer"), "title"));
            meta.addProperty("movieId", id);
            meta.addProperty("imageUrl", imageUrl("poster-" + id));
            meta.addProperty("trailerUrl", trailerUrl(id));
            list.add(meta);
        }
        return list;
    }

    boolean isKnownCue(String cue) {
        return cue != null && cue.startsWith("cue-") && movieRecord(cue.substring(4)) != null;
    }

    // ---------------------------------------------------------------------------------------
    // Pictures, scans, games

    /** PNG bytes for a named picture in images.json, or null. */
    byte[] image(String name) {
        final JsonObject images = mImages.getAsJsonObject("images");
        if (!images.has(name)) {
            return null;
        }
        final JsonArray colors = images.getAsJsonArray(name);
        final String kind = name.substring(0, name.indexOf('-'));
        final JsonArray size = mImages.getAsJsonObject("sizes").getAsJsonArray(kind);
        return PngWriter.draw(size.get(0).getAsInt(), size.get(1).getAsInt(),
                PngWriter.parseColor(colors.get(0).getAsString()), PngWriter.parseColor(colors.get(1).getAsString()));
    }

    List<JsonObject> scanItems() {
        final List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mScan.getAsJsonArray("items")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The 7z bundle of a game named in server.json, built from its data files. */
    byte[] gameArchive(String name) {
        final JsonObject games = mSettings.getAsJsonObject("games");
        if (!games.has(name)) {
            return null;
        }
        final JsonObject game = games.getAsJsonObject(name);
        final SevenZipWriter writer = new SevenZipWriter();
        for (JsonElement f : game.getAsJsonArray("files")) {
            final byte[] bytes = readResource("/" + str(game, "folder") + "/" + f.getAsString());
            if (bytes == null) {
                throw new IllegalStateException("Missing game file " + f.getAsString());
            }
            writer.add(f.getAsString(), bytes);
        }
        return writer.toByteArray();
    }

    // ---------------------------------------------------------------------------------------

    static String str(JsonObject o, String key) {
        final JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
