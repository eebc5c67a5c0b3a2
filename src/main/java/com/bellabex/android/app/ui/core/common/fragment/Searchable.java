package com.bellabex.android.app.ui.core.common.fragment;

/**
 * Implemented by fragments whose content can be narrowed by a text query coming from their host,
 * e.g. the search field of the action bar.
 */
public interface Searchable {
    /**
     * Applies the given query to the shown content. The whole current text is passed each time;
     * an empty or null query is handled as the fragment's filter decides.
     */
    void setFilter(String filter);
}
