/*
 * Factory for the customer assignment extension of promotions: createExtension builds an
 * ORMPromotionBOCustomerAssignmentExtensionImpl with the ID "Customer" for the promotion it is
 * given.
 */
package com.cyrinor.component.marketing.internal.assignment.customer;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.promotion.capi.PromotionBO;

/**
 * Extension factory for the {@link PromotionBOCustomerAssignmentExtension}.
 *
 */
public class PromotionBOCustomerAssignmentExtensionFactory extends AbstractBusinessObjectExtensionFactory<PromotionBO>
{
    private static final Class<?> EXTENSION_CLASS = ORMPromotionBOCustomerAssignmentExtensionImpl.class;
    private static final String EXTENSION_ID = "Customer";

    @Override
    public BusinessObjectExtension<PromotionBO> createExtension(final PromotionBO promotion)
    {
        // Each call creates a new instance; nothing is cached or shared between calls.
        return new ORMPromotionBOCustomerAssignmentExtensionImpl(EXTENSION_ID, promotion);
    }

    public Class<PromotionBO> getExtendedType()
    {
        return PromotionBO.class;
    }
}
