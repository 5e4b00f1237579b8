package com.cyrinor.component.contract.orm.internal.contract.bo;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;

/**
 * ORM-based factory creating the contract extension of {@link OrderProductLineItemBO}.
 */
public class ORMOrderProductLineItemBOContractExtensionFactory
                extends AbstractBusinessObjectExtensionFactory<OrderProductLineItemBO>
{
    /** The ID of the extension, which the host's factory base class reads. */
    public static final String EXTENSION_ID = "Contract";

    @Override
    public BusinessObjectExtension<OrderProductLineItemBO> createExtension(OrderProductLineItemBO object)
    {
        // The name "Contract" must match the name the order extension passes to getExtension on
        // each line item.
        return new ORMOrderProductLineItemBOContractExtensionImpl("Contract", object);
    }

    @Override
    public Class<OrderProductLineItemBO> getExtendedType()
    {
        // Ties this factory to product line items; extensions are created only for that type.
        return OrderProductLineItemBO.class;
    }
}
