/*
 * Records on a basket's affiliate extension either an affiliate program or, when no program is
 * given, an affiliate partner. A program is stored only if it is enabled and not expired at the
 * moment of the call. When a partner is also given, the program must also belong to that partner.
 * Otherwise the reason is logged and PIPELET_ERROR is returned with the extension untouched.
 */
package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBO;
import com.cyrinor.component.marketing.capi.affiliate.BasketBOAffiliateExtension;

import java.util.Date;

/**
 * Sets the affiliate program and affiliate partner information.<p>
 *
 * REQUIRED PARAMETERS<br>
 *
 * BasketBO     basket business object, extended for affiliate marketing<br>
 * 
 * OPTIONAL PARAMETERS<br>
 * 
 * AffiliatePartnerBO    affiliate partner object<br>
 * AffiliateProgramBO    affiliate program object<br>
 *
 * FINAL VALUES<br>
 *
 * 1. success<br>
 * 2. error, written to the log<br>
 *
 * </p>
 *
 * @pipelet SetBasketAffiliateInformation
 *
 */
public class SetBasketAffiliateInformation extends Pipelet {
    /**
     * Executes the pipelet
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {
        BasketBO basketBO = (BasketBO) dict.getRequired("BasketBO");
        BasketBOAffiliateExtension ext = (BasketBOAffiliateExtension) basketBO.getExtension(BasketBOAffiliateExtension.class);

        AffiliatePartnerBO affiliatePartnerBO = (AffiliatePartnerBO) dict.getOptional("AffiliatePartnerBO"); 
        AffiliateProgramBO affiliateProgramBO = (AffiliateProgramBO) dict.getOptional("AffiliateProgramBO");

        if (affiliateProgramBO != null) {
            // Example: program P belongs to partner A and the dictionary holds partner B; equals
            // fails, both IDs are logged and nothing is written.
            if ((affiliatePartnerBO != null) && !affiliatePartnerBO.equals(affiliateProgramBO.getAffiliatePartnerBO())) {
                Logger.error(this, "Affiliate program '{}' does not belong to affiliate partner '{}'.",
                        new Object[] { affiliateProgramBO.getID(), affiliatePartnerBO.getID() });
                return PIPELET_ERROR;
            }
            // Expiry is judged against the current time, taken fresh on each call.
            if (!affiliateProgramBO.isEnabled() || affiliateProgramBO.isExpired(new Date())) {
                Logger.error(this, "Affiliate program '{}' is disabled or expired.",
                        new Object[] { affiliateProgramBO.getID() });
                return PIPELET_ERROR;
            }
            // Only the program is written; a partner that passed the ownership check is not stored
            // separately.
            ext.setAffiliateProgramBO(affiliateProgramBO);
        } else if (affiliatePartnerBO != null) {
            // The partner is stored only when no program was supplied.
            ext.setAffiliatePartnerBO(affiliatePartnerBO);
        }
            
        // With neither object in the dictionary nothing is written and the pipelet still reports
        // success.
        return PIPELET_NEXT;
    }
}
