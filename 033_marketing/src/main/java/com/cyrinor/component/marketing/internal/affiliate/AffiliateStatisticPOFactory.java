package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.math.BigDecimal;

/**
 * The factory of the persistent affiliate session statistic.
 * 
 */
public class AffiliateStatisticPOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.affiliate.AffiliateStatisticPO";
    
    /**
     * Constructor.
     */
    public AffiliateStatisticPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        AffiliateStatisticPO.partnerUUIDAttribute = classDescription.getAttributeDescription("partnerUUID");
        AffiliateStatisticPO.programUUIDAttribute = classDescription.getAttributeDescription("programUUID");
        AffiliateStatisticPO.sessionCountAttribute = classDescription.getAttributeDescription("sessionCount");
        AffiliateStatisticPO.profileCountAttribute = classDescription.getAttributeDescription("profileCount");
    }
    
    /**
     * Create a new instance with the specified primary key values.
     */
    public AffiliateStatisticPO create(String partnerUUID, String programUUID, BigDecimal sessionCount,
                    BigDecimal profileCount)
    {
        // Partner and program together form the key, so there is one statistic per partner and
        // program pair.
        AffiliateStatisticPOKey key = new AffiliateStatisticPOKey(partnerUUID, programUUID);
        AffiliateStatisticPO instance = 
            (AffiliateStatisticPO)this.getEngine().getPersistenceManager().createObject(key, this.getClassDescription());
        // Counts are stored as passed; a null here later reads back as zero through the getters.
        instance.setAttributeValue(AffiliateStatisticPO.sessionCountAttribute, sessionCount);
        instance.setAttributeValue(AffiliateStatisticPO.profileCountAttribute, profileCount);
        return instance;
    }
    
    /**
     * Remove a specific instance from the database.
     */
    public void remove(AffiliateStatisticPOKey key)
    {
        // A missing key is ignored instead of raising an error.
        AffiliateStatisticPO object = this.getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }
    
    /**
     * Returns the object with the given key from the persistent storage. Throws a FinderException if the
     * requested object could not be found.<br>
     * Use this method when the object typically exists already so that no special handling is necessary. In
     * contrast, getObjectByPrimaryKey() should be used if it is quite simple to check explicitly if the object
     * exists or not.
     */
    public AffiliateStatisticPO findByPrimaryKey(AffiliateStatisticPOKey key) throws FinderException
    {
        return (AffiliateStatisticPO)super.findByPrimaryKeyObject(key);
    }
    
    /**
     * Retrieves the object with the given key from the persistent storage.<br>
     * This method should be used when it is quite simple to check if the object exists or not, otherwise
     * findByPrimaryKey should be used.
     */
    public AffiliateStatisticPO getObjectByPrimaryKey(AffiliateStatisticPOKey key)
    {
        return (AffiliateStatisticPO)super.getObjectByPrimaryKeyObject(key);
    }
    
    /**
     * Returns the object with the given key from the persistent storage. Throws a FinderException if the
     * requested object could not be found.<br>
     * Use this method when the object typically exists already so that no special handling is necessary. In
     * contrast, getObjectByPrimaryKey() should be used if it is quite simple to check explicitly if the object
     * exists or not.
     */
    public AffiliateStatisticPO findByPrimaryKey(AffiliateStatisticPOKey key, FindMode mode)
                    throws FinderException
    {
        return (AffiliateStatisticPO)super.findByPrimaryKeyObject(key, mode);
    }
    
    /**
     * Retrieves the object with the given key from the persistent storage.<br>
     * This method should be used when it is quite simple to check if the object exists or not, otherwise
     * findByPrimaryKey should be used.
     */
    public AffiliateStatisticPO getObjectByPrimaryKey(AffiliateStatisticPOKey key, FindMode mode)
    {
        return (AffiliateStatisticPO)super.getObjectByPrimaryKeyObject(key, mode);
    }
}
