/*
 * Creates, for each basket it is given, the extension that stores and reads the basket's
 * recurrence in attribute values of the persistent basket, under the ID of
 * BasketBORecurringExtension.
 */
package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtensionFactory;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBORecurringExtension;

/**
 * Creates the recurrence extension of baskets (extension "RecurringBasket").
 */
public class BasketBORecurringExtensionFactory extends AbstractPersistentObjectBOExtensionFactory<BasketBO>
{
    private static final Class<?> EXTENSION_CLASS = ORMBasketBORecurringExtensionImpl.class;
    private static final String EXTENSION_ID = BasketBORecurringExtension.EXTENSION_ID;

    @Override
    public BusinessObjectExtension<BasketBO> createExtension(BasketBO bo)
    {
        // Builds a new extension per call; its state lives in the persistent basket, so two
        // extensions of one basket see the same values.
        return new ORMBasketBORecurringExtensionImpl(EXTENSION_ID, bo);
    }

    public Class<BasketBO> getExtendedType()
    {
        return BasketBO.class;
    }
}
