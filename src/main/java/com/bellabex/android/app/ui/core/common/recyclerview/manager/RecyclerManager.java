package com.bellabex.android.app.ui.core.common.recyclerview.manager;

import android.support.v7.widget.RecyclerView;

import com.bellabex.android.app.ui.core.common.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.bellabex.android.app.ui.core.common.viewmanagement.UiStateKeeper;

import java.util.List;

/**
 * Ties a recycler view, its adapter and a UiStateKeeper together, so that the screen state always
 * follows the data: progress until the first items arrive, then content or empty, and the error
 * state while an error is set. Built through {@link Builder}.
 */
public class RecyclerManager<D> {

    private final BaseRecyclerViewAdapter<D, ?> mAdapter;
    private final UiStateKeeper mStateKeeper;
    private final CharSequence mEmptyMessage;

    private CharSequence mError;
    /** False until items were first set, so an empty adapter shows progress instead of empty. */
    private boolean mLoaded;

    private RecyclerManager(Builder<D> builder) {
        mAdapter = builder.mAdapter;
        mStateKeeper = builder.mStateKeeper;
        mEmptyMessage = builder.mEmptyMessage;
        if (builder.mRecycler != null) {
            builder.mRecycler.setAdapter(mAdapter);
        }
    }

    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    /**
     * Replaces the adapter's items and updates the screen state.
     */
    public void setItems(List<D> items) {
        mAdapter.setItems(items);
        mLoaded = true;
        updateUiState();
    }

    /**
     * Appends to the adapter's items and updates the screen state.
     */
    public void addItems(List<D> items) {
        mAdapter.addItems(items);
        mLoaded = true;
        updateUiState();
    }

    /**
     * Shows the error state with the message until clearError is called; the items are kept.
     */
    public void setError(CharSequence error) {
        mError = error;
        updateUiState();
    }

    public void clearError() {
        mError = null;
        updateUiState();
    }

    /**
     * Shows the state matching the data: the error if one is set, progress before any items were
     * set, empty when there are none and content otherwise.
     */
    public void updateUiState() {
        if (mStateKeeper == null) {
            return;
        }
        if (mError != null) {
            mStateKeeper.showError(mError);
        } else if (!mLoaded) {
            mStateKeeper.showProgress();
        } else if (mAdapter.getItemCount() == 0) {
            if (mEmptyMessage == null) {
                mStateKeeper.showEmpty();
            } else {
                mStateKeeper.showEmpty(mEmptyMessage);
            }
        } else {
            mStateKeeper.showContent();
        }
    }

    /**
     * Builds a RecyclerManager. The adapter is required; the recycler gets the adapter set on
     * build, the state keeper is optional, and a null empty message keeps the layout's own text.
     */
    public static class Builder<D> {
        private final BaseRecyclerViewAdapter<D, ?> mAdapter;
        private RecyclerView mRecycler;
        private UiStateKeeper mStateKeeper;
        private CharSequence mEmptyMessage;

        public Builder(BaseRecyclerViewAdapter<D, ?> adapter) {
            if (adapter == null) {
                throw new IllegalArgumentException("A RecyclerManager needs an adapter");
            }
            mAdapter = adapter;
        }

        public Builder<D> setRecycler(RecyclerView recycler) {
            mRecycler = recycler;
            return this;
        }

        public Builder<D> setStateKeeper(UiStateKeeper stateKeeper) {
            mStateKeeper = stateKeeper;
            return this;
        }

        public Builder<D> setEmptyMessage(CharSequence emptyMessage) {
            mEmptyMessage = emptyMessage;
            return this;
        }

        /**
         * Sets the adapter on the recycler and shows the initial (progress) state.
         */
        public RecyclerManager<D> build() {
            RecyclerManager<D> manager = new RecyclerManager<>(this);
            manager.updateUiState();
            return manager;
        }
    }
}
