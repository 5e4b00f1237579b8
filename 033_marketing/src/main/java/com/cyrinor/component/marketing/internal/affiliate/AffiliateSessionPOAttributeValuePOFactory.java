package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory of the persistent affiliate session's attribute value object.
 */
public class AffiliateSessionPOAttributeValuePOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.affiliate.AffiliateSessionPOAttributeValuePO";
    
    /**
     * Constructor.
     */
    public AffiliateSessionPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // This factory must be constructed before getOwner is used, because that accessor reads
        // this static.
        AffiliateSessionPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }
    
    /**
     * Create a new session's attribute value for a specified locale.
     */
    public AffiliateSessionPOAttributeValuePO create(String name, String localeID, int type,
                    AffiliateSessionPO owner)
    {
        // The owner's UUID becomes part of the key, so the owner must already have its UUID; a
        // null owner throws NullPointerException.
        String ownerID = owner.getUUID();
        // Owner, name and locale together form the key, so creating a second value with the same
        // three for one owner collides with the first.
        AffiliateSessionPOAttributeValuePOKey key = new AffiliateSessionPOAttributeValuePOKey(ownerID, name, localeID);
        AffiliateSessionPOAttributeValuePO instance = 
            (AffiliateSessionPOAttributeValuePO)this.getEngine().getPersistenceManager().createObject(key, this.getClassDescription());
        // The type is stored boxed; the Integer constructor is used rather than Integer.valueOf.
        instance.setAttributeValue(AffiliateSessionPOAttributeValuePO.typeAttribute, new Integer(type));
        // Setting the owner relation links the new value into the owner's attributeValuePOs
        // collection.
        instance.setRelatedObject(AffiliateSessionPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }
    
    /**
     * Remove a specific instance from the database.
     */
    public void remove(AffiliateSessionPOAttributeValuePOKey key)
    {
        // A missing key is ignored instead of raising an error, so removing twice is harmless.
        AffiliateSessionPOAttributeValuePO object = this.getObjectByPrimaryKey(key);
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
    public AffiliateSessionPOAttributeValuePO findByPrimaryKey(AffiliateSessionPOAttributeValuePOKey key) throws FinderException
    {
        return (AffiliateSessionPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }
    
    /**
     * Retrieves the object with the given key from the persistent storage.<br>
     * This method should be used when it is quite simple to check if the object exists or not, otherwise
     * findByPrimaryKey should be used.
     */
    public AffiliateSessionPOAttributeValuePO getObjectByPrimaryKey(AffiliateSessionPOAttributeValuePOKey key)
    {
        return (AffiliateSessionPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }
    
    /**
     * Returns the object with the given key from the persistent storage. Throws a FinderException if the
     * requested object could not be found.<br>
     * Use this method when the object typically exists already so that no special handling is necessary. In
     * contrast, getObjectByPrimaryKey() should be used if it is quite simple to check explicitly if the object
     * exists or not.
     */
    public AffiliateSessionPOAttributeValuePO findByPrimaryKey(AffiliateSessionPOAttributeValuePOKey key, FindMode mode)
                    throws FinderException
    {
        return (AffiliateSessionPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
    }
    
    /**
     * Retrieves the object with the given key from the persistent storage.<br>
     * This method should be used when it is quite simple to check if the object exists or not, otherwise
     * findByPrimaryKey should be used.
     */
    public AffiliateSessionPOAttributeValuePO getObjectByPrimaryKey(AffiliateSessionPOAttributeValuePOKey key, FindMode mode)
    {
        return (AffiliateSessionPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
    }
}
