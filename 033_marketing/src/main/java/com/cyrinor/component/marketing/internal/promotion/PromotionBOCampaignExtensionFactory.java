package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.promotion.capi.PromotionBO;

/**
 * This factory class is responsible for the creation of the business object extension for
 * the extension id 'Campaign' and extended type PromotionBO.
 */
public class PromotionBOCampaignExtensionFactory extends AbstractBusinessObjectExtensionFactory<PromotionBO> {

    private static final Class<?> EXTENSION_CLASS = PromotionBOCampaignExtensionImpl.class;
    /**
     * The handlers look this extension up with getExtension("Campaign"), so renaming this ID
     * breaks those lookups.
     */
    private static final String EXTENSION_ID = "Campaign";

    /**
     * (non-Javadoc).
     * 
     * @see com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#createExtension(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<PromotionBO> createExtension(PromotionBO object) {
        // Each call creates a new extension bound to the given promotion under the fixed ID.
        return new PromotionBOCampaignExtensionImpl(EXTENSION_ID, object);
    }

    /**
     * (non-Javadoc).
     * 
     * @see com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#getExtendedType()
     */
    public Class<PromotionBO> getExtendedType() {
        // Binds this factory to PromotionBO, so only promotions get this extension.
        return PromotionBO.class;
    }
}
