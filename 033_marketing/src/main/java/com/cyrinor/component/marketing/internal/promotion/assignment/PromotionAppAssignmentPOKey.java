/*
 * Composite primary key for promotion-to-app assignments, made of promotionID, appID and domainID
 * strings. equals and hashCode use all three fields, and the setters let a key be changed after
 * construction.
 */
package com.cyrinor.component.marketing.internal.promotion.assignment;

public class PromotionAppAssignmentPOKey extends com.cyrinor.beehive.orm.capi.common.ORMObjectKey
{
	private static final long serialVersionUID = 1L;

	/**
	 * Leaves all three fields null; hashCode and equals call methods on each field, so all three
	 * must be set before such a key is hashed or compared.
	 */
	public PromotionAppAssignmentPOKey()
    {
    }

    public PromotionAppAssignmentPOKey(String promotionID,
                                       String appID,
                                       String domainID)
    {
        super();
        this.promotionID = promotionID;
        this.appID = appID;
        this.domainID = domainID;
    }

    // --------------------------------------------------------------------------
    // promotionID attribute
    // --------------------------------------------------------------------------
    private String promotionID;

    public String getPromotionID()
    {
        return promotionID;
    }

    /**
     * Changing a field of a key already held in a hash-based collection changes its hash code, so
     * that collection will no longer find it under its old position.
     */
    public void setPromotionID(String value)
    {
        promotionID = value;
    }


    // --------------------------------------------------------------------------
    // appID attribute
    // --------------------------------------------------------------------------
    private String appID;

    public String getAppID()
    {
        return appID;
    }

    public void setAppID(String value)
    {
        appID = value;
    }


    // --------------------------------------------------------------------------
    // domainID attribute
    // --------------------------------------------------------------------------
    private String domainID;

    public String getDomainID()
    {
        return domainID;
    }

    public void setDomainID(String value)
    {
        domainID = value;
    }


    /**
     * XOR of the three field hashes, so field order does not matter: swapping appID and domainID
     * gives the same hash, and when appID equals domainID their hashes cancel, leaving
     * promotionID.hashCode().
     */
    public int hashCode()
    {
        int hash = 0;
        hash ^= promotionID.hashCode();
        hash ^= appID.hashCode();
        hash ^= domainID.hashCode();
        return hash;
    }

    public boolean equals(Object anObject)
    {
        if ( this == anObject )
        {
            return true;
        }

        // instanceof also accepts subclasses of this key, and it is false for null, so the
        // explicit null test only makes that case visible.
        if ( anObject == null || !(anObject instanceof PromotionAppAssignmentPOKey))
        {
            return false;
        }

        // Fields are compared one by one in place, so keys that hash alike after a swap of appID
        // and domainID are still unequal.
        PromotionAppAssignmentPOKey castObject = (PromotionAppAssignmentPOKey) anObject;
        if (!promotionID.equals(castObject.promotionID))
        {
            return false;
        }
        if (!appID.equals(castObject.appID))
        {
            return false;
        }
        if (!domainID.equals(castObject.domainID))
        {
            return false;
        }
        return true;
    }

    /**
     * For fields p1, a1 and d1 this gives the full class name followed by [p1, a1, d1].
     */
    public String toString()
    {
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
        buf.append(promotionID);
        buf.append(", ");
        buf.append(appID);
        buf.append(", ");
        buf.append(domainID);
        buf.append("]");
        return buf.toString();
    }

}
