/*
 * Creates the contract extension for order business objects under the ID "Contract". Unlike the
 * customer factory, it injects nothing into the new extension.
 */
package com.cyrinor.component.contract.orm.internal.contract.bo;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;

public class ORMOrderBOContractExtensionFactory extends AbstractBusinessObjectExtensionFactory<OrderBO>
{
    /** The ID of the extension, which the host's factory base class reads. */
    public static final String EXTENSION_ID = "Contract";

    @Override
    public BusinessObjectExtension<OrderBO> createExtension(OrderBO object)
    {
        // Each call returns a new extension bound to the given order.
        return new ORMOrderBOContractExtensionImpl("Contract", object);
    }

    @Override
    public Class<OrderBO> getExtendedType()
    {
        return OrderBO.class;
    }
}
