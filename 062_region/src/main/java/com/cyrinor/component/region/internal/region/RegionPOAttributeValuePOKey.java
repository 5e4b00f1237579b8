package com.cyrinor.component.region.internal.region;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key for persistent attribute values of region objects.
 */
public class RegionPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * The key is serializable. Keep this value stable while the serialized form is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new, empty RegionPOAttributeValuePOKey instance
     */
    public RegionPOAttributeValuePOKey()
    {
        // default constructor
    }

    /**
     * Creates a new RegionPOAttributeValuePOKey instance
     * 
     * @param ownerID the ID of the owner business object this attribute belongs to 
     * @param name the name of the attribute
     * @param localeID the locale ID.
     */
    public RegionPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        // The key is the triple of owner ID, attribute name and locale ID. The owner ID is the
        // owner's UUID, as the factory builds it.
        super(ownerID, name, localeID);
    }
}
