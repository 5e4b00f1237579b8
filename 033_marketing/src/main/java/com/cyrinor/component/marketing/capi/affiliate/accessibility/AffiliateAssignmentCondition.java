package com.cyrinor.component.marketing.capi.affiliate.accessibility;

import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBO;

import java.util.Collection;
import java.util.Objects;

/**
 * <p>
 * This condition evaluates if a business object is assigned to the current affiliate partner, either directly via its
 * partners or via the partners of its affiliate programs. It also evaluates if the business object is assigned to the
 * current affiliate program.
 * </p>
 */
public class AffiliateAssignmentCondition
{
    /**
     * Evaluates if the current partner is one of the specified partners of the business object.
     *
     * @param businessObjectPartners     The collection of affiliate partners of the business object. This parameter can not be null.
     * @param currentAffiliatePartnerBO The current affiliate partner used for the evaluation.
     *
     * @return true when one of the partners of the business object is equal to the specified partner. Otherwise (if the current affiliate partner is null) false.
     *
     * @throws java.lang.NullPointerException when the business object partners parameter is null.
     */
    public boolean evaluate(Collection<AffiliatePartnerBO> businessObjectPartners, AffiliatePartnerBO currentAffiliatePartnerBO)
    {
        // Checked before the partner, so a null collection throws even when the current partner is
        // null.
        Objects.requireNonNull(businessObjectPartners, "The collection of the affiliate partners of the business object was null.");

        // Without a current partner nothing can match, so the collection is not iterated.
        if(currentAffiliatePartnerBO == null)
        {
            return false;
        }

        for(AffiliatePartnerBO businessObjectAffiliatePartner : businessObjectPartners)
        {
            // The current partner is the receiver of equals, so a null element is compared rather
            // than dereferenced.
            if(currentAffiliatePartnerBO.equals(businessObjectAffiliatePartner))
            {
                return true;
            }
        }

        // Also reached for an empty collection.
        return false;
    }

    /**
     * Evaluates if the current partner is one of the specified partners or programs of the business object.
     *
     * @param businessObjectPrograms The collection of affiliate programs of the business object. This parameter can not be null.
     * @param currentAffiliateProgramBO The current affiliate program used for the evaluation. Can be null.
     * @param currentAffiliatePartnerBO The current affiliate partner used for the evaluation. Can be null.
     *
     * @return true when one of the partners or programs of the business object is equal to the specified partner or program.
     *
     * @throws java.lang.NullPointerException when the business object program parameter is null.
     */
    public boolean evaluate(Collection<AffiliateProgramBO> businessObjectPrograms,
                            AffiliateProgramBO currentAffiliateProgramBO, AffiliatePartnerBO currentAffiliatePartnerBO)
    {
        Objects.requireNonNull(businessObjectPrograms,
                        "The collection of the affiliate programs of the business object was null.");
        // One of the two may be null; the loop then matches only on the other one.
        if(currentAffiliateProgramBO == null && currentAffiliatePartnerBO == null)
        {
            return false;
        }

        for(AffiliateProgramBO businessObjectAffiliateProgram : businessObjectPrograms)
        {
            // A program match returns before the program's partner is read.
            if(currentAffiliateProgramBO != null && currentAffiliateProgramBO.equals(businessObjectAffiliateProgram))
            {
                return true;
            }

            // Called on every element, so a null element in the collection throws here.
            AffiliatePartnerBO businessObjectAffiliatePartner = businessObjectAffiliateProgram.getAffiliatePartnerBO();
            if(currentAffiliatePartnerBO != null && currentAffiliatePartnerBO.equals(businessObjectAffiliatePartner))
            {
                return true;
            }
        }

        // Also reached for an empty collection.
        return false;
    }
}
