/*
 * Primary key of a personal data request, built from a single UUID string given to the superclass.
 */
package com.cyrinor.component.gdpr.internal.orm;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class PersonalDataRequestPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public PersonalDataRequestPOKey()
    {
        super();
    }

    public PersonalDataRequestPOKey(String UUID)
    {
        super(UUID);
    }
}
