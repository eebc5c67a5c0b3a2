/*
 * Hosts the barcode display screen. A caller builds the launch Intent with getInstance, which
 * stores a BarcodeDisplayable as a parcelable extra; onCreate reads that extra back and places a
 * BarcodeDisplayFragment built from it into the container layout.
 */
package com.bellabex.android.app.ui.components.barcode.display;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.ui.model.barcode.BarcodeDisplayable;

public class BarcodeDisplayActivity extends BaseActivity {

    /**
     * The key is prefixed with the class name so it cannot collide with extras put by other
     * components.
     */
    private static final String EXTRA_CONTENT = BarcodeDisplayActivity.class.getName() + ".CONTENT";

    private static final String FRAGMENT_TAG = BarcodeDisplayActivity.class.getName() + ".FRAGMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_fragment_container);
        setTitle(getString(R.string.navbar_title_barcode_coupon));

        // Expects an Intent built by getInstance: getExtras() is dereferenced directly here.
        BarcodeDisplayable content = getIntent().getExtras().getParcelable(EXTRA_CONTENT);
        Fragment fragment = BarcodeDisplayFragment.getInstance(content);
        addContentFragmentIfMissing(fragment, FRAGMENT_TAG);
    }

    public static Intent getInstance(Context context, BarcodeDisplayable content) {
        Intent intent = new Intent(context, BarcodeDisplayActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_CONTENT, content);
        intent.putExtras(extras);
        return intent;
    }
}
