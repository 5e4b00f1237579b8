package com.cyrinor.component.contract.orm.internal.contract.bo;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * Adds the contract extension, with ID "Contract", to order business objects; the extension gets
 * no member injection.
 */
public class ORMOrderBOContractExtensionFactory extends AbstractBusinessObjectExtensionFactory<OrderBO>
{
    @Override
    public BusinessObjectExtension<OrderBO> createExtension(OrderBO object)
    {
        return new ORMOrderBOContractExtensionImpl("Contract", object);
    }

    @Override
    public Class<OrderBO> getExtendedType()
    {
        return OrderBO.class;
    }
}
