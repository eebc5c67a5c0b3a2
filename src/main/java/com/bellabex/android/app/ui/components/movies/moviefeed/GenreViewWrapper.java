/*
 * Looks up a genre item view's title, count, image and selection indicator once in the constructor
 * and keeps them for later access. Clicks are set on the root view, not on the children.
 */
package com.bellabex.android.app.ui.components.movies.moviefeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellabex.android.app.R;

public class GenreViewWrapper {
    private final View root;
    private final TextView textView;
    private final TextView countView;
    private final ImageView imageView;
    private final View selected;
    /**
     * Applied by setGenreCount, e.g. 12 becomes "(12)"; String.format uses the default locale for
     * the digits.
     */
    private static final String COUNT_FORMAT = "(%d)";

    public GenreViewWrapper(View view) {
        root = view;
        // Each lookup gives null when the layout lacks that id; setGenreCount then fails on a
        // missing count view.
        textView = (TextView) view.findViewById(R.id.title);
        countView = (TextView) view.findViewById(R.id.count);
        imageView = (ImageView) view.findViewById(R.id.image);
        selected = view.findViewById(R.id.selected);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getRoot() {
        return root;
    }

    public View getSelectedIndicator() {
        return selected;
    }

    public TextView getTitleView() {
        return textView;
    }

    public void setGenreCount(int count) {
        countView.setText(String.format(COUNT_FORMAT, count));
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        root.setOnClickListener(onClickListener);
    }
}
