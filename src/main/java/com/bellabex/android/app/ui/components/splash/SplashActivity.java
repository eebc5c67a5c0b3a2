/*
 * Runs the startup sequence. It first makes sure an application id exists, fetching one when
 * online. It then loads the campaign map and opens either the welcome or the home screen. Each
 * failure switches a ViewFlipper to its error page, whose retry listener re-runs the step that
 * failed. Because callbacks may arrive off the main thread, page switches and error display go
 * through runOnUiThread. onCreate must inject the views and build the error controller before
 * loadAppId, because every step uses them.
 */
package com.bellabex.android.app.ui.components.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.gcm.RegistrationIntentService;
import com.bellabex.android.app.ui.core.common.activity.AudioServiceUnawareActivity;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadErrorFactory;
import com.bellabex.android.app.ui.core.common.error.errorpage.DefaultQuotePageController;
import com.bellabex.android.app.ui.core.common.error.errorpage.QuoteOnClickListenerWrapper;
import com.bellabex.android.app.ui.core.common.error.errorpage.QuotePageController;
import com.bellabex.android.app.ui.core.common.error.quotes.ErrorQuotePicker;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.kit.CiniKitStrategyManager;
import com.bellabex.android.common.kit.CiniKitStrategyManagerImpl;
import com.bellabex.android.common.kit.Player;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.database.previous.PlayerData;
import com.bellabex.android.core.services.asset.internal.utils.AssetOperationFlag;
import com.bellabex.android.core.services.campaign.CiniKitCampaignService;
import com.bellabex.android.core.services.config.CiniKitConfigService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.utils.LocaleUtils;
import com.bellabex.android.core.utils.NetworkUtils;

import java.util.Locale;

import rx.Subscriber;

public class SplashActivity extends BaseActivity implements AudioServiceUnawareActivity {

    public static final String EXTRA_LOGOUT = "logout";

    /**
     * Flipper child indexes: the content page is 0 and the error page is 1.
     */
    private static final int PAGE_INDEX_CONTENT = 0;
    private static final int PAGE_INDEX_ERROR = 1;

    /**
     * Set only in the campaign success callback; openHomeOrWelcomeIfFinished does nothing until it
     * is true.
     */
    private boolean isCoreDataLoaded;

    @InjectView(R.id.error_layout) protected View mErrorLayout;
    @InjectView(R.id.view_flipper) protected ViewFlipper mViewFlipper;

    private QuotePageController mErrorPageController;

    private void loadAppId() {

        // Set directly rather than posted, since callers reach this from onCreate or a retry
        // click, both on the main thread.
        mViewFlipper.setDisplayedChild(PAGE_INDEX_CONTENT);

        String currentId = BellabexSdk.getCurrentApplicationId();

        AppLog.d("Currenct application ID state is : " + currentId);

        // A null id that is online fetches one, a null id that is offline shows an error, and an
        // existing id goes straight to loadCoreData.
        if (currentId == null) {

            if (NetworkUtils.isConnected(SplashActivity.this)) {

                BellabexSdk.initialiseApplicationId(new CiniKitCallback() {

                    @Override
                    public void onSuccess() {
                        AppLog.d("SDK ready");
                        // The registration service is started only when the id was fetched in this
                        // run, not when it already existed.
                        startService(new Intent(SplashActivity.this, RegistrationIntentService.class));
                        loadCoreData();
                    }

                    @Override
                    public void onFailure() {
                        AppLog.e("Failed to load application ID");
                        // Retrying calls loadAppId again, which returns to the content page and
                        // repeats the whole check.
                        setError(getString(R.string.friendly_error_appid_failed_to_get_application_id), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                loadAppId();
                            }

                        });
                    }
                });

            } else {
                setError(getString(R.string.friendly_error_appid_need_to_be_online_to_get_application_id), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadAppId();
                    }

                });
            }
        } else {
            loadCoreData();
        }
    }

    public void loadCoreData() {

        // Posted to the UI thread because this method is also called from the application-id
        // callback.
        setViewFlipperPage(PAGE_INDEX_CONTENT);

        final CiniKitCampaignService campaignService = (CiniKitCampaignService) getService(Service.CAMPAIGN);
        CiniKitStrategyManager strategyManager = CiniKitStrategyManagerImpl.getDefault();
        CiniKitConfigService configService= (CiniKitConfigService) BellabexSdk.getService(Service.CONFIG);
        // When the preferences report a locale change, the config service's data is cleared before
        // the current locale is recorded below.
        if(getAppPreferences().isLocaleChange()) {
            configService.clearData();
        }

        Locale locale= LocaleUtils.getApplicationLocale(this);
        getAppPreferences().setLocale(locale.toString());

        campaignService.loadCampaignMap(strategyManager, new CiniKitObjectCallback<CampaignMapWrapper>() {
            @Override
            public void onSuccess(BellabexDeliverable<CampaignMapWrapper> responseDeliverable) {
                AppLog.d("Got Campaigns");
                isCoreDataLoaded = true;
                // The asset service is started before the UI navigation is posted.
                campaignService.startAssetService(AssetOperationFlag.ALL, false);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The request may finish after the activity is destroyed, in which case no
                        // screen is opened.
                        if (!isDestroyed()) {
                            openHomeOrWelcomeIfFinished();
                        }
                    }
                });
            }

            @Override
            public void onFailure(BellabexError error) {
                AppLog.e("Failed to get campaigns: "+error);
                // The factory turns the SDK error into a user-facing message for the error page;
                // retry reloads only the core data, not the application id.
                final CharSequence errorMessage = UiDataLoadErrorFactory.createError(SplashActivity.this, error).getMessage();
                setError(errorMessage, new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        loadCoreData();
                    }

                });

            }
        });
    }

    private void openHomeOrWelcomeIfFinished() {
        if (isCoreDataLoaded && !isDestroyed()) {
            Player player=BellabexSdk.getPlayer();
            // Welcome opens only when the player has no day of birth, this is not a post-logout
            // launch, and getAppStarts is at most 2. For example, getAppStarts of 3 goes home even
            // without a birth date.
            if(player.getDayOfBirth()==null && !isAfterLogout() && getAppPreferences().getAppStarts()<=2 ) {
                AppLog.d("Opening Welcome - On UI Thread");
                loadWelcomeScreen();
            } else {
                AppLog.d("Opening Home - On UI Thread");
                // A value of -1 means no campaign; it is also the default when the extras lack a
                // "campaignId".
                long campaignId=-1;
                if(getExtras()!=null) {
                    campaignId=getExtras().getLong("campaignId", -1l);
                }
                getIntentDispatcher().openHome(null, campaignId);
            }
        }
    }

    private void loadWelcomeScreen() {
        // The welcome screen opens in both cases: with the loaded data from onNext, or with null
        // from onError.
        BellabexSdk.initialisePlayerData().subscribe(new Subscriber<PlayerData>() {

            @Override
            public void onCompleted() {
                // do nothing
            }
            @Override
            public void onError(Throwable e) {
                getIntentDispatcher().openWelcome(null);
            }
            @Override
            public void onNext(PlayerData data) {
                getIntentDispatcher().openWelcome(data);
            }
        });
    }

    private boolean isAfterLogout() {
        // getBoolean returns false when the key is absent, so only an explicit true counts as a
        // logout.
        return getExtras() != null && getExtras().getBoolean(EXTRA_LOGOUT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Injection must come before building the error controller and calling loadAppId, since
        // both need mErrorLayout and mViewFlipper.
        ButterKnife.inject(this);

        mErrorPageController = new DefaultQuotePageController(mErrorLayout, new ErrorQuotePicker(this));

        loadAppId();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls, and so any extras read after
        // this point, see the new launch rather than the first one.
        setIntent(intent);
    }

    private void setError(final CharSequence text, final View.OnClickListener onClickListener) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                setViewFlipperPage(PAGE_INDEX_ERROR);
                mErrorPageController.display(text, new QuoteOnClickListenerWrapper(onClickListener));
            }

        });
    }

    private void setViewFlipperPage(final int pageIndex) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mViewFlipper.setDisplayedChild(pageIndex);
            }

        });
    }

}
