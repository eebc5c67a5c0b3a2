package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server remembers between calls: devices (application ids) with their basket,
 * favourites and push token, registered players, coupon redemptions, competition entries, game
 * scores and issued Ulab tokens. All access goes through the server's lock.
 */
final class BackendState {

    /** One installation of the app, known by the application id it was issued. */
    static final class Device {
        final String applicationId;
        final String udid;
        final String gameGroupId;
        final String siteGroup;
        final String clientType;
        String playerEmail;
        String gender;
        String dob;
        String devicePN;
        String deviceKey;
        final Set<String> favourites = new LinkedHashSet<>();
        /** Basket items by client serial number, in the JSON shape the app reads. */
        final Map<String, JsonObject> basket = new LinkedHashMap<>();
        long lastSync;

        Device(String applicationId, String udid, String gameGroupId, String siteGroup, String clientType) {
            this.applicationId = applicationId;
            this.udid = udid;
            this.gameGroupId = gameGroupId;
            this.siteGroup = siteGroup;
            this.clientType = clientType;
        }
    }

    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, String> deviceByUdid = new LinkedHashMap<>();
    /** Players by lower-case account key (e-mail, or fb:/google: ids for social logins). */
    final Map<String, BackendServer.Player> players = new LinkedHashMap<>();
    final List<BackendServer.CouponRedemption> redemptions = new ArrayList<>();
    final Map<Long, Integer> couponsIssued = new LinkedHashMap<>();
    final List<BackendServer.CompetitionEntry> entries = new ArrayList<>();
    final List<BackendServer.GameScore> scores = new ArrayList<>();
    final Map<String, Long> ulabTokens = new LinkedHashMap<>();
    final List<String> sentMails = new ArrayList<>();
    /** Campaigns of the data files kept out of campaign updates until they are published. */
    final Set<Long> unpublished = new LinkedHashSet<>();
    long nextSerialId = 50001;
}
