package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtensionFactory;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBOCalculationResultViewExtension;

/**
 * Creates the calculation results extension of baskets (extension "CalculationResultView").
 */
public class BasketBOCalculationResultViewExtensionFactory extends AbstractPersistentObjectBOExtensionFactory<BasketBO>
{
    @Override
    public BusinessObjectExtension<BasketBO> createExtension(BasketBO bo)
    {
        return new ORMBasketBOCalculationResultViewExtensionImpl(BasketBOCalculationResultViewExtension.EXTENSION_ID, bo);
    }

    public Class<BasketBO> getExtendedType()
    {
        return BasketBO.class;
    }
}
