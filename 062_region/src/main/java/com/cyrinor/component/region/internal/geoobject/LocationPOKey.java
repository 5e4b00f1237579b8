package com.cyrinor.component.region.internal.geoobject;

/**
 * Generated KeyObject class for PO persistent object class LocationPO.
 */
public class LocationPOKey extends GeoObjectPOKey 
{

    private static final long serialVersionUID = 1L;
    /**
     * Constructor for LocationPOKey.
     * This constructor may only be called by the reflection methods of the
     * PersistenceManager when a persistent object must be constructed for a class
     * with complex primary key.
     */
    public LocationPOKey()
    {
        super();
    }

    /**
     * Constructor for LocationPOKey.
     *
     * @param UUID key value for attribute 'UUID'.
     * @pre UUID != null
     */
    public LocationPOKey(String UUID)
    {
        // The UUID is the whole key, passed unchanged to GeoObjectPOKey.
        super(UUID);
    }

}
