/*
 * Chooses whether AssetFactory collects every asset or only FPR and GAME.
 */
package com.bellabex.android.core.services.asset.internal.utils;

public enum AssetOperationFlag {
    ALL, ESSENTIALS
}
