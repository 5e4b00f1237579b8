package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;

/**
 * Sets the display name and description of an AffiliatePartner object, or removes them if not given.<p>
 *
 * <p><code>
 * public int execute(PipelineDictionary dict) throws PipeletExecutionException;<br>
 * </code></p><p>
 *
 * REQUIRED PARAMETERS<br>
 *
 * LocaleInformation the locale information<br>
 * AffiliatePartner the affiliate partner<br>
 *
 * OPTIONAL PARAMETERS<br>
 *
 * DisplayName the display name<br>
 * Description the description<br>
 *
 * </p>
 *
 * @pipelet UpdateAffiliatePartner
 *
 */
public class UpdateAffiliatePartner extends Pipelet {
    /** optional */
    public static final String DN_DISPLAY_NAME = "DisplayName";
    /** mandatory */
    public static final String DN_AFFILIATE_PARTNER = "AffiliatePartner";
    /** optional */
    public static final String DN_DESCRIPTION = "Description";
    /** mandatory */
    public static final String DN_LOCALE_INFORMATION = "LocaleInformation";

    /**
     * Executes the pipelet
     */
    public int execute(PipelineDictionary dict) throws SystemException, PipeletExecutionException {
        // Both mandatory inputs are checked before any write, so a failure leaves the partner
        // unchanged.
        LocaleInformation localeInformation = (LocaleInformation) dict.get(DN_LOCALE_INFORMATION);

        if (null == localeInformation) {
            throw new PipeletExecutionException("Mandatory input parameter 'LocaleInformation' not available in pipeline dictionary.");
        }
        AffiliatePartner affiliatePartner = (AffiliatePartner) dict.get(DN_AFFILIATE_PARTNER);

        if (null == affiliatePartner) {
            throw new PipeletExecutionException(
                    "Mandatory input parameter 'AffiliatePartner' not available in pipeline dictionary.");
        }

        // Missing optional values mean clear, not keep: an absent name or description removes the
        // stored one.
        String displayName = (String) dict.get(DN_DISPLAY_NAME);
        String description = (String) dict.get(DN_DESCRIPTION);

        if (displayName != null) {
            affiliatePartner.setDisplayName(displayName, localeInformation);
        } else {
            // Clearing is done only when a value exists, so an already-empty field is not written
            // again.
            if (affiliatePartner.getDisplayName() != null) {
                // Null is set with the given locale, so this clears the value for that locale.
                affiliatePartner.setDisplayName(null, localeInformation);
            }
        }

        if (description != null) {
            affiliatePartner.setDescription(description, localeInformation);
        } else {
            if (affiliatePartner.getDescription() != null) {
                affiliatePartner.setDescription(null, localeInformation);
            }
        }

        return PIPELET_NEXT;
    }
}
