package com.cyrinor.component.foundation.internal.usergroup;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key of a custom attribute value of a consumer group.
 */
public class ConsumerGroupPOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;

    public ConsumerGroupPOAttributeValuePOKey(String ownerUUID, String name, String localeID)
    {
        // Owner UUID, attribute name and locale ID together identify the value, so an owner holds
        // one value per name and locale.
        super(ownerUUID, name, localeID);
    }
}
