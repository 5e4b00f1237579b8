/*
 * Composite primary key for an entry attribute value, made of the owner's UUID, the attribute name
 * and the locale ID.
 */
package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

public class ProfanityCheckEntryPOAttributeValuePOKey extends AttributeValuePOKey {

    private static final long serialVersionUID = 1L;

    /**
     * The no-argument constructor is kept alongside the one that takes all three key parts.
     */
    public ProfanityCheckEntryPOAttributeValuePOKey() {

    }

    public ProfanityCheckEntryPOAttributeValuePOKey(String ownerID, String name, String localeID) {

        super(ownerID, name, localeID);

    }

}
