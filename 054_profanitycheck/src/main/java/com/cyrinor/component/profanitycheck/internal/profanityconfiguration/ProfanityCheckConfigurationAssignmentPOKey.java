/*
 * Primary key of an assignment, made of a single UUID string as passed by the factory's create.
 */
package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class ProfanityCheckConfigurationAssignmentPOKey extends ExtensibleObjectPOKey {

    private static final long serialVersionUID = 1L;

    public ProfanityCheckConfigurationAssignmentPOKey() {}

    public ProfanityCheckConfigurationAssignmentPOKey(String UUID) {
        super(UUID);
    }

}
