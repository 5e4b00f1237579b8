package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Generated public AlternateKeyObject class for PO persistent object class StateProvincePO.
 */
public class StateProvincePOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;
    // key values
    private String id;
    private String countryID;

    /**
     * Default constructor for StateProvincePOAlternateKey.
     * This constructor may only be called by the reflection methods of the
     * PersistenceManager when a persistent object must be constructed for a class
     * with complex primary key.
     */
    public StateProvincePOAlternateKey()
    {
    }

    /**
     * Constructor for StateProvincePOAlternateKey.
     *
     * @param id key value for attribute 'id'.
     * @param countryID key value for attribute 'countryID'.
     */
    public StateProvincePOAlternateKey(String id, String countryID)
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
        // XOR makes the hash symmetric in id and countryID, so swapped pairs collide.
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
            // A key whose parts are both null equals only the same instance.
            result = false;
        }
        else {
            //Check if object is instance of correct class
            if (anObject != null && anObject instanceof StateProvincePOAlternateKey) {
                // check each key separate
                StateProvincePOAlternateKey key = (StateProvincePOAlternateKey) anObject;

                Object key1 = id;
                Object key2 = key.id;
                // null matches only null. A non-null part must be equal under String.equals.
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
        // Null parts print as "null".
        StringBuilder buf = new StringBuilder("com.cyrinor.component.region.internal.geoobject.StateProvincePOAlternateKey[");
        buf.append(id);
        buf.append(", ");
        buf.append(countryID);
        buf.append("]");
        return buf.toString();
    }

}
