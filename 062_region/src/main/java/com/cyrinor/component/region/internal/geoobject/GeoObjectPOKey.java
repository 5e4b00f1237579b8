package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Generated KeyObject class for PO persistent object class GeoObjectPO.
 */
public class GeoObjectPOKey extends ExtensibleObjectPOKey 
{

    private static final long serialVersionUID = 1L;
    /**
     * Constructor for GeoObjectPOKey.
     * This constructor may only be called by the reflection methods of the
     * PersistenceManager when a persistent object must be constructed for a class
     * with complex primary key.
     */
    public GeoObjectPOKey()
    {
        super();
    }

    /**
     * Constructor for GeoObjectPOKey.
     *
     * @param UUID key value for attribute 'UUID'.
     * @pre UUID != null
     */
    public GeoObjectPOKey(String UUID)
    {
        // The UUID is the whole key; the superclass holds it, and this class adds no fields of its
        // own.
        super(UUID);
    }

}
