/*
 * Primary key for an item-count bracket, holding one UUID string that the ExtensibleObjectPOKey
 * base keeps.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key class for {@link ItemCountShippingChargePlanBracketPO}.
 *
 */
public class ItemCountShippingChargePlanBracketPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public ItemCountShippingChargePlanBracketPOKey()
    {
        super();
    }

    public ItemCountShippingChargePlanBracketPOKey(String UUID)
    {
        // The extra parentheses around the UUID have no effect.
        super((UUID));
    }

}
