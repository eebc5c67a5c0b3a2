package com.bellabex.android.core.services.player;

import com.bellabex.android.common.model.player.Details;
import com.bellabex.android.core.internal.callbacks.CiniKitErrorCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.containers.CiniKitService;

/**
 * Player account operations. Each call reports its result only through the callback passed in.
 */
public interface CiniKitPlayerService extends CiniKitService {

    /**
     * Registration type value for email sign-up or login, passed through unchanged as
     * registrationType to activatePlayer.
     */
    public static final String REGISTRATION_TYPE_EMAIL = "EMAIL";


    /**
     * Activates a player
     *
     * @param email            User Enter Email
     * @param password         User Enter Password
     * @param registrationType registration type, e.g. EMAIL
     * @param isLogin          whether the request is for account creation or login
     * @param optin            whether the user wants to opt in to receive further updates
     * @param masterCallback   the callback to be called when finished.
     */
    void activatePlayer(String email, String password, String registrationType, boolean isLogin, boolean optin, CiniKitObjectCallback<Details> masterCallback);

    /**
     * Request a password reminder
     *
     * @param email          email of the account
     * @param masterCallback masterCallback callback to be called when finished.
     */
    void passwordReminder(String email, CiniKitErrorCallback masterCallback);

    /**
     * Change user password
     *
     * @param email          user email
     * @param oldPass        old password for verification
     * @param newPass        new password to change to
     * @param masterCallback the masterCallback to be called when finished.
     */
    void changePassword(String email, String oldPass, String newPass, CiniKitErrorCallback masterCallback);

    /**
     * Update a users personal details such as gender and dob
     *
     * @param gender         gender of user
     * @param dob            DoB of user
     * @param masterCallback masterCallback callback to be called when finished.
     */
    void updatePersonalDetails(String gender, String dob, CiniKitErrorCallback masterCallback);

    /**
     * Set the push notification credentials for a user
     *
     * @param devicePN       device push notification id
     * @param deviceKey      device push token
     * @param masterCallback masterCallback callback to be called when finished.
     */
    void setNotificationDetails(String devicePN, String deviceKey, CiniKitErrorCallback masterCallback);


}
