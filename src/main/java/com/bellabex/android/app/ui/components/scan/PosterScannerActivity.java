package com.bellabex.android.app.ui.components.scan;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bellabex.android.app.R;
import com.bellabex.android.app.data.api.ulab.UlabApi;
import com.bellabex.android.app.data.api.ulab.UlabApiFactory;
import com.bellabex.android.app.data.api.ulab.models.OAuth2Request;
import com.bellabex.android.app.data.api.ulab.models.OAuth2Response;
import com.bellabex.android.app.data.api.ulab.models.SearchRequest;
import com.bellabex.android.app.data.api.ulab.models.SearchResponse;
import com.bellabex.android.app.ui.components.legal.WebActivity;
import com.bellabex.android.app.ui.core.common.activity.orientation.ActivityOrientationManager;
import com.bellabex.android.app.ui.core.common.notifications.inapp.BellabexToast;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcherImpl;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.app.util.PermissionsUtils;
import com.bellabex.android.app.util.error.CrashlyticsLogKeyController;
import com.bellabex.android.app.util.location.LocationFetcher;
import com.bellabex.android.app.util.location.model.Location;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.movies.CiniKitMovieService;
import com.bellabex.android.core.utils.LocaleUtils;
import com.bellabex.android.ui.model.BasketDisplayableItem;
import com.daltenix.DalteNixActivity;
import com.daltenix.DalteNixCloudRecognition;
import com.daltenix.DalteNixError;
import com.daltenix.DalteNixResult;
import com.daltenix.CraftARSDK;
import com.daltenix.DalteNixSearchResponseHandler;
import com.daltenix.ImageRecognition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Full-screen poster scanner. DalteNix cloud recognition matches camera frames and each match maps
 * to a campaign UUID, which is looked up through the Ulab API. The result opens movie details or a
 * web page, and a campaign item is also returned to the caller.
 */
public class PosterScannerActivity extends DalteNixActivity implements DalteNixSearchResponseHandler, ImageRecognition.SetCollectionListener {

  /**
   * Set only at the end of initImageRecognitionSDK. Until then startFinding does nothing.
   */
  private boolean isSDKSetup;
  /**
   * Lets start and stop act only on a real state change, so the finder and the animation are never
   * toggled twice.
   */
  private boolean isFinderRunning;
  /**
   * True while a match is being resolved. Later searchResults batches are ignored until
   * restartScan or startFinding clears it.
   */
  private boolean isResultProcessed;
  private ObjectAnimator scannerAnimator;
  private View scannerAnimationView;

  CraftARSDK mCraftARSDK;
  DalteNixCloudRecognition mCloudIR;
  private CiniKitMovieService mMovieService;

  @Override
  public void onCameraOpenFailed() {

  }

  @Override
  public void onPreviewStarted(int width, int height) {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Requested before super.onCreate so it is in place before any content is set. Android rejects
    // window features requested after content exists.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    CrashlyticsLogKeyController.onCreate(this);
    new ActivityOrientationManager(this).setOrientation();

    mMovieService = (CiniKitMovieService) BellabexSdk.getService(Service.MOVIE_FEED);
  }

  @Override
  public void onPostCreate() {
    // The SDK must be initialised before the views are looked up, and scanning waits for
    // permissions.
    setContentView(R.layout.activity_camera);
    initImageRecognitionSDK();
    scannerAnimationView = findViewById(R.id.scanner_view);

    PermissionsUtils.IPermissionListener permissionListener = new PermissionsUtils.IPermissionListener() {
      @Override
      public void onPermissionGranted() {
        startFinding();
      }
    };

    // The request code is checked in onRequestPermissionsResult. Scanning starts from the listener
    // or from that result, never before permission.
    PermissionsUtils.checkPermissions(this, permissionListener, PermissionsUtils.SCANNER_REQUIRED_PERMISSIONS,
        PermissionsUtils.CHECK_SCANNER_REQUIRED_PERMISSION_REQ_CODE);
  }

  @Override
  public void searchResults(ArrayList<DalteNixResult> results, long searchTimeMillis, int requestCode) {
    // Empty batches are ignored and the finder keeps running.
    if (results.size() > 0) {
      if (!isResultProcessed) {
        // Logged for every non-empty batch while unprocessed, even when no campaign matches the
        // locale.
        logCampaignScan();

        final String uuid = findCampaignByLocale(results);

        if (uuid != null) {
          // Set before the network calls so repeated callbacks cannot start a second lookup. Both
          // failure paths clear it through restartScan.
          isResultProcessed = true;

          stopFinding();

          final UlabApi api = UlabApiFactory.getApi();
          LocationFetcher locationFetcher = new LocationFetcher(this);
          final Location userLocation = locationFetcher.getLatestLocation();

          //Obtain token and after success perform a search
          api.oauth2(new OAuth2Request(), new Callback<OAuth2Response>() {
            @Override
            public void success(final OAuth2Response oAuth2Response, Response response) {
              // ANDROID_ID is sent as the device identifier in the search request.
              String phoneUUID = Settings.Secure.getString(PosterScannerActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
              //generate a searchRequest
              api.search(new SearchRequest(uuid, phoneUUID, userLocation.getLatitude(), userLocation.getLongitude()), "Bearer " + oAuth2Response.getAccessToken(), new Callback<SearchResponse>() {

                @Override
                public void success(SearchResponse searchResponse, Response response) {
                  returnResultIfValid(searchResponse);
                }

                @Override
                public void failure(RetrofitError error) {
                  // Any failure silently resumes scanning.
                  restartScan();
                }
              });
            }

            @Override
            public void failure(RetrofitError error) {
              restartScan();
            }
          });
        }
      }
    }
  }

  public void restartScan() {
    isResultProcessed = false;
    startFinding();
  }

  /**
   * For multiple results, or a result tagged with a locale, picks the one with our current locale,
   * falling back to the one tagged [ALL], and returns its UUID.
   * For a single untagged result returns its uuid.
   */
  private String findCampaignByLocale(List<DalteNixResult> results) {
    String uuid;
    // Locale matching applies to several results, or to a single one tagged with "[". For example,
    // with an application locale in the UK, "Poster [GBR]" wins over "Poster [ALL]". Under a US
    // locale, "Poster [FRA]" alone yields null.
    if (results.size() != 1 || results.get(0).getItem().getItemName().contains("[")) {
      Locale locale = LocaleUtils.getApplicationLocale(this);
      // Three-letter country tag, e.g. "[GBR]" for a UK locale.
      String currentCode = "[" + locale.getISO3Country() + "]";
      for (DalteNixResult result : results) {
        if (result.getItem().getItemName().contains(currentCode)) {
          uuid = getUuid(result);
          return uuid;
        }
      }

      for (DalteNixResult result : results) {
        if (result.getItem().getItemName().contains("[ALL]")) {
          uuid = getUuid(result);
          return uuid;
        }
      }
      // Null makes searchResults skip the batch and keep scanning.
      return null;
    } else {
      uuid = getUuid(results.get(0));
      return uuid;
    }
  }

  @Nullable
  private String getUuid(DalteNixResult result) {
    String uuid = null;
    try {
      // The UUID is the first entry of the item's "images" JSON array. A JSONException yields
      // null, which the caller treats as no match.
      uuid = result.getItem().getJson()
              .getJSONArray("images").getString(0);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return uuid;
  }

  private void returnResultIfValid(SearchResponse response) {
    ArrayList<BasketDisplayableItem> results = new ArrayList<>(response.getItems());

    //If success
    if (!results.isEmpty()) {
      //modify movie results with proper URL
      BasketDisplayableItem item = results.get(0).getItemWithCustomisedUrlBasingOnDistance();

      //item needs to have all locales removed from the title at this point
      item.setCampaignTitle(removeLanguagePrefix(item.getCampaignTitle()));

      // Both steps run. A campaign URL sets the result and calls finish() before the movie screen
      // or web page is opened.
      resolveItemCampaignIfExists(item);
      showMovieDetails(item);
    } else {
      restartScan();
    }
  }

  private void resolveItemCampaignIfExists(BasketDisplayableItem item) {
    if (item.getCampaignUrl() != null) {
      passCampaignInfoToParentActivity(item);
    }
  }

  private void showMovieDetails(BasketDisplayableItem itemUuid) {
    if (itemUuid.getMovieProviderId() != null) {
      showMovieActivityIfMovieAvailable(itemUuid.getMovieProviderId());
    } else {
      showMovieInWeb(itemUuid);
    }
  }

  private void showMovieInWeb(BasketDisplayableItem itemUuid) {
    String webpageTitle = itemUuid.getTitle();
    String itemUrl = itemUuid.getItemUrl();
    Intent intent = WebActivity.getInstance(this, webpageTitle, itemUrl);
    startActivity(intent);
  }

  private void showMovieActivityIfMovieAvailable(String movieProviderId) {
    mMovieService.getMovieForId(movieProviderId, true, new CiniKitObjectCallback<Movie>() {
      @Override
      public void onSuccess(BellabexDeliverable<Movie> deliver) {
        IntentDispatcherImpl intentDispatcher = new IntentDispatcherImpl(PosterScannerActivity.this);
        intentDispatcher.openMovieDetailsActivity(null, deliver.getContent());
      }

      @Override
      public void onFailure(BellabexError error) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (!isFinishing()) {
              restartScan();
            }
          }
        });
      }
    });
  }

  private void passCampaignInfoToParentActivity(BasketDisplayableItem basketDisplayableItem) {
    Intent resultIntent = new Intent();
    resultIntent.putExtra("search_results",
            new ArrayList<>(Arrays.asList(basketDisplayableItem)));
    setResult(Activity.RESULT_OK, resultIntent);
    finish();
  }

  private String removeLanguagePrefix(String s) {
    // Strips "[ALL]" and the tag for the application locale's country, e.g. "Film [GBR]" becomes
    // "Film" when the application country is the UK. Other tags stay.
    return s.replace("[ALL]", "").replace("[" + LocaleUtils.getApplicationLocale(this).getISO3Country() + "]", "").trim();
  }

  private void startFinding() {
    // No-op before SDK setup or while already running. It also clears isResultProcessed.
    if (isSDKSetup && !isFinderRunning) {
      isFinderRunning = true;
      isResultProcessed = false;
      mCraftARSDK.startFinder();
      startScannerAnimation();
    }
  }

  private void stopFinding() {
    if (isFinderRunning) {
      isFinderRunning = false;
      mCraftARSDK.stopFinder();
      stopScannerAnimation();
    }
  }

  @Override
  public void collectionReady() {

  }

  @Override
  public void setCollectionFailed(DalteNixError dalteNixError) {

  }

  @Override
  public void searchFailed(DalteNixError dalteNixError, int requestCode) {
    AppLog.e("Search failed(" + dalteNixError.getErrorCode() + "):" + dalteNixError.getErrorMessage());
  }

  @Override
  public void onPause() {
    super.onPause();
    CrashlyticsLogKeyController.onPause(this);
    stopFinding();
  }

  @Override
  public void onResume() {
    super.onResume();
    CrashlyticsLogKeyController.onResume(this);
    // Re-attaches the capture and the handler that onDestroy detaches.
    mCraftARSDK.startCapture(this);
    mCloudIR.setDalteNixSearchResponseHandler(this);
    startFinding();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The SDK objects come from Instance() singletons. Clearing the capture target and the handler
    // stops them holding this destroyed activity.
    mCraftARSDK.startCapture(null);
    mCloudIR.setDalteNixSearchResponseHandler(null);
  }

  public static final String COLLECTION_TOKEN = "YOUR_DALTENIX_COLLECTION_TOKEN";

  private void initImageRecognitionSDK() {
    // Get the Daltenix SDK instance
    mCraftARSDK = CraftARSDK.Instance();

    // Always initialize the SDK with the application context, this way you prevent memory leaks.
    mCraftARSDK.init(getApplicationContext());

    // Tell the SDK that we want to capture using this activity's camera.
    mCraftARSDK.startCapture(this);

    // Get the DalteNix CloudIR instance
    mCloudIR = DalteNixCloudRecognition.Instance();

    // This activity handles the search callbacks
    mCloudIR.setDalteNixSearchResponseHandler(this);

    // Set the image recognition collection
    mCloudIR.setCollection(COLLECTION_TOKEN, this);

    // Tell the SDK to use the CloudIR's search controller
    mCraftARSDK.setSearchController(mCloudIR.getSearchController());

    // Set last so startFinding only proceeds once every SDK call above has run.
    isSDKSetup = true;
  }

  private void startScannerAnimation() {
    //Find HUD parent view of the camera and the scanner views
    final View hudContainer = findViewById(R.id.camera_root_view);
    //Show the scanner line
    scannerAnimationView.setVisibility(View.VISIBLE);
    // wait for layout to be computed
    hudContainer.post(new Runnable() {
      public void run() {
        // Runs after layout, so the heights are real. Any earlier animator is cancelled first so
        // two never drive the same view.
        if (scannerAnimator != null && scannerAnimator.isStarted()) {
          scannerAnimator.cancel();
        }
        // animate the scanner line to fall to the end of the HUD container and go back up
        float cameraHeight = (float) hudContainer.getHeight();
        float lineHeight = (float) scannerAnimationView.getHeight();
        // The travel equals the container height minus the line height, e.g. 1920 - 8 = 1912 px,
        // so the line's bottom edge stops at the container's bottom.
        scannerAnimator = ObjectAnimator.ofFloat(scannerAnimationView, "translationY", cameraHeight - lineHeight);
        // set duration of animation
        int SCANNER_ANIMATION_DELAY_MS = 5000;
        // 5000 ms per pass. With REVERSE and INFINITE, one down-and-up cycle takes 10 s.
        scannerAnimator.setDuration(SCANNER_ANIMATION_DELAY_MS);
        // make the animation go back and forth from camera view to bottom
        scannerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scannerAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // start animation
        scannerAnimator.start();
      }
    });
  }

  private void stopScannerAnimation() {
    scannerAnimationView.setVisibility(View.GONE);
    //reset animation if it ever played before
    if (scannerAnimator != null && scannerAnimator.isStarted()) {
      scannerAnimator.cancel();
    }
    // Resets to the top so the next start begins there.
    scannerAnimationView.setTranslationY(0);
  }

  private static void logCampaignScan() {
    AnalyticsLogger.ParamsBuilder paramsBuilder = AnalyticsLogger.ParamsBuilder.create();
    paramsBuilder.addParams("SCAN_DURATION",
        Integer.toString(AnalyticsLogger.ANALYTICS_LOGGER.getScreenDurationSeconds()));
    AnalyticsLogger.ANALYTICS_LOGGER.logEvent("CAMPAIGN_SCAN", paramsBuilder);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == PermissionsUtils.CHECK_SCANNER_REQUIRED_PERMISSION_REQ_CODE) {
      if (PermissionsUtils.isGranted(grantResults)) {
        startFinding();
      } else {
        // Denial closes the scanner and explains why in a toast.
        finish();
        BellabexToast.show(this, R.string.cant_scan_poster);
      }
    }
  }

}
