/*
 * Primary key for weight-based brackets, holding one UUID string; the bracket factory builds it in
 * create and its lookup and remove methods take it.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key class for the WeightBasedShippingChargePlanBracketPO.
 */
public class WeightBasedShippingChargePlanBracketPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public WeightBasedShippingChargePlanBracketPOKey()
    {
        super();
    }

    /**
     * Constructor
     */
    public WeightBasedShippingChargePlanBracketPOKey(String _uuid)
    {
        // create passes either the caller's UUID or one freshly generated by UUIDMgr.
        super(_uuid);
    }
}
