/*
 * Creates the contract extension for basket product line items. Each createExtension call wraps
 * the given line item in a new ORMBasketProductLineItemBOContractExtensionImpl, and
 * getExtendedType binds the factory to BasketProductLineItemBO.
 */
package com.cyrinor.component.contract.orm.internal.contract.bo;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;

/**
 * Component internal factory of BasketProductLineItemBOContractExtension
 */
public class ORMBasketProductLineItemBOContractExtensionFactory
                extends AbstractBusinessObjectExtensionFactory<BasketProductLineItemBO>
{
    /** The ID of the extension, which the host's factory base class reads. */
    public static final String EXTENSION_ID = "Contract";

    @Override
    public BusinessObjectExtension<BasketProductLineItemBO> createExtension(BasketProductLineItemBO object)
    {
        // The literal passed here matches EXTENSION_ID, so the extension carries the same ID the
        // factory declares.
        return new ORMBasketProductLineItemBOContractExtensionImpl("Contract", object);
    }
    
    @Override
    public Class<BasketProductLineItemBO> getExtendedType()
    {
        return BasketProductLineItemBO.class;
    }
    
}
