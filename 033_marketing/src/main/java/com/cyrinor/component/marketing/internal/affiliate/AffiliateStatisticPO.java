package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateStatistic;

import java.math.BigDecimal;

/**
 * The persistent implementation of the affiliate session statistic.
 * 
 */
public class AffiliateStatisticPO extends ORMObject implements AffiliateStatistic
{
    /**
     * Filled by AffiliateStatisticPOFactory's constructor; null until then.
     */
    public static AttributeDescription partnerUUIDAttribute = null;
    
    public static AttributeDescription programUUIDAttribute = null;
    
    public static AttributeDescription sessionCountAttribute = null;
    
    public static AttributeDescription profileCountAttribute = null;
    
    /**
     * Constructor.
     */
    public AffiliateStatisticPO(ORMObjectFactory factory, AffiliateStatisticPOKey key)
    {
        super(factory, key);
    }
    
    /**
     * Return the name of the factory which created this object.
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }
    
    /**
     * Initialize the java attributes with persistent object values.
     */
    public void load()
    {
        this.refresh();
    }
    
    /**
     * Does nothing; changes of this object are not tracked.
     */
    public void onChange()
    {
    }
    
    /**
     * Retrieve the ID of the partner.
     */
    public String getPartnerUUID()
    {
        String value = (String)this.getAttributeValue(AffiliateStatisticPO.partnerUUIDAttribute);
        return value != null ? value : "";
    }
    
    /**
     * Retrieve the ID of the program.
     */
    public String getProgramUUID()
    {
        String value = (String)this.getAttributeValue(AffiliateStatisticPO.programUUIDAttribute);
        return value != null ? value : "";
    }
    
    /**
     * Retrieve the session count.
     */
    @Override
	public BigDecimal getSessionCount()
    {
        BigDecimal value = (BigDecimal)this.getAttributeValue(AffiliateStatisticPO.sessionCountAttribute);
        // A missing count reads as zero, so getProfileCountNull is the only way to tell unset from
        // zero.
        return value != null ? value : new BigDecimal("0");
    }
    
    /**
     * Set the session count.
     */
    public void setSessionCount(BigDecimal aValue)
    {
        if (this.setAttributeValue(AffiliateStatisticPO.sessionCountAttribute, aValue))
        {
            this.onChange();
        }
    }
    
    /**
     * Retrieve the profile count.
     */
    @Override
	public BigDecimal getProfileCount()
    {
        BigDecimal value = (BigDecimal)this.getAttributeValue(AffiliateStatisticPO.profileCountAttribute);
        return value != null ? value : new BigDecimal("0");
    }
    
    /**
     * Retrieve the attribute profileCount null flag.
     */
    public boolean getProfileCountNull()
    {
        return this.getAttributeValue(AffiliateStatisticPO.profileCountAttribute) == null;
    }
}
