/*
 * Accepts a campaign wrapper only when it and its campaign map are non-null, logging a warning for
 * each failure; there is no status check and the map's contents are not inspected, so an empty map
 * passes.
 */
package com.bellabex.android.core.validation.validators;

import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.results.ValidationResult;

/**
 * Campaign wrapper validator
 */
public class CampaignWrapperValidator implements Validator<CampaignMapWrapper> {

    @Override
    public ValidationResult validate(CampaignMapWrapper deliverable) {

        final ValidationResult validationResult;

        if (deliverable == null) {

            SdkLog.w("Null campaign wrapper");

            validationResult = new ValidationResult(false, "Null campaign wrapper");
        } else if (deliverable.getBellabexCampaignMap() == null) {

            SdkLog.w("Null map in campaign wrapper");

            // The wrapper is known to be non-null here because the first branch caught that case.
            validationResult = new ValidationResult(false, "Null map in campaign wrapper");
        } else {

            validationResult = new ValidationResult(true);
        }

        return validationResult;
    }
}
