package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * The primary key of the ShippingActionPO
 */
public class ShippingActionPOKey
    extends ExtensibleObjectPOKey
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public ShippingActionPOKey()
    {
        super();
    }

    /**
     * Constructor
     *
     * @param theUUID uuid attribute
     */
    public ShippingActionPOKey(String theUUID)
    {
        // The UUID is the only key component of a ShippingActionPO.
        super(theUUID);
    }
}
