package com.cyrinor.component.marketing.capi.promotion.abtest;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.component.marketing.internal.promotion.abtest.PromotionBOABTestExtensionImpl;
import com.cyrinor.component.promotion.capi.PromotionBO;

import javax.inject.Inject;

/**
 * This factory creates instances of the {@link PromotionBOABTestExtension}
 * 
 */
@SuppressWarnings("javadoc")
public class PromotionBOABTestExtensionFactory extends AbstractBusinessObjectExtensionFactory<PromotionBO>
{

    /**
     * Supplied by the injector that creates this factory, and used to wire each new extension
     * instance.
     */
    @Inject
    private Injector injector;

    /**
     * @param aPromotionBO the promotionBO for which the extension is created
     * @return The new extension built for the given promotionBO
     */
    @Override
    public PromotionBOABTestExtension createExtension(PromotionBO aPromotionBO)
    {
        // A fresh extension is built per promotion, so no state is shared between promotions.
        PromotionBOABTestExtension extension = new PromotionBOABTestExtensionImpl(aPromotionBO);
        // The implementation is created with new rather than by the injector, so its injected
        // members stay empty until this call; skipping it leaves them null.
        injector.injectMembers(extension);

        return extension;
    }

    /**
     * Tells the extension framework that this factory only applies to PromotionBO instances.
     */
    public Class<PromotionBO> getExtendedType()
    {
        return PromotionBO.class;
    }
}
