/*
 * Activity with a collapsible toolbar header showing a title, description and image, which
 * collapses itself five seconds after each showing. Tapping the listening icon expands the header
 * with a default description and asks for the audio permissions; once they are granted,
 * immediately or through the permission result, enableNortaren starts audio. On resume audio is
 * enabled straight away when the permissions are already held. The screen is kept on and the
 * header views are injected in onPostCreate.
 */
package com.bellabex.android.app.ui.core.common.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.actionbar.ActionbarListeningIcon;
import com.bellabex.android.app.ui.core.common.notifications.inapp.BellabexToast;
import com.bellabex.android.app.ui.utils.AnimationExpandFinishedCallback;
import com.bellabex.android.app.ui.utils.ViewUtils;
import com.bellabex.android.app.util.PermissionsUtils;
import com.squareup.picasso.Picasso;

public class BaseHeaderActivity extends BaseActivity {
    /** How long the header stays expanded before it is collapsed again */
    private static final long HEADER_VIEW_VISIBLE_DURATION_MS = 5000;

    @InjectView(R.id.toolbar_header)
    @Optional
    protected View headerView;
    @InjectView(R.id.toolbar_header_image)
    @Optional
    protected ImageView imageView;
    @InjectView(R.id.toolbar_header_title)
    @Optional
    protected TextView titleView;
    @InjectView(R.id.toolbar_header_description)
    @Optional
    protected TextView descriptionView;

    /**
     * Runs after onCreate, so the layout is set and the optional header views can be injected; the
     * actionbar is dereferenced directly, so the layout must supply a toolbar.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        getWindow().getDecorView().setKeepScreenOn(true);
        ButterKnife.inject(this);

        final ActionbarListeningIcon actionbar = (ActionbarListeningIcon) getBellabexActionbar();
        actionbar.showListeningIcon();
    }

    /**
     * False when the layout has no header view.
     */
    public boolean isHeaderVisible() {
        return headerView != null && headerView.getVisibility() == View.VISIBLE;
    }

    public void showHeader(String title, String description, String imageUrl) {
        showHeader(title, description, imageUrl, null);
    }

    /**
     * Empty texts hide their views and an empty URL hides the image. Each call expands the header
     * and schedules its own collapse 5000 ms later; the layout must contain the header and image
     * views.
     */
    public void showHeader(String title, String description, String imageUrl, @Nullable AnimationExpandFinishedCallback callback) {
        ViewUtils.setTextOrHide(titleView, title);
        ViewUtils.setTextOrHide(descriptionView, description);

        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Picasso.with(this).load(imageUrl).into(imageView);
        }

        ViewUtils.expand(headerView, callback);

        headerView.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.collapse(headerView);
            }
        }, HEADER_VIEW_VISIBLE_DURATION_MS);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so audio starts without a tap when the permissions are already
        // granted.
        if (PermissionsUtils.checkGivenPermissions(this, PermissionsUtils.NORTAREN_REQUIRED_PERMISSIONS)) {
            enableNortaren();
        }
    }

    @Nullable
    @Override
    protected Runnable getActionOnListeningIconClick() {
        return new Runnable() {
            @Override
            public void run() {
                // Ignored while finishing or while the header is already shown, so repeated taps
                // do not stack collapses or permission requests.
                if (isLive() && !isHeaderVisible()) {
                    showHeader(null, BaseHeaderActivity.this.getString(R.string.landing_page_toolbar_default_expanded_description), null);
                    checkPermissions();
                }
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the audio permission request code is handled; a denial shows a toast about the
        // microphone permission.
        switch (requestCode) {
            case PermissionsUtils.CHECK_NORTAREN_REQUIRED_PERMISSION_REQ_CODE:
                if (PermissionsUtils.isGranted(grantResults)) {
                    enableNortaren();
                } else {
                    BellabexToast.show(this, getString(R.string.we_dont_have_microphone_permission));
                }

                break;
        }
    }

    private void checkPermissions() {
        final PermissionsUtils.IPermissionListener listener = new PermissionsUtils.IPermissionListener() {
            @Override
            public void onPermissionGranted() {
                enableNortaren();
            }
        };
        // The request code is handled in onRequestPermissionsResult; an immediate grant enables
        // audio through the listener.
        PermissionsUtils.checkPermissions(this, listener, PermissionsUtils.NORTAREN_REQUIRED_PERMISSIONS,
                PermissionsUtils.CHECK_NORTAREN_REQUIRED_PERMISSION_REQ_CODE);
    }
}
