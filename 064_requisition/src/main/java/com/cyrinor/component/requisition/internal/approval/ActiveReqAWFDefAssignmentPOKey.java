package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * Primary key of ActiveReqAWFDefAssignmentPO, the active AWFDefinition that is
 * associated to a RequisitionSettings object or to BusinessUnit in order to carry
 * out approval works of requisitions.
 */

public class ActiveReqAWFDefAssignmentPOKey
    extends ORMObjectKey
{
    /**
     * serial version UID
     */
    private static final long serialVersionUID = 1L;

    /** remember uuid of reference object */
    private String objectUUID = null;

    /** remember type of approval order assignment*/
    private int type = 0;
  
    /**
     * The default constructor for this class.
     */
    public ActiveReqAWFDefAssignmentPOKey()
    {
    }

    /**
     * The optimized constructor for this class.
     */
    public ActiveReqAWFDefAssignmentPOKey(String p_objectUUID, int p_type)
    {
        // No null check is done here, yet hashCode and equals dereference objectUUID, so a null
        // UUID makes both throw NullPointerException.
        this.objectUUID = p_objectUUID;
        this.type = p_type;
    }

    /**
     * Returns the objectUUID value of the primary key.
     */
    public String getObjectUUID()
    {
        return objectUUID;
    }	

    /**
     *Sets the objectUUID value of the primary key.
     */
    public void setObjectUUID(String value)
    {
        this.objectUUID = value;
    }

    /**
     *Returns the type value of the primary key.
     * @return value type value of the primary key
     */
    public int getType()
    {
        return this.type;
    }

    /**Sets the value of the primary key.
     * @param value The type of approval order assignment (BusinessUnit or Requisition Settings)
     */
    public void setType(int value)
    {
        this.type = value;
    }

    /**
     * Calculate the hashCode for this primary key.
     */
    public int hashCode()
    {
        int hash = 0;
        // Requires a non-null objectUUID; the default constructor leaves it null until
        // setObjectUUID is called.
        hash ^= this.objectUUID.hashCode();
        // XOR-ing the type into the hash lets keys for the same object but a different assignment
        // type land in different buckets.
        hash ^= this.type;
        return hash;
    }

    /**
     * Compares this primaryKey with a given object.
     */
   public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        if ((anObject != null) && (anObject instanceof ActiveReqAWFDefAssignmentPOKey))
        {
            ActiveReqAWFDefAssignmentPOKey that = (ActiveReqAWFDefAssignmentPOKey)anObject;

            // Both objectUUID and type must match; the same object with another type is a
            // different key.
            if (!this.objectUUID.equals(that.objectUUID))
            {
                return false;
            } 
            if (this.type != that.type)
            {
                return false;
            }  
            return true;
        }
        return false;
    }

    /**
     * Calculate a String representation, used for log output and similar to print the elements.
     */
    public String toString()
    {
        // Output looks like the class name followed by [objectUUID, type], e.g.
        // "...ActiveReqAWFDefAssignmentPOKey[abc, 1]".
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
        buf.append(this.objectUUID);
        buf.append(", ");
        buf.append(this.type);
        buf.append("]");
        return buf.toString();
    }
}
