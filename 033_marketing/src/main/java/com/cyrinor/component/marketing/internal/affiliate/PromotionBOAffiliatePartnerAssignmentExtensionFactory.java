package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.promotion.capi.PromotionBO;

/**
 * Factory for getting an object of type PromotionBOAffiliatePartnerAssignmentExtension for a given Object.
 * The extension provides the affiliate partners assigned to a promotion.
 */
public class PromotionBOAffiliatePartnerAssignmentExtensionFactory extends
                AbstractBusinessObjectExtensionFactory<PromotionBO>
{
    /**
     * Not read anywhere in this class.
     */
    private static final Class<?> EXTENSION_CLASS = ORMPromotionBOAffiliatePartnerAssignmentExtensionImpl.class;
    private static final String EXTENSION_ID = "AffiliatePartner";

    @Override
    public BusinessObjectExtension<PromotionBO> createExtension(PromotionBO promotionBO)
    {
        return new ORMPromotionBOAffiliatePartnerAssignmentExtensionImpl(EXTENSION_ID, promotionBO);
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
