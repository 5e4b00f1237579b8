package com.cyrinor.component.shipping_data.internal.shippingmethod;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key made of owner UUID, attribute name and locale ID, so each owner can hold only one
 * value per name and locale.
 */
public class ShippingMethodPOAttributeValuePOKey
    extends AttributeValuePOKey
{

    private static final long serialVersionUID = 1L;

    /**
     * Creates new ShippingMethodPOAttributeValuePOKey
     */
    public ShippingMethodPOAttributeValuePOKey()
    {
    }

    /**
     * Creates new instance
     *
     * @param ownerID the owner id
     * @param name the attribute name
     * @param localeID the locale id
     */
    public ShippingMethodPOAttributeValuePOKey(String ownerID,
    		String name, String localeID) 
    {
        super(ownerID, name, localeID);
    }
}
