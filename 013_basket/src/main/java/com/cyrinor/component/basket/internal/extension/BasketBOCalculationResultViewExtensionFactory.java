/*
 * Plugs the calculation results view into baskets: for each basket it is asked about, it creates a
 * new ORMBasketBOCalculationResultViewExtensionImpl under the ID that the extension interface
 * declares.
 */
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
    private static final Class<?> EXTENSION_CLASS = ORMBasketBOCalculationResultViewExtensionImpl.class;
    private static final String EXTENSION_ID = BasketBOCalculationResultViewExtension.EXTENSION_ID;

    @Override
    public BusinessObjectExtension<BasketBO> createExtension(BasketBO bo)
    {
        // Builds a fresh extension per call; the extension reads the basket's values only when
        // asked, so nothing is held here.
        return new ORMBasketBOCalculationResultViewExtensionImpl(EXTENSION_ID, bo);
    }

    public Class<BasketBO> getExtendedType()
    {
        return BasketBO.class;
    }
}
