/*
 * Primary key of a derived pagelet's attribute value, made from owner ID, attribute name and
 * locale ID and passed unchanged to AttributeValuePOKey.
 */
package com.cyrinor.component.pmc.internal.pagelet.overloading;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * DerivedPageletPOAttributeValuePOKey is a primary key object.
 * 
 */
public class DerivedPageletPOAttributeValuePOKey extends AttributeValuePOKey
{

    private static final long serialVersionUID = 1L;

    public DerivedPageletPOAttributeValuePOKey()
    {
        super();
    }

    public DerivedPageletPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(ownerID, name, localeID);
    }
}
