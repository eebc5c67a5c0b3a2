/*
 * Handles the result of a Nortaren sync request. A request failure goes straight to the master
 * callback. On success the content is checked by the validator registered for NortarenSync. Valid
 * content starts one asset download per metadata entry through the asset service, then goes to the
 * data persister together with the query that produced it. Invalid content ends the flow with the
 * validator's error.
 */
package com.bellabex.android.core.internal.providers.callbacks.provider;

import android.net.Uri;

import com.bellabex.android.common.kit.query.CiniKitApiQueryInterface;
import com.bellabex.android.common.model.nortaren.NortarenMetaData;
import com.bellabex.android.common.model.nortaren.NortarenSync;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.model.CiniKitDownloadable;
import com.bellabex.android.core.internal.model.CiniKitDownloadableImpl;
import com.bellabex.android.core.internal.providers.CiniKitDataPersister;
import com.bellabex.android.core.internal.providers.callbacks.NortarenSyncPersisterCallback;
import com.bellabex.android.core.services.asset.CiniKitAssetService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.ValidatorProcessor;
import com.bellabex.android.core.validation.results.ValidationResult;

import java.util.ArrayList;

/**
 * Validates a Nortaren sync result, starts a fingerprint download for each metadata entry, then
 * persists the result. The master callback hears only how validation and persistence turn out.
 */
public final class NortarenSyncCallback implements CiniKitObjectCallback<NortarenSync>
{
  /**
   * Query that produced this result; it is passed to the persister along with the deliverable.
   */
  private final CiniKitApiQueryInterface mQuery;
  private final CiniKitDataPersister mPersister;
  private final ValidatorProcessor mValidator;
  private final CiniKitObjectCallback<NortarenSync> masterCallback;

  public NortarenSyncCallback(CiniKitApiQueryInterface query, CiniKitDataPersister persister,
      ValidatorProcessor validator, CiniKitObjectCallback<NortarenSync> masterCallback)
  {
    this.mQuery = query;
    this.mPersister = persister;
    this.mValidator = validator;
    this.masterCallback = masterCallback;
  }

  @Override
  public void onFailure(BellabexError error)
  {
    masterCallback.onFailure(error);
  }

  @Override public void onSuccess(BellabexDeliverable<NortarenSync> deliverable)
  {
    // 1.- Do data validation
    ValidationResult validationResult =
        mValidator.getValidator(NortarenSync.class).validate(deliverable.getContent());

    // 2.- If validation is ok, persist data
    if (validationResult.isValid()) {
      // Retrieve fingerprint resources
      final CiniKitAssetService lAssetService =
          (CiniKitAssetService) BellabexSdk.getService(Service.ASSET);
      // One logging callback is shared by every download. Download results are only logged and
      // never reach the master callback.
      final CiniKitObjectCallback<Uri> lCallback = new UriCiniKitObjectCallback();

      // An empty list starts no downloads, but persistence below still runs.
      ArrayList<NortarenMetaData> lFingerprints = deliverable.getContent().getNortarenMetaData();

      // Downloads are started without waiting for them. Persistence begins straight after the
      // loop, so it does not depend on whether any download succeeds or fails.
      for (NortarenMetaData lFingerprint : lFingerprints) {
        lAssetService.retrieveAsset(
            CiniKitDownloadableImpl.from(lFingerprint.getFpDownloadUrl(), 1,
                CiniKitDownloadable.CiniKitAssetType.FPR), lCallback);
      }

      // Persist Nortaren content
      mPersister.persistResult(deliverable, mQuery,
          new NortarenSyncPersisterCallback(deliverable, masterCallback));
    } else {
      // Else return error
      masterCallback.onFailure(validationResult.getError());
    }
  }

  /**
   * Sink for download outcomes: success and failure are both written to the debug log only, and
   * nothing is passed on to any other callback.
   */
  private static class UriCiniKitObjectCallback implements CiniKitObjectCallback<Uri>
  {
    @Override public void onFailure(BellabexError error)
    {
      SdkLog.d("NortarenSyncCallback.onFailure: " + error);
    }

    @Override public void onSuccess(BellabexDeliverable<Uri> deliverable)
    {
      SdkLog.d("NortarenSyncCallback.onSuccess: " + deliverable);
    }
  }
}
