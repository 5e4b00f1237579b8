/*
 * Primary key of an attribute value, made of the owner's UUID, the attribute name and the locale
 * ID, all passed to the superclass.
 */
package com.cyrinor.component.gdpr.internal.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

public class PersonalDataRequestPOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;

    public PersonalDataRequestPOAttributeValuePOKey()
    {
        super();
    }

    public PersonalDataRequestPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(ownerID, name, localeID);
    }
}
