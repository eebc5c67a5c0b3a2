/*
 * Shows a barcode for a BarcodeDisplayable, or an error message when its data cannot be encoded.
 * onCreateView inflates the layout, binds the views and registers a one-shot global layout
 * listener on the image. Once the image has been measured, the listener reads the content from the
 * fragment arguments and checks it with isValidBarcode. It then either flips to the error child,
 * or flips to the content child and renders a square bitmap whose side equals the image height.
 */
package com.bellabex.android.app.ui.components.barcode.display;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.app.util.DeviceInfoUtils;
import com.bellabex.android.ui.barcode.BarcodeEncoder;
import com.bellabex.android.ui.model.barcode.BarcodeDisplayable;
import com.bellabex.android.ui.model.barcode.BarcodeFormat;
import com.crashlytics.android.Crashlytics;
import com.google.zxing.WriterException;

public class BarcodeDisplayFragment extends BaseFragment {

    /* visibility constants values */
    private static final int VIEW_INDEX_CONTENT = 0;

    /**
     * ViewFlipper child indices: content is child 0 and error is child 1, so the layout must keep
     * its children in that order.
     */
    private static final int VIEW_INDEX_ERROR = 1;

    private static final String EXTRA_CONTENT = BarcodeDisplayFragment.class.getName() + ".CONTENT";

    /* views */
    @InjectView(R.id.button_done)
    @Optional
    protected Button mButtonDone;

    @InjectView(R.id.cm_std_view_changer)
    protected ViewFlipper mFlipper;

    @InjectView(R.id.image)
    protected ImageView mImageView;

    @InjectView(R.id.text)
    protected TextView mTextView;

    @InjectView(R.id.barcode)
    protected TextView mTextViewBarcode;

    @InjectView(R.id.debug)
    protected TextView mTextViewDebug;

    @InjectView(R.id.text_info)
    protected TextView mTextViewInfo;

    /**
     * Encodes the data into a barcodeSize by barcodeSize bitmap. If encoding throws
     * WriterException, the image falls back to the placeholder and the message text stays unset.
     * Formats other than QR_CODE still print the raw data as text.
     */
    private void createAndDisplayCode(BarcodeDisplayable content, int barcodeSize) {
        if (mImageView == null || content == null) {
            return;
        }

        Bitmap codeBitmap = null;

        try {
            String barcodeData = content.getBarcodeData();
            BarcodeFormat barcodeFormat = content.getFormat();
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            codeBitmap = barcodeEncoder.createBarcode(barcodeData, barcodeFormat, barcodeSize, barcodeSize);

            mTextView.setText(content.getMessage());
        } catch (WriterException e) {
            // do nothing here. Will display a placeholder later
        }

        if (content.getFormat() != BarcodeFormat.QR_CODE) {
            mTextViewBarcode.setText(content.getBarcodeData());
        }

        if (codeBitmap != null) {
            mImageView.setImageBitmap(codeBitmap);
        } else {
            mImageView.setImageResource(R.drawable.default_img_placeholder);
        }
    }

    private void displayDebugInfo(BarcodeDisplayable content) {
        // debug info is not shown
        mTextViewDebug.setVisibility(View.GONE);
    }

    /**
     * Returns true only when content is present and the encoder says its data fits its format.
     * Otherwise it logs a warning locally and to Crashlytics, including the raw data, and returns
     * false.
     */
    private boolean isValidBarcode(BarcodeDisplayable content) {
        if (content == null) {
            return false;
        }

        String barcodeData = content.getBarcodeData();
        BarcodeFormat barcodeFormat = content.getFormat();
        // check whether the data can be encoded in the given format
        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
        if (barcodeEncoder.canEncode(barcodeData, barcodeFormat)) {
            return true;
        }

        String message = "Cannot encode content= " + barcodeData + " with format= " + barcodeFormat;
        AppLog.w("Will throw Crashlytics report for: " + message);
        Crashlytics.log(Log.WARN, this.getClass().getSimpleName(), "Invalid coupon format: " + message);
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barcode_display, container, false);
        ButterKnife.inject(this, view);

        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Read here rather than in onCreateView because the height is known only after
                // layout; it becomes the bitmap's side length.
                int imageHeight = mImageView.getHeight();

                // remove from view tree
                if (DeviceInfoUtils.supportsApi(Build.VERSION_CODES.JELLY_BEAN)) {
                    mImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // Arguments are expected to have been set by getInstance.
                BarcodeDisplayable content = getArguments().getParcelable(EXTRA_CONTENT);
                if (!isValidBarcode(content)) {
                    showError(getString(R.string.text_message_invalid_coupon_format));
                    return;
                }

                showContent();
                displayDebugInfo(content);
                createAndDisplayCode(content, imageHeight);
            }
        };

        mImageView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return view;
    }

    private void showContent() {
        mFlipper.setDisplayedChild(VIEW_INDEX_CONTENT);
    }

    /**
     * Sets the message and, if the layout has a done button, makes that button finish the hosting
     * activity; only then does it show the error child.
     */
    private void showError(String errorMessage) {
        mTextViewInfo.setText(errorMessage);

        if (mButtonDone != null) {
            mButtonDone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        mFlipper.setDisplayedChild(VIEW_INDEX_ERROR);
    }

    public static Fragment getInstance(BarcodeDisplayable content) {
        Fragment fragment = new BarcodeDisplayFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_CONTENT, content);
        fragment.setArguments(arguments);
        return fragment;
    }
}
