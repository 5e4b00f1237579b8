package com.cyrinor.component.shipping.internal.productextracharge;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Generated key class for persistent object Product Shipping Charge Override
 * AttributeValue PO.
 *
 */
public class ProductShippingChargeOverridePOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * The serialVersionUID of the persistent class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This public constructor is required to create a new instance.
     */
    public ProductShippingChargeOverridePOAttributeValuePOKey()
    {
    }

    /**
     * Public constructor for ProductShippingChargeOverridePOAttributeValuePOKey.
     *
     * @param ownerID The owner uuid for the key component
     * @param name The attribute name for the key component
     * @param localeID The locale ID for the key component
     */
    public ProductShippingChargeOverridePOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        // All three parts form the key; the owner alone does not identify a value.
        super(ownerID, name, localeID);
    }
}
