package com.cyrinor.component.shipping.internal.productextracharge;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Generated key class for persistent object Product Shipping Charge Override.
 *
 */
public class ProductShippingChargeOverridePOKey extends ExtensibleObjectPOKey
{
    /**
     * The serialVersionUID of the persistent class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This public constructor is required to create a new instance.
     */
    public ProductShippingChargeOverridePOKey()
    {
    }

    /**
     * Public constructor for ProductShippingChargeOverridePOKey.
     * 
     * @param UUID The uuid for the key component
     */
    public ProductShippingChargeOverridePOKey(String UUID)
    {
        // Identity is the UUID alone; the domain is stored as an attribute, not in the key.
        super(UUID);
    }
}
