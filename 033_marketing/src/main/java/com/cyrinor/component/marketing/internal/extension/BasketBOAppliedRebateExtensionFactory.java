/*
 * Extension factory for baskets; each call to createExtension builds a new applied rebate
 * extension bound to the given basket, under the ID that BasketBOAppliedRebateExtension declares.
 */
package com.cyrinor.component.marketing.internal.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtensionFactory;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBOAppliedRebateExtension;

/**
 * Creates the applied rebate extension of baskets (extension "AppliedRebate").
 */
public class BasketBOAppliedRebateExtensionFactory extends AbstractPersistentObjectBOExtensionFactory<BasketBO>
{
    private static final Class<?> EXTENSION_CLASS = BasketBOAppliedRebateExtensionImpl.class;
    private static final String EXTENSION_ID = BasketBOAppliedRebateExtension.EXTENSION_ID;

    @Override
    public BusinessObjectExtension<BasketBO> createExtension(BasketBO bo)
    {
        return new BasketBOAppliedRebateExtensionImpl(EXTENSION_ID, bo);
    }

    @Override
    public Class<BasketBO> getExtendedType()
    {
        return BasketBO.class;
    }
}
