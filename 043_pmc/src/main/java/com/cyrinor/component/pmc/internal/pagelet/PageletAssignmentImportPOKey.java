package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * Key class of the business object PageletAssignmentImportPO.
 */
public class PageletAssignmentImportPOKey extends PersistentObjectPOKey
{
    /**
     * The key adds no fields, so a fixed version is enough for serialisation.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a newly allocated PageletAssignmentImportPOKey object that represents null.
     */
    public PageletAssignmentImportPOKey()
    {
        // This key represents null and is meant only for frameworks that fill it in later.
        super();
    }

    /**
     * Constructs a newly allocated PageletAssignmentImportPOKey object that represents the passed UUID.
     */
    public PageletAssignmentImportPOKey(String aUUID)
    {
        super(aUUID);
    }
}
