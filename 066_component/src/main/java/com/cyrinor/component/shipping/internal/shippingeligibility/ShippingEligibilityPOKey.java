/*
 * Primary key for shipping eligibility objects, holding the object's UUID string through its
 * ExtensibleObjectPOKey parent.
 */
package com.cyrinor.component.shipping.internal.shippingeligibility;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class ShippingEligibilityPOKey
    extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public ShippingEligibilityPOKey()
    {
        super();
    }

    public ShippingEligibilityPOKey(String UUID) 
    {
        super(UUID);
    }
}
