package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.promotion.capi.PromotionBO;

/**
 * Factory for getting an object of type PromotionBOAffiliateProgramAssignmentExtension for a given Object.
 * The extension provides the affiliate programs assigned to a promotion.
 */
public class PromotionBOAffiliateProgramAssignmentExtensionFactory extends
                AbstractBusinessObjectExtensionFactory<PromotionBO>
{
    /**
     * Creates the extension under the ID "AffiliateProgram"; it has no injected fields and takes
     * everything from its context.
     */
    @Override
    public BusinessObjectExtension<PromotionBO> createExtension(PromotionBO promotionBO)
    {
        return new ORMPromotionBOAffiliateProgramAssignmentExtensionImpl("AffiliateProgram", promotionBO);
    }

    /**
     * Ties the extension to PromotionBO instances.
     */
    @Override
    public Class<PromotionBO> getExtendedType()
    {
        return PromotionBO.class;
    }
}
