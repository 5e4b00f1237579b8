package com.cyrinor.component.region.internal.region;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Object Relational Mapping primary key for persistent region objects. This
 * class provides all necessary support to make RegionPO suitable for being
 * collected in a ORMObjectCollection.
 * 
 * @generated
 */
public class RegionPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor used by Beehives persistence layer method
     * <code>PersistentObject.getPrimaryKey()</code> method.
     */
    public RegionPOKey()
    {
        // default constructor
    }

    /**
     * Constructor with primary key attribute.
     * 
     * @param UUID
     *            The value of the UUID.
     */
    public RegionPOKey(String UUID)
    {
        super(UUID);
    }
}
