package com.cyrinor.component.auditing.orm.internal;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * Composite primary key for AuditItemPO; all four fields together identify one audit row.
 */
public class AuditItemPOKey
extends ORMObjectKey
{
    
    /**
     * serialVersionUID for this class
     */
    private static final long serialVersionUID = 1L;

    /**
     * eventDate of class AuditItemPO
     */
    private java.util.Date eventDate;

    /**
     * transactionID of class AuditItemPO
     */
    private String transactionID;

    /**
     * eventID of class AuditItemPO
     */
    private int eventID;

    /**
     * itemID of class AuditItemPO
     */
    private int itemID;

    /**
     * Constructor of key class should not be used by Beehive applications! 
     */
    public AuditItemPOKey()
    {
    }

    /**
     * convenience constructor for keys of class AuditItemPO,
     * used by AuditItemPOFactory.create.
     * 
     * @param eventDate value for attribute eventDate
     * @param transactionID value for attribute transactionID
     * @param eventID value for attribute eventID
     * @param itemID value for attribute itemID
     */
    public AuditItemPOKey(java.util.Date eventDate, String transactionID, int eventID, int itemID)
    {

        // Fields are stored as given; a null eventDate or transactionID makes hashCode and equals
        // throw NullPointerException.
        this.eventDate = eventDate;
        this.transactionID = transactionID;
        this.eventID = eventID;
        this.itemID = itemID;
    }

    /** 
     * Gets the 'eventDate' attribute.
     *
     * @return The 'eventDate' attribute value.
     */
    public java.util.Date getEventDate()
    {
        return this.eventDate;
    }
             
    /** 
     * Sets the 'eventDate' attribute.
     *
     * @param value The 'eventDate' attribute value.
     */
    public void setEventDate(java.util.Date value)
    {
        // Setters change the key in place; changing one that is already used as a map key puts it
        // in the wrong hash bucket.
        this.eventDate = value;
    }
               

    /** 
     * Gets the 'transactionID' attribute.
     *
     * @return The 'transactionID' attribute value.
     */
    public String getTransactionID()
    {
        return this.transactionID;
    }
             
    /** 
     * Sets the 'transactionID' attribute.
     *
     * @param value The 'transactionID' attribute value.
     */
    public void setTransactionID(String value)
    {
        this.transactionID = value;
    }
               

    /** 
     * Gets the 'eventID' attribute.
     *
     * @return The 'eventID' attribute value.
     */
    public int getEventID()
    {
        return this.eventID;
    }
             
    /** 
     * Sets the 'eventID' attribute.
     *
     * @param value The 'eventID' attribute value.
     */
    public void setEventID(int value)
    {
        this.eventID = value;
    }
               

    /** 
     * Gets the 'itemID' attribute.
     *
     * @return The 'itemID' attribute value.
     */
    public int getItemID()
    {
        return this.itemID;
    }
             
    /** 
     * Sets the 'itemID' attribute.
     *
     * @param value The 'itemID' attribute value.
     */
    public void setItemID(int value)
    {
        this.itemID = value;
    }
               

    /**
     *  returns the hash code for this key
     */
    public int hashCode()
    {
        // XOR of the four parts, so swapping values between eventID and itemID gives the same
        // hash, e.g. (…,1,2) and (…,2,1).
        int hash = 0;

          // Throws NullPointerException when eventDate is null.
          hash ^= eventDate.hashCode();
          hash ^= transactionID.hashCode();
          hash ^= eventID;
          hash ^= itemID;
        return hash;
    }

    /**
     *  checks if this key equals another key
     */
    public boolean equals(Object anObject)
    {
        // Same-instance shortcut before comparing fields.
        if (this == anObject)
            return true;
        // The instanceof check also returns false for null; subclasses count as equal if their
        // fields match.
        if (anObject == null  || !(anObject instanceof AuditItemPOKey))
            return false;
  
        AuditItemPOKey that = (AuditItemPOKey)anObject;

        // Both keys need a non-null eventDate here, or this throws.
        if (!this.eventDate.equals(that.eventDate)){
            return false;
        }
        if (!this.transactionID.equals(that.transactionID)){
            return false;
        }
        if (this.eventID != that.eventID){
            return false;
        }
        if (this.itemID != that.itemID){
            return false;
        }

        return true;
    }

    /**
     *  returns the key as string  
     */
    public String toString()
    {
        // Gives ClassName[eventDate, transactionID, eventID, itemID]; nulls print as "null".
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
          buf.append(eventDate); 
          buf.append(", ");
          buf.append(transactionID); 
          buf.append(", ");
          buf.append(eventID); 
          buf.append(", ");
          buf.append(itemID); 
        buf.append("]");
        return buf.toString();
    }

} /* AuditItemPOKey */
