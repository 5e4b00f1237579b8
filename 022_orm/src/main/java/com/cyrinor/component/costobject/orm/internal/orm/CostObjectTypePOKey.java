/*
 * Key identifying cost object type persistent objects; both constructors only delegate to
 * ExtensibleObjectPOKey.
 */
package com.cyrinor.component.costobject.orm.internal.orm;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * PersistentObjectKey for CostObjectTypes
 */
public class CostObjectTypePOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1;

    /**
     * Default Constructor
     */
    public CostObjectTypePOKey()
    {
        super();
    }

    /**
     * Builds the key from the given UUID string.
     */
    public CostObjectTypePOKey(String UUID)
    {
        super(UUID);
    }
}
