/*
 * Player account service that passes activation, password reminder, password change, personal
 * details and push notification details to the data provider, adding the application id as the
 * first argument. Each method first checks CiniKitServiceManagerImpl.isReady(). When the service
 * is not ready, the provider is not called; instead the caller's callback gets an UNEXPECTED error
 * with the message "Service is not ready.". The context, data provider and application id come
 * from the stateful base class given at construction.
 */
package com.bellabex.android.core.services.player;

import android.content.Context;

import com.bellabex.android.common.model.player.Details;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitErrorCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.services.CiniKitServiceManagerImpl;
import com.bellabex.android.core.services.containers.CiniKitStateFullService;

public class CiniKitPlayerServiceImpl extends CiniKitStateFullService implements CiniKitPlayerService {

	public CiniKitPlayerServiceImpl(final Context context, final CiniKitDataProvider dataProvider,
			final String applicationId) {
		super(context, dataProvider, applicationId);

	}

	/**
	 * Only activatePlayer is synchronized. Concurrent activation calls on one instance therefore
	 * run one at a time through the readiness check and the provider call, while the other methods
	 * take no lock.
	 */
	@Override
	public synchronized void activatePlayer(final String email, final String password, final String registrationType, final boolean isLogin,
			final boolean optin, final CiniKitObjectCallback<Details> masterCallback) {

		// Readiness is a static check on the service manager class, so it applies to all services
		// together, not to this instance.
		if (CiniKitServiceManagerImpl.isReady()) {
			getDataProvider().activatePlayer(getApplicationId(), email, password, registrationType, isLogin, optin, masterCallback);
		} else {
			// This failure is delivered on the calling thread before the method returns. Callers
			// must be ready for onFailure to run during the call itself.
			masterCallback.onFailure(BellabexError.from("Service is not ready.", BellabexErrorKind.UNEXPECTED));
		}

	}

	@Override
	public void passwordReminder(final String email, final CiniKitErrorCallback masterCallback) {
		if (CiniKitServiceManagerImpl.isReady()) {
			getDataProvider().passwordReminder(getApplicationId(), email, masterCallback);
		} else {
			masterCallback.onFailure(BellabexError.from("Service is not ready.", BellabexErrorKind.UNEXPECTED));
		}
	}

	@Override
	public void changePassword(final String email, final String oldPass, final String newPass, final CiniKitErrorCallback masterCallback) {
		if (CiniKitServiceManagerImpl.isReady()) {
			getDataProvider().changePassword(getApplicationId(), email, oldPass, newPass, masterCallback);
		} else {
			masterCallback.onFailure(BellabexError.from("Service is not ready.", BellabexErrorKind.UNEXPECTED));
		}
	}

	@Override
	public void updatePersonalDetails(final String gender, final String dob, final CiniKitErrorCallback masterCallback) {
		if (CiniKitServiceManagerImpl.isReady()) {
			getDataProvider().updatePersonalDetails(getApplicationId(), gender, dob, masterCallback);
		} else {
			masterCallback.onFailure(BellabexError.from("Service is not ready.", BellabexErrorKind.UNEXPECTED));
		}
	}

	@Override
	public void setNotificationDetails(final String devicePN, final String deviceKey, final CiniKitErrorCallback masterCallback) {
		if (CiniKitServiceManagerImpl.isReady()) {
			getDataProvider().setNotificationDetails(getApplicationId(), devicePN, deviceKey, masterCallback);
		} else {
			masterCallback.onFailure(BellabexError.from("Service is not ready.", BellabexErrorKind.UNEXPECTED));
		}
	}

}
