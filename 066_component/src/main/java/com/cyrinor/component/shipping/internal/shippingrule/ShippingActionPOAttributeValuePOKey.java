package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * The primary key of the ShippingActionPOAttributeValuePO
 */
public class ShippingActionPOAttributeValuePOKey
    extends AttributeValuePOKey
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public ShippingActionPOAttributeValuePOKey()
    {
        super();
    }

    /**
     * Constructor
     *
     * @param ownerID the owner of the attribute
     * @param name the name of the attribute
     * @param localeID the locale of the attribute
     */
    public ShippingActionPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        // The key consists of owner UUID, attribute name and locale, matching the order used by
        // ShippingActionPOAttributeValuePOFactory.create.
        super(ownerID, name, localeID);
    }


}
