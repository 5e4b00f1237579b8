package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBO;
import com.cyrinor.component.marketing.capi.affiliate.CurrentAffiliateBOProvider;
import com.cyrinor.component.marketing.capi.affiliate.PromotionBOAffiliatePartnerAssignmentExtension;
import com.cyrinor.component.marketing.capi.affiliate.PromotionBOAffiliateProgramAssignmentExtension;
import com.cyrinor.component.marketing.capi.affiliate.accessibility.AffiliateAssignmentCondition;
import com.cyrinor.component.promotion.capi.PromotionBO;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Evaluate if the assignment condition to affiliate partner and program is fulfilled.
 */
public class AffiliateAssignmentConditionEvaluator
{
    @Inject
    private CurrentAffiliateBOProvider currentAffiliateBOProvider;
    
    @Inject
    private AffiliateAssignmentCondition affiliateAssignmentCondition;
    
    /**
     * Checks whether the <code>promotionBO</code> is valid in affiliate contexts.<br>
     * The criterion is that either the referenced promotion is for all affiliate partners / programs
     * or the assigned partner / program is equal to the current affiliate partner 
     * / program context.<br>
     * <br>
     * The <code>promotionBO</code> is evaluated via its "AffiliatePartner" and 
     * "AffiliateProgram" extensions.
     * 
     * @param promotionBO The <code>promotionBO</code> to be evaluated
     * @return <code>true</code> if the promotion's referenced partner or program 
     * is equal to the current affiliate partner or program whithin the current 
     * context or the promotion is for all affiliate partner and program. 
     * Return <code>false</code> otherwise. 
     */
    public boolean evaluate(PromotionBO promotionBO)
    {
        // check affiliate partner
        Collection<AffiliatePartnerBO> promotionPartners = getPromotionAffiliatePartnerBOs(promotionBO);
        // The partner check runs first and returns early, so the program extension and provider
        // are only consulted when the partner condition fails.
        AffiliatePartnerBO currentAffiliatePartnerBO = currentAffiliateBOProvider.getCurrentAffiliatePartnerBO();
        if (affiliateAssignmentCondition.evaluate(promotionPartners, currentAffiliatePartnerBO))
        {
            return true;
        }
        
        // check affiliate program
        Collection<AffiliateProgramBO> promotionPrograms = getPromotionAffiliateProgramBOs(promotionBO);
        AffiliateProgramBO currentAffiliateProgramBO = currentAffiliateBOProvider.getCurrentAffiliateProgramBO();
        // The program overload takes a third argument, passed here as null; the partner overload
        // takes only two.
        if (affiliateAssignmentCondition.evaluate(promotionPrograms, currentAffiliateProgramBO, null))
        {
            return true;
        }
        // False only when neither the partner nor the program condition holds.
        return false;
    }

    /**
     * @param promotionBO the promotionBO
     * @return the related/assigned AffiliatePartnerBOs
     */
    private Collection<AffiliatePartnerBO> getPromotionAffiliatePartnerBOs(PromotionBO promotionBO)
    {
        PromotionBOAffiliatePartnerAssignmentExtension affiliatePartnerAssignmentExtension;
        // The cast assumes the "AffiliatePartner" extension is registered for this promotion type;
        // a missing extension yields a NullPointerException on the next line.
        affiliatePartnerAssignmentExtension = (PromotionBOAffiliatePartnerAssignmentExtension)promotionBO.
                getExtension("AffiliatePartner");
        return affiliatePartnerAssignmentExtension.getAffiliatePartnerBOs();
    }
    
    /**
     * @param promotionBO the promotionBO
     * @return the related/assigned AffiliateProgramBOs
     */
    private Collection<AffiliateProgramBO> getPromotionAffiliateProgramBOs(PromotionBO promotionBO)
    {
        PromotionBOAffiliateProgramAssignmentExtension affiliateProgramAssignmentExtension;
        // Same assumption as for partners, here for the "AffiliateProgram" extension.
        affiliateProgramAssignmentExtension = (PromotionBOAffiliateProgramAssignmentExtension)promotionBO.
                getExtension("AffiliateProgram");
        return affiliateProgramAssignmentExtension.getAffiliateProgramBOs();
    }
}
