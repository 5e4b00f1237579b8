package com.cyrinor.component.marketing.internal.abtest.assignment;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * ABTestPagelet assignment alternate key.
 * 
 */
public class PageletABTestGroupAssignmentPOAlternateKey
                extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;

    private String pageletID;
    private String abTestGroupID;

    public PageletABTestGroupAssignmentPOAlternateKey()
    {
        super();
    }

    /**
     * Creates a key for the given pagelet and A/B test group IDs.
     * 
     * @param pageletID
     *            the pagelet ID of the assignment
     * @param abTestGroupID
     *            the abTestGroup ID of the assignment
     */
    public PageletABTestGroupAssignmentPOAlternateKey(String pageletID, String abTestGroupID)
    {
        super();
        this.pageletID = pageletID;
        this.abTestGroupID = abTestGroupID;
    }

    /**
     * Gets the value of the {@link PageletABTestGroupAssignmentPO#pageletID}.
     * 
     * @return the pagelet ID of the assignment
     */
    public String getPageletID()
    {
        return pageletID;
    }

    /**
     * Sets the value of the {@link PageletABTestGroupAssignmentPO#pageletID}.
     * 
     * @param value
     *            the pagelet ID of the assignment
     */
    public void setPageletID(String value)
    {
        pageletID = value;
    }

    /**
     * Gets the value of the {@link PageletABTestGroupAssignmentPO#abTestGroupID}.
     * 
     * @return abTestGroup ID of the assignment
     */
    public String getAbTestGroupID()
    {
        return abTestGroupID;
    }

    /**
     * Sets the value of the {@link PageletABTestGroupAssignmentPO#abTestGroupID}.
     * 
     * @param value
     *            the abTestGroup ID of the assignment
     */
    public void setAbTestGroupID(String value)
    {
        abTestGroupID = value;
    }

    public boolean isNullKey()
    {
        // A key with neither ID set is a null key; it equals only itself.
        return (pageletID == null) && (abTestGroupID == null);
    }

    @Override
    public int hashCode()
    {
        // XOR makes the hash symmetric: swapping the two IDs gives the same hash, and two equal
        // IDs cancel to zero. Equality still compares each field.
        int hash = 0;
        if (pageletID != null)
        {
	        hash = hash ^ pageletID.hashCode();
        }
        if (abTestGroupID != null)
        {
	        hash = hash ^ abTestGroupID.hashCode();
        }
        return hash;
    }

    @Override
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
	        return true;
        }

        // Two distinct null keys are never equal, so an unset key cannot match a stored one.
        if (isNullKey())
        {
	        return false;
        }

        if (anObject != null && anObject instanceof PageletABTestGroupAssignmentPOAlternateKey)
        {
            PageletABTestGroupAssignmentPOAlternateKey that = (PageletABTestGroupAssignmentPOAlternateKey)anObject;

            // Each field must match: both null, or equal strings.
            if (pageletID != null)
            {
	            if (!pageletID.equals(that.pageletID))
	            {
		            return false;
	            }
            }
            if (pageletID == null && that.pageletID != null)
            {
	            return false;
            }
            if (abTestGroupID != null)
            {
	            if (!abTestGroupID.equals(that.abTestGroupID))
	            {
		            return false;
	            }
            }
            if (abTestGroupID == null && that.abTestGroupID != null)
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

    @Override
    public String toString()
    {
        StringBuilder buf = new StringBuilder(com.cyrinor.component.marketing.internal.abtest.assignment.PageletABTestGroupAssignmentPOAlternateKey.class.getName());
        buf.append("[");
        buf.append(pageletID);
        buf.append(", ");
        buf.append(abTestGroupID);
        buf.append("]");
        return buf.toString();
    }
}
