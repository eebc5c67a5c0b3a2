package com.bellabex.android.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.bellabex.android.core.PreferenceManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Helper class for locale-based operations to be used in SDK.
 */
public final class LocaleUtils {

  /**
   * Process-wide switch: while true, getApplicationLocale replaces the detected locale with the
   * codes stored in preferences.
   */
  private static boolean useMockLocation = false;

  private LocaleUtils() {
  }

  public static void setUseMockLocation(boolean useMockLocation) {
    LocaleUtils.useMockLocation = useMockLocation;
  }

  /**
   * @return the current locale string to be used in Bellabex API calls
   */
  public static String getBellabexLocaleQueryParameter() {
    // Joins language and country with an underscore, e.g. "en" and "GB" give "en_GB"; an empty
    // country still leaves the trailing underscore, as in "en_".
    return getLanguageCode() + "_" + getCountryCode();
  }

  /**
   * @return the country code of the current default locale
   */
  private static String getCountryCode() {
    return Locale.getDefault().getCountry();
  }

  /**
   * @return the language code of the current default locale
   */
  private static String getLanguageCode() {
    return Locale.getDefault().getLanguage();
  }

  /**
   * @param context to use for retrieving locale.
   * @return the auto-detected user locale.
   */
  public static Locale getRealLocale(Context context) {
    // Only the country is detected; the language always comes from the default locale.
    return new Locale(Locale.getDefault().getLanguage(), getRealCountryCode(context));
  }

  /**
   * @return the auto-detected country code of the user.
   */
  private static String getRealCountryCode(Context context) {

    // Try to find the country code by querying the network operator
    TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    if (teleMgr != null) {

      // This is a lowercase ISO code such as "gb"; the Locale constructor uppercases the country,
      // so it matches the later fallbacks.
      final String code = teleMgr.getNetworkCountryIso();

      if (code != null && !code.isEmpty()) {
        return code;
      }
    }

    LocationManager locMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    // Both permissions must be granted, or location is skipped entirely and the default locale's
    // country is used.
    if (locMgr != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED
        &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {

      // Reads only a cached fix and requests no new one, so it is null if the network provider has
      // never reported a location.
      final Location location = locMgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

      if (location != null) {
        final String country = getCountryName(context, location.getLatitude(), location.getLongitude());

        if (country != null && !country.isEmpty()) {
          return country;
        }
      }
    }

    // Last resort, which can be an empty string.
    return Locale.getDefault().getCountry();
  }

  /**
   * Returns an ISO country code, not a name, or null when the geocoder fails or finds no address.
   */
  private static String getCountryName(Context context, double latitude, double longitude) {
    Geocoder gcd = new Geocoder(context, Locale.getDefault());
    List<Address> addresses;
    try {
      // It can block on network I/O; asking for one result is enough to read the country.
      addresses = gcd.getFromLocation(latitude, longitude, 1);
      if (addresses != null && !addresses.isEmpty()) {
        return addresses.get(0).getCountryCode();
      }
    } catch (IOException e) {
      // geocoder unavailable; fall back to null
    }
    return null;
  }

  public static Locale getApplicationLocale(Context context) {
    Locale locale = getRealLocale(context);
    PreferenceManager preferenceManager = new PreferenceManager(context);

    if (useMockLocation) {
      // Stored values default to the detected country and language, so a missing preference keeps
      // the detected part.
      String location = preferenceManager.getCountryCode(locale.getCountry());
      String language = preferenceManager.getLanguageCode(locale.getLanguage());

      locale = new Locale(language, location);
    }

    return locale;
  }
}
