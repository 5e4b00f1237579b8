/*
 * Holds the pair of slot pagelet assignment ID and target placeholder definition ID, which the
 * placeholder factory's getObjectByAlternateKey passes to the ORM engine to find a placeholder
 * without its UUID. Both parts are mutable strings, set through the constructor or the setters,
 * and hashCode, equals and toString are all built from them.
 */
package com.cyrinor.component.pmc.internal.pagelet.template;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

public class SlotPageletAssignmentPlaceholderPOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;
    private String slotPageletAssignmentID;
    private String targetPlaceholderDefinitionID;

    /**
     * Leaves both parts null, so isNullKey is true until a setter runs.
     */
    public SlotPageletAssignmentPlaceholderPOAlternateKey()
    {
    }

    public SlotPageletAssignmentPlaceholderPOAlternateKey(final String slotPageletAssignmentID, final String targetPlaceholderDefinitionID)
    {
        this.slotPageletAssignmentID = slotPageletAssignmentID;
        this.targetPlaceholderDefinitionID = targetPlaceholderDefinitionID;
    }

    public String getSlotPageletAssignmentID()
    {
        return slotPageletAssignmentID;
    }

    public void setSlotPageletAssignmentID(final String value)
    {
        this.slotPageletAssignmentID = value;
    }


    public String getTargetPlaceholderDefinitionID()
    {
        return targetPlaceholderDefinitionID;
    }

    public void setTargetPlaceholderDefinitionID(final String value)
    {
        this.targetPlaceholderDefinitionID = value;
    }


    public boolean isNullKey()
    {
        // True only when both parts are null; a key with just one null part still counts as a real
        // key.
        return ((this.slotPageletAssignmentID == null) && (this.targetPlaceholderDefinitionID == null));
    }

    /**
     * @return a hashcode for this object
     */
    @Override
    public int hashCode()
    {
        // XOR of the two parts' string hashes, where a null part adds nothing; e.g. ("x", null)
        // hashes like "x" alone, and swapping the two values gives the same hash.
        int hash = 0;
        // Add hashcode of slotPageletAssignmentID.
        if (this.slotPageletAssignmentID != null)
        {
            hash ^= this.slotPageletAssignmentID.hashCode();
        }
        // Add hashcode of targetPlaceholderDefinitionID.
        if (this.targetPlaceholderDefinitionID != null)
        {
            hash ^= this.targetPlaceholderDefinitionID.hashCode();
        }

        return hash;
    }


    /**
     * compares two objects
     * @return true if the objects are equal
     */
    @Override
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }

        // A null key equals only its own reference, which the check above catches, so two separate
        // null keys never compare equal even though both hash to 0.
        if (isNullKey())
        {
            return false;
        }

        if (anObject != null && anObject instanceof SlotPageletAssignmentPlaceholderPOAlternateKey)
        {
            SlotPageletAssignmentPlaceholderPOAlternateKey key = (SlotPageletAssignmentPlaceholderPOAlternateKey) anObject;

            // Each part must match, and null matches only null; e.g. ("a", null) equals ("a",
            // null) but not ("a", "b").
            if (this.slotPageletAssignmentID != null && !this.slotPageletAssignmentID.equals(key.slotPageletAssignmentID))
            {
                return false;
            }
            else if (this.slotPageletAssignmentID == null && key.slotPageletAssignmentID != null)
            {
                return false;
            }

            if (this.targetPlaceholderDefinitionID != null && !this.targetPlaceholderDefinitionID.equals(key.targetPlaceholderDefinitionID))
            {
                return false;
            }
            else if (this.targetPlaceholderDefinitionID == null && key.targetPlaceholderDefinitionID != null)
            {
                return false;
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * @return the key in a printable format
     */
    @Override
    public String toString()
    {
        // Null parts print as "null", so a key ("a1", null) ends in "[a1, null]".
        StringBuilder buf = new StringBuilder("com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPOAlternateKey");
        buf.append("[");
        buf.append(this.slotPageletAssignmentID);
        buf.append(", ");
        buf.append(this.targetPlaceholderDefinitionID);
        buf.append("]");

        return buf.toString();
    }

}
