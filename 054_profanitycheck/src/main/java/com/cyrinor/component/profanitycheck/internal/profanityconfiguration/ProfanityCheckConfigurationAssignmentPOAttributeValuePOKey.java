/*
 * Composite key made of the owning assignment's UUID, the attribute name and the locale ID, in the
 * order the factory's create passes them.
 */
package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

public class ProfanityCheckConfigurationAssignmentPOAttributeValuePOKey extends AttributeValuePOKey {

    private static final long serialVersionUID = 1L;

    public ProfanityCheckConfigurationAssignmentPOAttributeValuePOKey() {}

    public ProfanityCheckConfigurationAssignmentPOAttributeValuePOKey(String ownerID, String name, String localeID) {
        super(ownerID, name, localeID);
    }
}
