package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Generated public AlternateKeyObject class for PO persistent object class LocationPO.
 */
public class LocationPOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;
    // key values
    private String id;
    private String countryID;

    /**
     * Default constructor for LocationPOAlternateKey.
     * This constructor may only be called by the reflection methods of the
     * PersistenceManager when a persistent object must be constructed for a class
     * with complex primary key.
     */
    public LocationPOAlternateKey()
    {
    }

    /**
     * Constructor for LocationPOAlternateKey.
     *
     * @param id key value for attribute 'id'.
     * @param countryID key value for attribute 'countryID'.
     */
    public LocationPOAlternateKey(String id, String countryID)
    {
        this.id = id;
        this.countryID = countryID;
    }

    /**
     * Getter for attribute id
     *
     * @return value for key attribute 'id'.
     */
    public String getId()
    {
        return id;
    }

    /**
     * Setter for attribute id
     *
     * @param  value for key attribute 'id'.
     */
    public void setId(String value)
    {
        this.id = value;
    }

    /**
     * Getter for attribute countryID
     *
     * @return value for key attribute 'countryID'.
     */
    public String getCountryID()
    {
        return countryID;
    }

    /**
     * Setter for attribute countryID
     *
     * @param  value for key attribute 'countryID'.
     */
    public void setCountryID(String value)
    {
        this.countryID = value;
    }

    /**
     * Tests if object key is a NULL-key which means that all attribute values are null.
     *
     * @return true, if key is NULL-key
     */
    public boolean isNullKey()
    {
        // A key counts as null only when both parts are null; one non-null part is enough to make
        // it a real key.
        return id == null && countryID == null;
    }

    /**
     * Hash code based on the key values id and countryID.
     *
     * @return int hash code value.
     */
    public int hashCode()
    {
        int hc = 0;
        // XOR-combining the parts means swapping id and countryID gives the same hash. For
        // example, ("A","B") and ("B","A") collide, though they are not equal.
        hc ^= (id != null ? id.hashCode() : 0);
        hc ^= (countryID != null ? countryID.hashCode() : 0);
        return hc;
    }

    /**
     * Equals function based on the key values.
     *<br>
     * Two objects are equal if they are of same class (or sub classes) and the
     * key attribute values equal.
     *<br>
     * Following attributes are used for equals test:<br>
     * <ul><li> id</li><li> countryID</li></ul>
     *
     * @param anObject Object to be compared with this instance.
     * @return true if the given object is equal to this instance.
     */
    public boolean equals(Object anObject)
    {
        boolean result = false;

        if (this == anObject){
            result = true;
        }
        else if (isNullKey()){
            // A null key is never equal to anything but itself, not even to another null key.
            result = false;
        }
        else {
            //Check if object is instance of correct class
            if (anObject != null && anObject instanceof LocationPOAlternateKey) {
                // check each key separate
                LocationPOAlternateKey key = (LocationPOAlternateKey) anObject;

                Object key1 = id;
                Object key2 = key.id;
                // Compares each part with null treated as a value of its own: null matches only
                // null. For example, ("x",null) equals ("x",null) but not ("x","y").
                if (key1 != null && !key1.equals(key2)){
                    return false;
                }
                if (key1 == null && key2 != null){
                    return false;
                }
                key1 = countryID;
                key2 = key.countryID;
                if (key1 != null && !key1.equals(key2)){
                    return false;
                }
                if (key1 == null && key2 != null){
                    return false;
                }

                result = true;
            }
        }

        return result;
    }

    /**
     * Returns debug info string.
     *
     * @return String which represents the object.
     */
    public String toString()
    {
        // Null parts print as "null", for example "...LocationPOAlternateKey[x, null]".
        StringBuilder buf = new StringBuilder("com.cyrinor.component.region.internal.geoobject.LocationPOAlternateKey[");
        buf.append(id);
        buf.append(", ");
        buf.append(countryID);
        buf.append("]");
        return buf.toString();
    }

}
