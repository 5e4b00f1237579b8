/*
 * Primary key for an item-count bracket attribute value, built from owner ID, attribute name and
 * locale ID, which are passed to the AttributeValuePOKey base.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key class for {@link ItemCountShippingChargePlanBracketPOAttributeValuePO}.
 */
public class ItemCountShippingChargePlanBracketPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * A fixed serial version keeps serialized keys readable while the class's fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;

    public ItemCountShippingChargePlanBracketPOAttributeValuePOKey()
    {
        super();
    }

    public ItemCountShippingChargePlanBracketPOAttributeValuePOKey(String theOwnerID, String theName, String theLocaleID)
    {
        super(theOwnerID, theName, theLocaleID);
    }

}
