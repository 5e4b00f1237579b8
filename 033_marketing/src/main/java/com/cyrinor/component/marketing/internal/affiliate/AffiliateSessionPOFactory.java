package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * The factory of the affiliate session object. This object is used for managing sessions of
 * different sources.
 * 
 */
public class AffiliateSessionPOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.affiliate.AffiliateSessionPO";
    
    /**
     * Constructor.
     */
    public AffiliateSessionPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // These statics are shared by every AffiliateSessionPO; building a second factory
        // overwrites them with its own class description.
        AffiliateSessionPO.sessionIDAttribute = classDescription.getAttributeDescription("sessionID");
        AffiliateSessionPO.startTimeAttribute = classDescription.getAttributeDescription("startTime");
        AffiliateSessionPO.partnerUUIDAttribute = classDescription.getAttributeDescription("partnerUUID");
        AffiliateSessionPO.programUUIDAttribute = classDescription.getAttributeDescription("programUUID");
        AffiliateSessionPO.profileIDAttribute = classDescription.getAttributeDescription("profileID");
        AffiliateSessionPO.programPORelation = classDescription.getRelationDescription("programPO");
        AffiliateSessionPO.partnerPORelation = classDescription.getRelationDescription("partnerPO");
        AffiliateSessionPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }
    
    /**
     * Create a new instance with the specified primary key values.
     */
    public AffiliateSessionPO create(String UUID, String domainID, String sessionID,
                    AffiliatePartnerPO partnerPO)
    {
        // Only the UUID forms the key; domain, session ID and partner are ordinary attributes.
        AffiliateSessionPOKey key = new AffiliateSessionPOKey(UUID);
        AffiliateSessionPO instance = 
            (AffiliateSessionPO)this.getEngine().getPersistenceManager().createObject(key, this.getClassDescription());
        // domainIDAttribute is not set by this factory's constructor, so it must already be filled
        // by ExtensibleObjectPO.
        instance.setAttributeValue(AffiliateSessionPO.domainIDAttribute, domainID);
        instance.setAttributeValue(AffiliateSessionPO.sessionIDAttribute, sessionID);
        // Program is left unset; callers attach it later through setProgram.
        instance.setRelatedObject(AffiliateSessionPO.partnerPORelation, partnerPO);
        return instance;
    }
    
    /**
     * Create a new instance with the specified primary key values.
     */
    public AffiliateSessionPO create(Domain domain, String sessionID, AffiliatePartnerPO partnerPO)
    {
        // A fresh UUID is generated per call, so repeated calls for one session ID create separate
        // rows.
        return this.create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), sessionID,
                        partnerPO);
    }
    
    /**
     * Remove a specific instance from the database.
     */
    public void remove(AffiliateSessionPOKey key)
    {
        // A missing key is ignored instead of raising an error.
        AffiliateSessionPO object = this.getObjectByPrimaryKey(key);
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
    public AffiliateSessionPO findByPrimaryKey(AffiliateSessionPOKey key) throws FinderException
    {
        return (AffiliateSessionPO)super.findByPrimaryKeyObject(key);
    }
    
    /**
     * Retrieves the object with the given key from the persistent storage.<br>
     * This method should be used when it is quite simple to check if the object exists or not, otherwise
     * findByPrimaryKey should be used.
     */
    public AffiliateSessionPO getObjectByPrimaryKey(AffiliateSessionPOKey key)
    {
        return (AffiliateSessionPO)super.getObjectByPrimaryKeyObject(key);
    }
    
    /**
     * Returns the object with the given key from the persistent storage. Throws a FinderException if the
     * requested object could not be found.<br>
     * Use this method when the object typically exists already so that no special handling is necessary. In
     * contrast, getObjectByPrimaryKey() should be used if it is quite simple to check explicitly if the object
     * exists or not.
     */
    public AffiliateSessionPO findByPrimaryKey(AffiliateSessionPOKey key, FindMode mode)
                    throws FinderException
    {
        return (AffiliateSessionPO)super.findByPrimaryKeyObject(key, mode);
    }
    
    /**
     * Retrieves the object with the given key from the persistent storage.<br>
     * This method should be used when it is quite simple to check if the object exists or not, otherwise
     * findByPrimaryKey should be used.
     */
    public AffiliateSessionPO getObjectByPrimaryKey(AffiliateSessionPOKey key, FindMode mode)
    {
        return (AffiliateSessionPO)super.getObjectByPrimaryKeyObject(key, mode);
    }
    
    /**
     * Find all objects with the specified UUID that defines the domain, the session belongs to.
     */
    public Enumeration findByDomainID(String value)
    {
        // The enumeration is over a collection fetched at once, not a live query.
        return Collections.enumeration(this.getObjectsByDomainID(value));
    }
    
    /**
     * Find all objects with the specified UUID that defines the domain, the session belongs to.
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return this.getEngine().getPersistenceManager()
                        .getObjectsByAttribute(value, AffiliateSessionPO.domainIDAttribute,
                                        this.getClassDescription());
    }
    
    /**
     * Find all objects with the specified UUID that defines the domain, the session belongs to.
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return this.getEngine().getPersistenceManager()
                        .getObjectsByAttribute(value, AffiliateSessionPO.domainIDAttribute,
                                        this.getClassDescription(), cacheMode);
    }
    
    /**
     * Find all objects with the specified session ID to identify the session.
     */
    public Enumeration findBySessionID(String value)
    {
        // Session IDs are not part of the key, so several rows may share one and all are returned.
        return Collections.enumeration(this.getObjectsBySessionID(value));
    }
    
    /**
     * Find all objects with the specified session ID to identify the session.
     */
    public ORMObjectCollection getObjectsBySessionID(String value)
    {
        return this.getEngine().getPersistenceManager()
                        .getObjectsByAttribute(value, AffiliateSessionPO.sessionIDAttribute,
                                        this.getClassDescription());
    }
    
    /**
     * Find all objects with the specified session ID to identify the session.
     */
    public ORMObjectCollection getObjectsBySessionID(String value, CacheMode cacheMode)
    {
        return this.getEngine().getPersistenceManager()
                        .getObjectsByAttribute(value, AffiliateSessionPO.sessionIDAttribute,
                                        this.getClassDescription(), cacheMode);
    }
}
