/*
 * Primary key for value-based brackets, holding one UUID string; the bracket factory builds it in
 * create and its lookup and remove methods take it.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key class for the ValueBasedShippingChargePlanBracketPO.
 */
public class ValueBasedShippingChargePlanBracketPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public ValueBasedShippingChargePlanBracketPOKey()
    {
        super();
    }

    /**
     * Constructor
     */
    public ValueBasedShippingChargePlanBracketPOKey(String _uuid)
    {
        // create passes either the caller's UUID or one freshly generated by UUIDMgr.
        super(_uuid);
    }
}
