/*
 * Primary key for application-type attribute values: owner ID, attribute name and locale ID,
 * passed in that order to AttributeValuePOKey.
 */
package com.cyrinor.component.organization.internal.channel;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

public class ApplicationTypePOAttributeValuePOKey extends AttributeValuePOKey {
    private static final long serialVersionUID = 1L;

    public ApplicationTypePOAttributeValuePOKey() {
        super();
    }

    public ApplicationTypePOAttributeValuePOKey(String ownerID, String name,  String localeID) {
        super(ownerID,name,localeID);
    }
}
