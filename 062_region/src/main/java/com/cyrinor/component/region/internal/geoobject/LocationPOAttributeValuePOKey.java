package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Generated KeyObject class for PO persistent object class LocationPOAttributeValuePO.
 *
 */
public class LocationPOAttributeValuePOKey extends AttributeValuePOKey 
{

    private static final long serialVersionUID = 1L;
    /**
     * Constructor for LocationPOAttributeValuePOKey.
     * This constructor may only be called by the reflection methods of the
     * PersistenceManager when a persistent object must be constructed for a class
     * with complex primary key.
     */
    public LocationPOAttributeValuePOKey()
    {
        super();
    }

    /**
     * Constructor for LocationPOAttributeValuePOKey.
     *
     * @param ownerID which identifies related location
     * @param name which identifies attribute value
     * @param localeID which identifies language
     */
    public LocationPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        // All three parts make up the key; the superclass holds them.
        super(ownerID, name, localeID);
    }
}
