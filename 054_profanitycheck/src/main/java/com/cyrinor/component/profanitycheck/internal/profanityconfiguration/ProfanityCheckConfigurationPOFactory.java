package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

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
 * Instance factory for implementation objects for profanity check configurations.
 */
public class ProfanityCheckConfigurationPOFactory extends Factory
{

	/**
	 * public fatory name
	 */
	public final static String FACTORY_NAME = ProfanityCheckConfigurationPO.class.getName();
	
    public ProfanityCheckConfigurationPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // These names must match the class description; a name that is not found leaves its static
        // field holding whatever getAttributeDescription or getRelationDescription returns, and
        // later accessors depend on it.
        ProfanityCheckConfigurationPO.idAttribute = classDescription.getAttributeDescription("id");
        ProfanityCheckConfigurationPO.localeIDAttribute = classDescription.getAttributeDescription("localeID");
        ProfanityCheckConfigurationPO.profanityCheckEntryPORelation = classDescription.getRelationDescription("profanityCheckEntryPO");
        ProfanityCheckConfigurationPO.profanityCheckConfigurationAssignmentPORelation = classDescription.getRelationDescription("profanityCheckConfigurationAssignmentPO");
        ProfanityCheckConfigurationPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates and returns a new object.
     * 
     * @param                 UUID the UUID.
     * @param             domainID the UUID of the domain.
     * @param                   id the attribute id
     * @param             localeID the attribute locale reference
     * 
     * @return  created object
     */
    public ProfanityCheckConfigurationPO create(String UUID, String domainID, String id, String localeID)
    {
        // The UUID given by the caller becomes the primary key, so passing one already in use
        // conflicts with an existing object.
        ProfanityCheckConfigurationPOKey key = new ProfanityCheckConfigurationPOKey(UUID);
        ProfanityCheckConfigurationPO instance = (ProfanityCheckConfigurationPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // domainIDAttribute is inherited from the superclass, not set in this factory's
        // constructor.
        instance.setAttributeValue(ProfanityCheckConfigurationPO.domainIDAttribute, domainID);
        instance.setAttributeValue(ProfanityCheckConfigurationPO.idAttribute, id);
        instance.setAttributeValue(ProfanityCheckConfigurationPO.localeIDAttribute, localeID);
        return instance;
    }

    /**
     * Creates and returns a new object with a newly generated UUID.
     * 
     * @param                 domain the domain
     * @param                     id the attribute id
     * @param               localeID the attribute locale reference
     * 
     * @return  created object
     */
    public ProfanityCheckConfigurationPO create(Domain domain, String id, String localeID)
    {
        // Passing a null domain throws NullPointerException here.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), id, localeID);
    }

    /**
     * remove the object with the passed primary key
     * 
     * @param                  key the object's key
     */
    public void remove(ProfanityCheckConfigurationPOKey key)
    {
    	// Removing a key that is not present does nothing and does not throw.
    	ProfanityCheckConfigurationPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Returns the object with the specified primary key.
     * 
     * @param                  key the object's key
     * 
     * @return object
     * 
     * @throws  FinderException in case of any errors
     */
    public ProfanityCheckConfigurationPO findByPrimaryKey(ProfanityCheckConfigurationPOKey key) throws FinderException
    {
        return (ProfanityCheckConfigurationPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns the object with the specified primary key.
     * 
     * @param                  key the object's key
     * 
     * @return object
     */
    public ProfanityCheckConfigurationPO getObjectByPrimaryKey(ProfanityCheckConfigurationPOKey key)
    {
        return (ProfanityCheckConfigurationPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Returns the object with the specified primary key.
     * 
     * @param                  key the object's key
     * @param                 mode find mode
     * 
     * @return object
     * 
     * @throws  FinderException  in case of any errors
     */
    public ProfanityCheckConfigurationPO findByPrimaryKey(ProfanityCheckConfigurationPOKey key, FindMode mode) throws FinderException
    {
        return (ProfanityCheckConfigurationPO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns the object with the specified primary key.
     * 
     * @param                  key the object's key
     * @param                 mode find mode
     * 
     * @return object
     */
    public ProfanityCheckConfigurationPO getObjectByPrimaryKey(ProfanityCheckConfigurationPOKey key, FindMode mode)
    {
        return (ProfanityCheckConfigurationPO)super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns all objects whose domainID attribute equals the passed value.
     * 
     * @param               value the domain ID to match
     * 
     * @return all objects that have a domainID attribute equal to the passed
     *         value
     */
    public Enumeration findByDomainID(String value)
    {
        // Wraps the same query as getObjectsByDomainID in an Enumeration for callers that use the
        // older API.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Returns all objects whose domainID attribute equals the passed value
     * as a collection.
     * 
     * @param               value the domain ID to match
     * 
     * @return all objects that have a domainID attribute equal to the passed
     *         value
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        // The domain ID is matched by exact attribute equality; a domain with no configurations
        // gives an empty collection.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ProfanityCheckConfigurationPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Returns all objects whose domainID attribute equals the passed value
     * as a collection.
     * 
     * @param               value the domain ID to match
     * @param           cacheMode caching mode to be used
     * 
     * @return all objects that have a domainID attribute equal to the passed
     *         value
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ProfanityCheckConfigurationPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
