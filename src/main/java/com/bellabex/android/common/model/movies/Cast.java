/*
 * Read-only contract for one cast entry of four string values, parcelable through a shared CREATOR
 * that produces CastImpl instances.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

public interface Cast extends BellabexModel {
    @SuppressWarnings("unused")
    Parcelable.Creator<Cast> CREATOR = new CastCreator();

    String getCastName();

    String getCharacter();

    String getId();

    String getRoleName();
}
