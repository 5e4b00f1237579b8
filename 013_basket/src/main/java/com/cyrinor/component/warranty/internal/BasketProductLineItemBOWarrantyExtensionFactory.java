package com.cyrinor.component.warranty.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;

/**
 * Creates the warranty extension of basket product line items (extension "Warranty").
 */
public class BasketProductLineItemBOWarrantyExtensionFactory extends AbstractBusinessObjectExtensionFactory<BasketProductLineItemBO>
{
    /** The ID under which the host registers the extension (read by the host's factory base class). */
    private static final String EXTENSION_ID = "Warranty";

    @Override
    public BusinessObjectExtension<BasketProductLineItemBO> createExtension(BasketProductLineItemBO object)
    {
        // Each call makes a new extension. It holds only the line item and reads the warranty
        // attribute on every access, so instances need not be reused.
        return new BasketProductLineItemBOWarrantyExtensionImpl(EXTENSION_ID, object);
    }

    /**
     * Ties the extension to basket product line items only.
     */
    @Override
    public Class<BasketProductLineItemBO> getExtendedType()
    {
        return BasketProductLineItemBO.class;
    }
}
