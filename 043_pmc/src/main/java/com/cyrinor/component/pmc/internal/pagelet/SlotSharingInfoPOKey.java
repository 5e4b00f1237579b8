package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * class SlotSharingInfoPOKey
 * 
 */
public class SlotSharingInfoPOKey extends ORMObjectKey {


    private static final long serialVersionUID = 1L;
    
    private String slotID;
    private String domainID;
    
    /**
     * A key built with this constructor has null fields, and hashCode and equals throw
     * NullPointerException until both setters are called.
     */
    public SlotSharingInfoPOKey()
    {
        super();
    }

    /**
     * Constructor
     * 
     * @param slotID
     *            the ID of the slot
     * @param domainID
     *            the ID of the domain
     */
    public SlotSharingInfoPOKey(String slotID, String domainID)
    {
        super();
        this.slotID = slotID;
        this.domainID = domainID;
    }

    /**
     * Gets the slotID
     * 
     * @return the slotID
     */
    public String getSlotID()
    {
        return this.slotID;
    }
    
    /**
     * Sets the slotID
     * 
     * @param slotID
     *            the id that will be set in the object key
     */
    public void setSlotID(String slotID)
    {
        // Changing a field while the key sits in a hash-based collection changes its hash and
        // makes the entry unreachable.
        this.slotID = slotID;
    }
    
    /**
     * Gets the domainID
     * 
     * @return the domainID
     */
    public String getDomainID()
    {
        return this.domainID;
    }
    
    /**
     * Sets the domainID
     * 
     * @param domainID
     *            the ID that will be set in the object key
     */
    public void setDomainID(String domainID)
    {
        this.domainID = domainID;
    }

    /**
     * {@inheritDoc}
     * 
     * @return a hashcode of this key
     */
    public int hashCode()
    {
        // XOR makes the hash symmetric in both fields. For example, keys ("a","b") and ("b","a")
        // collide, and equals still tells them apart.
        int hash = 0;

        // Both fields must be non-null here, or this throws NullPointerException.
        hash ^= slotID.hashCode();
        hash ^= domainID.hashCode();

        return hash;
    }

    /**
     * {@inheritDoc}
     * 
     * @param anObject
     *            the object to compare with this key
     * @return true if anObject is a key of this class and has the same slotID and domainID as this
     */
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }

        // instanceof also accepts subclasses, so a subclass key can compare equal to a key of this
        // class.
        if (anObject == null || !(anObject instanceof SlotSharingInfoPOKey))
        {
            return false;
        }

        SlotSharingInfoPOKey other = (SlotSharingInfoPOKey)anObject;

        // A null slotID on this key throws NullPointerException. A null field on the other key
        // only yields false.
        if (!this.slotID.equals(other.slotID))
        {
            return false;
        }

        if (!this.domainID.equals(other.domainID))
        {
            return false;
        }
        
        return true;
    }

    /**
     * {@inheritDoc}
     * 
     * @return textual summary of this object
     */
    public String toString()
    {
        // The output has the form ClassName[slotID, domainID], and null fields print as "null".
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
        buf.append(this.slotID);
        buf.append(", ");
        buf.append(this.domainID);
        buf.append("]");

        return buf.toString();
    }
}
