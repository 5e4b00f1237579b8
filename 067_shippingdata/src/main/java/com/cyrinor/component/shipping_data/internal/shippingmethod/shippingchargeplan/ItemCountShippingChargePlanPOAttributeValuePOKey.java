/*
 * Composite primary key for a plan attribute value, built from owner UUID, attribute name and
 * locale ID and held by the inherited key class.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

public class ItemCountShippingChargePlanPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
    * Serial version UID
    */
    private static final long serialVersionUID = 1L;

    /**
     * empty constructor required by serialization and deserialization mechanisms
     */
    public ItemCountShippingChargePlanPOAttributeValuePOKey()
    {
    }

    /**
     * Values are passed to the superclass in the order owner, name, locale.
     */
    public ItemCountShippingChargePlanPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(ownerID, name, localeID);
    }
}
