/*
 * Hosts the share screen. getIntent packs a SharablePayload into the intent extras under a
 * class-scoped key. onCreate reads the payload back, titles the screen, and passes a ShareFragment
 * built from it to addContentFragmentIfMissing under a fixed tag.
 */
package com.bellabex.android.app.ui.core.common.sharing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.ui.model.SharablePayload;

public class ShareActivity extends BaseActivity {
    private static final String EXTRA_CONTENT = ShareActivity.class.getName()
            + ".EXTRA_CONTENT";
    private static final String FRAGMENT_TAG = ShareActivity.class.getName()
            + ".FRAGMENT_TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_fragment_container);

        setTitle(getString(R.string.dialog_title_share_intent_chooser));

        // Expects to be started through getIntent. An intent carrying no extras makes getExtras
        // return null here.
        SharablePayload contentItem = getIntent().getExtras().getParcelable(
                EXTRA_CONTENT);
        Fragment fragment = ShareFragment.getInstance(contentItem);
        addContentFragmentIfMissing(fragment, FRAGMENT_TAG);
    }

    public static Intent getIntent(Context context, SharablePayload contentItem) {
        Intent intent = new Intent(context, ShareActivity.class);

        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_CONTENT, contentItem);
        intent.putExtras(extras);

        return intent;
    }
}
