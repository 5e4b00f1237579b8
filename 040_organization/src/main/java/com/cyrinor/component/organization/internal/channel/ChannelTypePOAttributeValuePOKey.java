/*
 * Primary key for channel-type attribute values: owner ID, attribute name and locale ID, handed in
 * that order to AttributeValuePOKey.
 */
package com.cyrinor.component.organization.internal.channel;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

public class ChannelTypePOAttributeValuePOKey extends AttributeValuePOKey {
    private static final long serialVersionUID = 1L;

    public ChannelTypePOAttributeValuePOKey() {
        super();
    }

    public ChannelTypePOAttributeValuePOKey(String ownerID, String name,  String localeID) {
        super(ownerID,name,localeID);
    }
}
