/*
 * Creates the promotion extension of baskets for the business object framework. For each BasketBO
 * passed in, it returns a new BasketBOPromotionExtensionImpl bound to that basket under the ID
 * declared by BasketBOPromotionExtension, and it reports BasketBO as the type it extends.
 */
package com.cyrinor.component.marketing.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBOPromotionExtension;

/**
 * Creates the promotion extension of baskets (extension "Promotion").
 */
public class BasketBOPromotionExtensionFactory extends AbstractBusinessObjectExtensionFactory<BasketBO>
{
    private static final Class<?> EXTENSION_CLASS = BasketBOPromotionExtensionImpl.class;
    /**
     * The ID is taken from the extension interface, so the factory and the extensions it creates
     * carry the same ID.
     */
    private static final String EXTENSION_ID = BasketBOPromotionExtension.EXTENSION_ID;

    @Override
    public BusinessObjectExtension<BasketBO> createExtension(BasketBO bo)
    {
        return new BasketBOPromotionExtensionImpl(EXTENSION_ID, bo);
    }

    @Override
    public Class<BasketBO> getExtendedType()
    {
        return BasketBO.class;
    }
}
