/*
 * Account kinds; they are parcelled by ordinal, so the constant order must stay fixed.
 */
package com.bellabex.android.common.kit;

public enum PlayerType {
    REGULAR, FACEBOOK, GOOGLE, WEECHAT
}
