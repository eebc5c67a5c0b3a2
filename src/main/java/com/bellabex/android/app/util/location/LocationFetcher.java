/*
 * Resolves one current location for the app. In development builds, a valid mock location from
 * debug preferences takes precedence. Otherwise the Play Services provider and then the device
 * provider are queried, and the raw fix is cached in a field until a caller asks for a reset.
 * Every result is converted to the app's own location model, and a missing fix or one at exactly
 * zero-zero becomes the model's invalid value.
 */
package com.bellabex.android.app.util.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.bellabex.android.app.BuildConfig;
import com.bellabex.android.app.optional.prefs.DebugPrefsImpl;
import com.bellabex.android.app.ui.core.common.notifications.inapp.BellabexToast;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.app.util.BellabexTextUtils;
import com.bellabex.android.app.util.DebugPrefs;
import com.bellabex.android.app.util.date.UtcDateFormatter;
import com.bellabex.android.app.util.location.model.LocationImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationFetcher {

    /**
     * Formats fix times as UTC ISO-8601 timestamps, used only in debug output.
     */
    private static final UtcDateFormatter TIME_FORMATTER =
            new UtcDateFormatter("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);

    private final Context context;
    private final List<LocationProvider> providers;
    private final DebugPrefs debugPrefs;
    /**
     * Raw fix cached across calls. It is null when it has not been fetched yet or was cleared, and
     * a fetch that finds nothing leaves it null, so the next call queries again.
     */
    private Location location = null;

    public LocationFetcher(Context context) {
        this.context = context.getApplicationContext();
        this.providers = new ArrayList<>();
        // Order matters: providers are queried in list order, and a later non-null result replaces
        // an earlier one.
        this.providers.add(new PlayServicesLocationProvider(this.context));
        this.providers.add(new DeviceLocationProvider(this.context));
        this.debugPrefs = new DebugPrefsImpl(this.context);
        if (BuildConfig.DEV_MODE) {
            for (LocationProvider prov : providers) {
                final String msg = String.format("Provider '%s'. available=%s, ready'%s'",
                        prov.getName(), prov.isAvailable(), prov.isReady());
                AppLog.d("LOCATION: " + msg);
            }
        }
    }

    public com.bellabex.android.app.util.location.model.Location getLatestLocation(boolean resetCache) {
        AppLog.d("LOCATION: Getting location.");
        // The mock is honoured only in development builds, and only when the stored mock reports
        // itself valid.
        if (BuildConfig.DEV_MODE && debugPrefs.getMockLocation().isValid()) {
            final com.bellabex.android.app.util.location.model.Location mock = debugPrefs.getMockLocation();
            String msg = "LOCATION: USING MOCK LOCATION: " + mock;
            BellabexToast.show(context, msg);
            AppLog.w(msg);
            return mock;
        }
        if (resetCache) {
            AppLog.d("LOCATION: Cleared cache");
            location = null;
        }
        if (location == null) {
            // The loop does not stop at the first hit, so when both providers return a fix, the
            // device provider's result is the one kept.
            for (LocationProvider provider : providers) {
                if (provider.isAvailable() && provider.isReady()) {
                    final Location tmp = provider.getLocation();
                    if (tmp != null) {
                        location = tmp;
                        if (BuildConfig.DEV_MODE) {
                            AppLog.d("LOCATION: Obtained location via " + provider.getName());
                            AppLog.d("LOCATION: Info " + getLocationDebugString(location));
                        }
                    }
                }
            }
        }
        if (location == null) {
            AppLog.w("LOCATION: Failed to get location");
        }
        // A cached fix is returned however old it is; only resetCache forces a new query.
        return sanitise(this.location);
    }

    public com.bellabex.android.app.util.location.model.Location getLatestLocation() {
        return getLatestLocation(false);
    }

    private static String getLocationDebugString(Location loc) {
        if (loc == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("Location[");
        builder.append(loc.getProvider());
        builder.append(String.format(" %.6f,%.6f", loc.getLatitude(), loc.getLongitude()));
        if (loc.hasAccuracy()) {
            builder.append(String.format(" acc=%.0f", loc.getAccuracy()));
        } else {
            builder.append(" acc=???");
        }
        // A time of 0 is treated as unknown, so no timestamp or age is printed.
        if (loc.getTime() == 0) {
            builder.append(" t=?!? diff=?!?");
        } else {
            builder.append(" t="+ TIME_FORMATTER.format(new Date(loc.getTime())));
            builder.append(" diff=" + BellabexTextUtils.getHumanReadableTime(
                    System.currentTimeMillis() - loc.getTime()));
        }
        Bundle bundle = loc.getExtras();
        if (bundle != null) {
            builder.append(" {").append(bundle).append('}');
        }
        builder.append(']');
        return builder.toString();
    }

    private static com.bellabex.android.app.util.location.model.Location sanitise(Location location) {
        if (location == null) {
            return LocationImpl.getInvalid();
        }
        // A fix at exactly 0,0 is treated as bogus rather than as a real position.
        if (location.getLatitude() == 0 && location.getLongitude() == 0) {
            return LocationImpl.getInvalid();
        }
        return wrap(location);
    }

    private static com.bellabex.android.app.util.location.model.Location wrap(Location location) {
        return new LocationImpl(location.getLatitude(), location.getLongitude(), location.getTime(),
                location.getAccuracy());
    }
}
