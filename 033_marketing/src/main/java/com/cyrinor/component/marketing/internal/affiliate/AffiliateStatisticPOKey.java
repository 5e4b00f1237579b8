package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * The persistent primary key of the affiliate session statistic. This key class is used to identify an
 * instance uniquely in the data store.
 * 
 */
public class AffiliateStatisticPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;
    /**
     * Both key fields must be non-null before hashCode or equals is called, since both dereference
     * them; the no-argument constructor leaves them null.
     */
    private String            partnerUUID;
    
    private String            programUUID;
    
    /**
     * Constructor.
     */
    public AffiliateStatisticPOKey()
    {
        super();
    }
    
    /**
     * Constructor.
     */
    public AffiliateStatisticPOKey(String partnerUUID, String programUUID)
    {
        this.partnerUUID = partnerUUID;
        this.programUUID = programUUID;
    }
    
    /**
     * Return the partnerUUID value.
     */
    public String getPartnerUUID()
    {
        return this.partnerUUID;
    }
    
    /**
     * Set the partnerUUID value.
     */
    public void setPartnerUUID(String value)
    {
        this.partnerUUID = value;
    }
    
    /**
     * Return the programUUID value.
     */
    public String getProgramUUID()
    {
        return this.programUUID;
    }
    
    /**
     * Set the programUUID value.
     */
    public void setProgramUUID(String value)
    {
        this.programUUID = value;
    }
    
    /**
     * Calculate the hash code for this primary key.
     */
    @Override
	public int hashCode()
    {
        int hash = 0;
        // XOR makes the hash symmetric: the key (a, b) and the key (b, a) hash alike, and equal
        // parts give 0; equals still tells them apart.
        hash = hash ^ this.partnerUUID.hashCode();
        hash = hash ^ this.programUUID.hashCode();
        return hash;
    }
    
    /**
     * Check if a given object instance equals this key.
     */
    @Override
	public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        if ((anObject != null) && (anObject instanceof AffiliateStatisticPOKey))
        {
            AffiliateStatisticPOKey that = (AffiliateStatisticPOKey)anObject;
            // Comparison is exact and case-sensitive on both parts.
            if (!this.partnerUUID.equals(that.partnerUUID))
            {
                return false;
            }
            if (!this.programUUID.equals(that.programUUID))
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
     * Create a string representation of this primary key. This is not the same as the unique identifer, but
     * only a debugging aid.
     */
    @Override
	public String toString()
    {
        // The result looks like "...AffiliateStatisticPOKey[p1, g1]" for partner p1 and program
        // g1.
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
        buf.append(this.partnerUUID);
        buf.append(", ");
        buf.append(this.programUUID);
        buf.append("]");
        return buf.toString();
    }
}
