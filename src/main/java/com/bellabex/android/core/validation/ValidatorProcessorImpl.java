/*
 * Maps each supported model class to a single validator instance so callers can fetch the right
 * validator for a model type. The constructor fills the map with thirteen entries once, and
 * getValidator only reads it afterwards, so the same validator object is handed out on every
 * lookup for a class. No entries are added or removed after construction.
 */
package com.bellabex.android.core.validation;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.appid.ApplicationId;
import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.model.clientsync.ClientSync;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.coupon.ScannedCouponResponse;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.common.model.nortaren.NortarenSync;
import com.bellabex.android.common.model.showtimes.ShowTimeResponse;
import com.bellabex.android.core.validation.validators.ApplicationIdValidator;
import com.bellabex.android.core.validation.validators.BasketItemValidator;
import com.bellabex.android.core.validation.validators.BasketValidator;
import com.bellabex.android.core.validation.validators.CampaignWrapperValidator;
import com.bellabex.android.core.validation.validators.ClientSyncValidator;
import com.bellabex.android.core.validation.validators.ContentValidator;
import com.bellabex.android.core.validation.validators.MovieFeedValidator;
import com.bellabex.android.core.validation.validators.MovieItemValidator;
import com.bellabex.android.core.validation.validators.NortarenSyncValidator;
import com.bellabex.android.core.validation.validators.ScannedCouponValidator;
import com.bellabex.android.core.validation.validators.ServerContainerValidator;
import com.bellabex.android.core.validation.validators.ShowTimeResponseValidator;
import com.bellabex.android.core.validation.validators.StatusValidator;
import com.bellabex.android.core.validation.validators.Validator;

import java.util.HashMap;
import java.util.Map;

public final class ValidatorProcessorImpl implements ValidatorProcessor {

  /**
   * Raw Validator values let one map hold validators for different model types; the match between
   * a key's class and its validator's type is kept only by the pairings made in the constructor.
   */
  private final Map<Class<? extends BellabexModel>, Validator> mValidators;

  public ValidatorProcessorImpl() {

    // Each model class is put once below, so the order of the puts has no effect; a second put for
    // the same class would replace the earlier validator.
    mValidators = new HashMap<>();

    // add ApplicationId validator
    mValidators.put(ApplicationId.class, new ApplicationIdValidator());

    // add Basket and BasketItem validators
    mValidators.put(BasketItem.class, new BasketItemValidator());
    mValidators.put(Basket.class, new BasketValidator());

    // add Campaign Wrapper validator
    mValidators.put(CampaignMapWrapper.class, new CampaignWrapperValidator());

    // add ClientSync validator
    mValidators.put(ClientSync.class, new ClientSyncValidator());

    // add Nortaren Sync validator
    mValidators.put(NortarenSync.class, new NortarenSyncValidator());

    // add MovieFeed validator
    mValidators.put(MovieFeed.class, new MovieFeedValidator());

    // add ScannedCoupon validator
    mValidators.put(ScannedCouponResponse.class, new ScannedCouponValidator());

    // add ServerContainer validator
    mValidators.put(ServerContainer.class, new ServerContainerValidator());

    // add Status validator
    mValidators.put(Status.class, new StatusValidator());

    // add Content validator
    mValidators.put(Content.class, new ContentValidator());

    // add Movie validator
    mValidators.put(Movie.class, new MovieItemValidator());

    // add ShowTime validator
    mValidators.put(ShowTimeResponse.class, new ShowTimeResponseValidator());
  }

  /**
   * The unchecked conversion from raw Validator to Validator<T> is sound only because every entry
   * pairs a class with the validator written for that same class.
   */
  @SuppressWarnings("unchecked")
  @Override
  public <T extends BellabexModel> Validator<T> getValidator(Class<T> clazz) {
    // Lookup is by exact class equality, so an unregistered class, a subclass of a registered
    // model, or a null argument all return null to the caller.
    return mValidators.get(clazz);
  }
}
