/*
 * Composite primary key for a rating comment's localized attribute value, built from the owner
 * UUID, attribute name and attribute locale, all held by the inherited key.
 */
package com.cyrinor.component.rating.orm.internal;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

public class RatingCommentPOAttributeValuePOKey extends AttributeValuePOKey {

    private static final long serialVersionUID = 1L;

    public RatingCommentPOAttributeValuePOKey() {
        super();
    }

    public RatingCommentPOAttributeValuePOKey(String ownerUUID, String attributeName, String attributeLocale) {
        super(ownerUUID, attributeName, attributeLocale);
    }

}
