/*
 * Builds the customer segment extension for promotion business objects: each call to
 * createExtension wraps the given promotion in a new
 * ORMPromotionBOCustomerSegmentAssignmentExtensionImpl with the fixed ID below, and
 * getExtendedType reports PromotionBO as the type this factory serves.
 */
package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.promotion.capi.PromotionBO;

/**
 * Extension Factory class for the {@link PromotionBOCustomerSegmentAssignmentExtension}.
 */
public class PromotionBOCustomerSegmentAssignmentExtensionFactory
extends
AbstractBusinessObjectExtensionFactory<PromotionBO>
{

    private static final Class<?> EXTENSION_CLASS = ORMPromotionBOCustomerSegmentAssignmentExtensionImpl.class;

    /**
     * Every extension this factory creates carries this ID, so any lookup of it by ID must use
     * "CustomerSegment".
     */
    private static final String EXTENSION_ID = "CustomerSegment";

    /**
     * (non-Javadoc).
     *
     * @see com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#createExtension(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<PromotionBO> createExtension(PromotionBO promotion)
    {
        return new ORMPromotionBOCustomerSegmentAssignmentExtensionImpl(EXTENSION_ID, promotion);
    }

    /**
     * (non-Javadoc).
     *
     * @see com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#getExtendedType()
     */
    public Class<PromotionBO> getExtendedType()
    {
        return PromotionBO.class;
    }
}
