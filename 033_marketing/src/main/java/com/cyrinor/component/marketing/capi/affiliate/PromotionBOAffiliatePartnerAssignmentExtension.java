package com.cyrinor.component.marketing.capi.affiliate;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.promotion.capi.PromotionBO;
import java.util.Collection;

/**
 * The affiliate partners that a promotion is limited to.
 */
public interface PromotionBOAffiliatePartnerAssignmentExtension extends BusinessObjectExtension<PromotionBO>
{
    /**
     * This extension only reads the partners; it has no add or remove methods.
     */
    public Collection<AffiliatePartnerBO> getAffiliatePartnerBOs();
}
