/*
 * Composite primary key of a pagelet constraint entry, made of a container UUID and a pagelet UUID
 * and compared by value.
 */
package com.cyrinor.component.pmc.internal.constraint;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

public class PageletConstraintPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private String containerUUID;
    private String pageletUUID;

    /**
     * Leaves both fields null, so they must be set before the key is hashed or compared, since
     * hashCode and equals dereference them.
     */
    public PageletConstraintPOKey()
    {
        super();
    }

    public PageletConstraintPOKey(String containerUUID, String pageletUUID)
    {
        this.containerUUID = containerUUID;
        this.pageletUUID = pageletUUID;
    }

    public String getContainerUUID()
    {
        return this.containerUUID;
    }

    public void setContainerUUID(String value)
    {
        this.containerUUID = value;
    }

    public String getPageletUUID()
    {
        return this.pageletUUID;
    }

    public void setPageletUUID(String value)
    {
        this.pageletUUID = value;
    }

    public int hashCode()
    {
        // XOR of the two string hashes, so swapping the UUIDs gives the same hash; for example
        // keys ("a","b") and ("b","a") collide, yet equals still separates them because it
        // compares each field with its counterpart.
        int hash = 0;
        hash ^= this.containerUUID.hashCode();
        hash ^= this.pageletUUID.hashCode();
        return hash;
    }

    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        // The instanceof test also admits subclasses of this key.
        if ((anObject == null) || !(anObject instanceof PageletConstraintPOKey))
        {
            return false;
        }
        PageletConstraintPOKey that = (PageletConstraintPOKey)anObject;
        if (!this.containerUUID.equals(that.containerUUID))
        {
            return false;
        }
        if (!this.pageletUUID.equals(that.pageletUUID))
        {
            return false;
        }
        return true;
    }

    public String toString()
    {
        // Produces the full class name followed by the two UUIDs, as in
        // "...PageletConstraintPOKey[containerUUID, pageletUUID]".
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
        buf.append(this.containerUUID);
        buf.append(", ");
        buf.append(this.pageletUUID);
        buf.append("]");
        return buf.toString();
    }

}
