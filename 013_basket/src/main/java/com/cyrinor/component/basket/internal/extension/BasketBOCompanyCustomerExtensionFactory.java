/*
 * Creates the company-customer extension for a basket business object. createExtension wraps the
 * given BasketBO in a new ORMBasketBOCompanyCustomerExtensionImpl under a fixed extension ID, and
 * getExtendedType reports BasketBO as the extended type.
 */
package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtensionFactory;
import com.cyrinor.component.basket.capi.BasketBO;

/**
 * This factory creates ORM-based BasketBO extensions
 */
public class BasketBOCompanyCustomerExtensionFactory extends AbstractPersistentObjectBOExtensionFactory<BasketBO>
{
    private static final Class<?> EXTENSION_CLASS = ORMBasketBOCompanyCustomerExtensionImpl.class;
    /**
     * Identifier handed to every extension this factory creates.
     */
    private static final String EXTENSION_ID = "CompanyCustomer";

    @Override
    public BusinessObjectExtension<BasketBO> createExtension(BasketBO bo)
    {
        return new ORMBasketBOCompanyCustomerExtensionImpl(EXTENSION_ID, bo);
    }

    public Class<BasketBO> getExtendedType()
    {
        return BasketBO.class;
    }

}
