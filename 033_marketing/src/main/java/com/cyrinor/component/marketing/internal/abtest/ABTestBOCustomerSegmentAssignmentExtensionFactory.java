/*
 * Supplies the "CustomerSegment" extension for A/B test business objects. For each ABTestBO it
 * creates an ORMABTestBOCustomerSegmentAssignmentExtensionImpl bound to that object and to the
 * object's own repository. getExtendedType() limits the factory to ABTestBO.
 */
package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.marketing.capi.abtest.ABTestBO;

/**
 * BO extension factory for {@link ABTestBOCustomerSegmentAssignmentExtension}
 * @modulegroup abtest_impl
 * @module abtest
 */
public class ABTestBOCustomerSegmentAssignmentExtensionFactory
                extends AbstractBusinessObjectExtensionFactory<ABTestBO>
{
    private static final Class<?> EXTENSION_CLASS = ORMABTestBOCustomerSegmentAssignmentExtensionImpl.class;
    /**
     * Every extension this factory creates carries this ID, so lookups by ID must use
     * "CustomerSegment".
     */
    private static final String EXTENSION_ID = "CustomerSegment";

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#createExtension(java.lang.Object)
     */
    @Override
    public BusinessObjectExtension<ABTestBO> createExtension(ABTestBO object)
    {
        // The repository comes from the extended object itself, so the extension works against the
        // same repository as its A/B test.
        return new ORMABTestBOCustomerSegmentAssignmentExtensionImpl(EXTENSION_ID, object,object.getRepository());
    }

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#getExtendedType()
     */
    @Override
    public Class<ABTestBO> getExtendedType()
    {
        return ABTestBO.class;
    }
}
