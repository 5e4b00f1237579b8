package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * Primary key class for ABTestEventPO.
 */
public class ABTestEventPOKey extends ORMObjectKey
{
    /**
     * Constant for the serializable id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Field for the primary key attribute ID.
     */
    private long ID;

    /**
     * Constructor for ABTestEventPOKey.
     */
    public ABTestEventPOKey()
    {
        super();
    }

    /**
     * Constructor for ABTestEventPOKey.
     *
     * @param aID   the primary key attribute for the key
     */
    public ABTestEventPOKey(long aID)
    {
        this.ID = aID;
    }

    /**
     * Returns the primary key attribute for the key.
     *
     * @return the primary key attribute for the key
     */
    public long getID()
    {
        return this.ID;
    }

    /**
     * Sets the primary key attribute for the key.
     *
     * @param      aValue   the primary key attribute for the key
     */
    public void setID(long aValue)
    {
        this.ID = aValue;
    }

    /**
     * Hash code method.
     *
     * @return an integer value for the hash code
     */
    @Override
    public int hashCode()
    {
        // Only the low 32 bits of the long ID are used, so IDs that differ only in the high bits
        // share a hash code. equals still compares the full 64 bits.
        int result = 0;

        // primitive types
        result ^= (int)ID;

        return result;
    }

    /**
     * Equals method for comparing ORM objects.
     *
     * @param      anObject   the object to compare with this one
     * @return     boolean    true, if the compared object is equal to this one
     */
    @Override
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }

        // An instanceof test, not a class comparison, so a subclass key with the same ID counts as
        // equal.
        if (null == anObject || !(anObject instanceof ABTestEventPOKey))
        {
            return false;
        }

        ABTestEventPOKey anABTestEventPOKey = (ABTestEventPOKey) anObject;

        // primitive types
        if (ID != anABTestEventPOKey.ID)
        {
            return false;
        }

        return true;
    }

    /**
     * Returns a string representation of this object.
     *
     * @return a string representation of this object
     */
    @Override
    public String toString()
    {
        // Example: a key with ID 42 prints as the class name followed by "[42]".
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
        buf.append(ID);
        buf.append("]");

        return buf.toString();
    }
}
