package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key for flex shipping charge plans, made of the plan UUID alone.
 */
public class FlexShippingChargePlanPOKey extends ExtensibleObjectPOKey
{
    /**
     * Needed for Serializable interface
     */
    private static final long serialVersionUID = 1L;

    /**
     * The no-argument constructor is kept for serialization and framework instantiation.
     */
    public FlexShippingChargePlanPOKey()
    {
        super();
    }

    /**
     * Creates a key that identifies a FlexShippingChargePlanPO object.
     *
     * @param aUUID
     * the UUID of the object
     */
    public FlexShippingChargePlanPOKey( String aUUID )
    {
        super(aUUID);
    }
}
