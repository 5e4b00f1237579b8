/*
 * Lookup key for an assignment placeholder that pairs a placeholder assignment ID with a target
 * placeholder definition ID instead of the UUID primary key. Either field may be null; equals
 * treats nulls per field and never matches a key whose two fields are both null, except the same
 * instance. The factory's getObjectByAlternateKey overloads take this type.
 */
package com.cyrinor.component.pmc.internal.pagelet.template;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

public class PageletPlaceholderAssignmentPlaceholderPOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;

    private String placeholderAssignmentID;

    private String targetPlaceholderDefinitionID;


    public PageletPlaceholderAssignmentPlaceholderPOAlternateKey()
    {
    }

    public PageletPlaceholderAssignmentPlaceholderPOAlternateKey(String placeholderAssignmentID, String targetPlaceholderDefinitionID)
    {
        this.placeholderAssignmentID = placeholderAssignmentID;
        this.targetPlaceholderDefinitionID = targetPlaceholderDefinitionID;
    }


    public String getPlaceholderAssignmentID()
    {
        return placeholderAssignmentID;
    }

    public void setPlaceholderAssignmentID(String value)
    {
        placeholderAssignmentID = value;
    }

    public String getTargetPlaceholderDefinitionID()
    {
        return targetPlaceholderDefinitionID;
    }

    public void setTargetPlaceholderDefinitionID(String value)
    {
        targetPlaceholderDefinitionID = value;
    }


    /**
     * True only when both parts are null; equals uses this to reject such keys.
     */
    public boolean isNullKey()
    {
        return placeholderAssignmentID == null && targetPlaceholderDefinitionID == null;
    }

    /**
     * XORs the hashes of the non-null fields, so both null gives 0 and swapping the two values
     * gives the same hash; equal IDs in both fields also cancel to 0. Equal keys still hash alike,
     * which is all hashing needs.
     */
    @Override
    public int hashCode()
    {
        int hash = 0;

        if (placeholderAssignmentID != null)
        {
            hash ^= placeholderAssignmentID.hashCode();
        }
        if (targetPlaceholderDefinitionID != null)
        {
            hash ^= targetPlaceholderDefinitionID.hashCode();
        }

        return hash;
    }

    /**
     * Apart from the same instance, a key with both fields null never matches, even another such
     * key. Otherwise each field must be equal, or null on both sides; ("a", null) equals ("a",
     * null) but not ("a", "b").
     */
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        if (isNullKey())
        {
            return false;
        }

        if ((anObject != null) && (anObject instanceof PageletPlaceholderAssignmentPlaceholderPOAlternateKey))
        {
            PageletPlaceholderAssignmentPlaceholderPOAlternateKey that = (PageletPlaceholderAssignmentPlaceholderPOAlternateKey) anObject;

            if (placeholderAssignmentID != null && !placeholderAssignmentID.equals(that.placeholderAssignmentID))
            {
                return false;
            }
            if (placeholderAssignmentID == null && that.placeholderAssignmentID != null)
            {
                return false;
            }

            if (targetPlaceholderDefinitionID != null && !targetPlaceholderDefinitionID.equals(that.targetPlaceholderDefinitionID))
            {
                return false;
            }
            if (targetPlaceholderDefinitionID == null && that.targetPlaceholderDefinitionID != null)
            {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Null fields print as "null", e.g. "...AlternateKey[a, null]".
     */
    public String toString()
    {
        StringBuilder buf = new StringBuilder();
        buf.append("com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPOAlternateKey").append('[');
        buf.append(placeholderAssignmentID).append(", ");
        buf.append(targetPlaceholderDefinitionID).append("]");
        return buf.toString();
    }
}
