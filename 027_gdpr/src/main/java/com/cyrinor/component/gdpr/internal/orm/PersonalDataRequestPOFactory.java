/*
 * Factory for personal data request objects. Its constructor copies each attribute and relation
 * descriptor from the class description into the static fields of PersonalDataRequestPO, which
 * every accessor there depends on. create makes a new object with a domain, type, status and
 * dates. The lookup, remove and domain finder methods go through the inherited primary key
 * searches and the persistence manager.
 */
package com.cyrinor.component.gdpr.internal.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;

public class PersonalDataRequestPOFactory extends Factory
{
    //  deprecated the factory name
	@Deprecated
	public static final String FACTORY_NAME = "com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPO";
    
    /**
     * Construction fills shared static fields, so building a second factory with another class
     * description overwrites the descriptors that every PersonalDataRequestPO uses.
     */
    public PersonalDataRequestPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        
        // attribute requestID
        PersonalDataRequestPO.requestIDAttribute = classDescription.getAttributeDescription("requestID");
        // attribute requestType
        PersonalDataRequestPO.requestTypeAttribute = classDescription.getAttributeDescription("requestType");
        // attribute requestStatus
        PersonalDataRequestPO.requestStatusAttribute = classDescription.getAttributeDescription("requestStatus");
        // attribute creationDate
        PersonalDataRequestPO.creationDateAttribute = classDescription.getAttributeDescription("creationDate");
        // attribute updateDate
        PersonalDataRequestPO.updateDateAttribute = classDescription.getAttributeDescription("updateDate");
        // attribute profileID
        PersonalDataRequestPO.profileIDAttribute = classDescription.getAttributeDescription("profileID");
        // attribute name
        PersonalDataRequestPO.nameAttribute = classDescription.getAttributeDescription("name");
        // attribute email
        PersonalDataRequestPO.emailAttribute = classDescription.getAttributeDescription("email");
        // attribute adminProfileID
        PersonalDataRequestPO.adminProfileIDAttribute = classDescription.getAttributeDescription("adminProfileID");
        
        // relation attributeValuePOsRelation
        PersonalDataRequestPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }
    
    /**
     * Only domainID, type, status and both dates are set here; requestID, profileID, name, email
     * and adminProfileID stay null, so their getters return empty strings until they are set.
     */
    public PersonalDataRequestPO create(String UUID, String domainID, int requestType, int requestStatus, java.util.Date creationDate)
    {
        com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPOKey key = new com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPOKey(UUID);
        
        // The assignments that follow call setAttributeValue directly instead of the PO setters,
        // so the setters' onChange step does not run here.
        PersonalDataRequestPO instance = (PersonalDataRequestPO) getEngine().getPersistenceManager().createObject(key,	getClassDescription());
        
        // attribute domainID
        instance.setAttributeValue(PersonalDataRequestPO.domainIDAttribute, domainID);
        
        // attribute requestType
        instance.setAttributeValue(PersonalDataRequestPO.requestTypeAttribute, new Integer(requestType));

        // attribute requestStatus
        instance.setAttributeValue(PersonalDataRequestPO.requestStatusAttribute, new Integer(requestStatus));

        // attribute creationDate
        instance.setAttributeValue(PersonalDataRequestPO.creationDateAttribute, creationDate);
        
        // attribute updateDate
        instance.setAttributeValue(PersonalDataRequestPO.updateDateAttribute, creationDate);
        
        // Example: create with creationDate D returns a request whose getCreationDate and
        // getUpdateDate both give D.
        return instance;
    }
    
    /**
     * Generates a fresh UUID string for the key and takes the domain ID from domain.getUUID(), so
     * domain must not be null.
     */
    public PersonalDataRequestPO create(com.cyrinor.beehive.core.capi.domain.Domain domain, int requestType, int requestStatus, java.util.Date creationDate)
    {
    	String UUID = UUIDMgr.getInstance().createUUIDString();
    	return create(UUID, domain.getUUID(), requestType, requestStatus, creationDate);
    }
    
    /**
     * Removing a key with no object is a no-op, because a null result from getObjectByPrimaryKey
     * skips the remove.
     */
    public void remove(PersonalDataRequestPOKey key)
    {
    	PersonalDataRequestPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
       	}
    }

    @Deprecated
    public PersonalDataRequestPO findByPrimaryKey(PersonalDataRequestPOKey key) throws FinderException
    {
        return (PersonalDataRequestPO) super.findByPrimaryKeyObject(key);
    }

    public PersonalDataRequestPO getObjectByPrimaryKey(PersonalDataRequestPOKey key)
    {
        return (PersonalDataRequestPO) super.getObjectByPrimaryKeyObject(key);
    }

    @Deprecated
    public PersonalDataRequestPO findByPrimaryKey(PersonalDataRequestPOKey key, FindMode mode) throws FinderException
    {
        return (PersonalDataRequestPO) super.findByPrimaryKeyObject(key, mode);
    }

    public PersonalDataRequestPO getObjectByPrimaryKey(PersonalDataRequestPOKey key, FindMode mode)
    {
        return (PersonalDataRequestPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    // finder domainIDAttribute
    @Deprecated
    public java.util.Enumeration findByDomainID(String value)
    {
        // Wraps the same collection that getObjectsByDomainID returns in an Enumeration.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        // domainIDAttribute is not assigned in this factory's constructor; it is read from
        // PersonalDataRequestPO's type hierarchy and passed with the value to the persistence
        // manager's attribute search.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, PersonalDataRequestPO.domainIDAttribute, getClassDescription());
    }

    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        // Runs the same search with an explicit CacheMode handed to the persistence manager.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, PersonalDataRequestPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
