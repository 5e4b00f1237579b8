/*
 * Extension factory for baskets; each call builds a new promotion code extension and hands it the
 * PromotionCodeAddToBasketValidator injected here, so every extension from this factory validates
 * with that one validator.
 */
package com.cyrinor.component.marketing.internal.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtensionFactory;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBOPromotionCodeExtension;
import com.cyrinor.component.marketing.capi.promotion.code.PromotionCodeAddToBasketValidator;

import javax.inject.Inject;

/**
 * Creates the promotion code extension of baskets (extension "PromotionCode").
 */
public class BasketBOPromotionCodeExtensionFactory extends AbstractPersistentObjectBOExtensionFactory<BasketBO>
{
    private static final Class<?> EXTENSION_CLASS = BasketBOPromotionCodeExtensionImpl.class;
    private static final String EXTENSION_ID = BasketBOPromotionCodeExtension.EXTENSION_ID;

    @Inject
    private PromotionCodeAddToBasketValidator validator;

    @Override
    public BusinessObjectExtension<BasketBO> createExtension(BasketBO bo)
    {
        // The extension keeps only the ID, the basket and the validator; it holds no reference to
        // this factory.
        return new BasketBOPromotionCodeExtensionImpl(EXTENSION_ID, bo, validator);
    }

    @Override
    public Class<BasketBO> getExtendedType()
    {
        return BasketBO.class;
    }
}
