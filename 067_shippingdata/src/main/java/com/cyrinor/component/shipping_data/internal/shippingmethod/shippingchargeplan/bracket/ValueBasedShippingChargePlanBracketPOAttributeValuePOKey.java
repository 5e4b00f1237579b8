/*
 * Primary key for a value-based bracket attribute value, passing owner ID, attribute name and
 * locale ID to the AttributeValuePOKey base.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key class for {@link ValueBasedShippingChargePlanBracketPOAttributeValuePO}.
 */
public class ValueBasedShippingChargePlanBracketPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * A fixed serial version keeps previously serialized keys readable while the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;

    public ValueBasedShippingChargePlanBracketPOAttributeValuePOKey()
    {
        super();
    }

    public ValueBasedShippingChargePlanBracketPOAttributeValuePOKey(String theOwnerID, String theName, String theLocaleID)
    {
        super(theOwnerID, theName, theLocaleID);
    }

}
