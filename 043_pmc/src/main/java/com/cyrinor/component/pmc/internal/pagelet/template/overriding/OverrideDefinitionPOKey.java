/*
 * Primary key for OverrideDefinitionPO, holding the UUID string that is passed to
 * PersistentObjectPOKey.
 */
package com.cyrinor.component.pmc.internal.pagelet.template.overriding;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

public class OverrideDefinitionPOKey
             extends PersistentObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public OverrideDefinitionPOKey() 
    { }

    public OverrideDefinitionPOKey(String aUUID)
    {
        super(aUUID);
    }}
