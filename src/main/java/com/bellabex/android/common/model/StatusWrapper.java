/*
 * Model that carries only a nested Status; its CREATOR restores a StatusWrapperImpl.
 */
package com.bellabex.android.common.model;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

public interface StatusWrapper extends BellabexModel {

    Parcelable.Creator<StatusWrapper> CREATOR = new StatusWrapperCreator();

    Status getStatus();
}
