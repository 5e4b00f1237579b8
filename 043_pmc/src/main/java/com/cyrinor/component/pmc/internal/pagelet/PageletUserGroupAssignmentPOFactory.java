package com.cyrinor.component.pmc.internal.pagelet;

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
 * Factory for pagelet user group assignments; it creates, removes and looks them up through the
 * ORM persistence manager.
 */
public class PageletUserGroupAssignmentPOFactory extends Factory{

	public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO"; 
    
	/**
	 * Public constructor.
	 * 
	 * @param theEngine
	 * @param theClassDescription
	 */
	public PageletUserGroupAssignmentPOFactory( ORMEngine theEngine, ClassDescription theClassDescription )
	{
		// The static attribute and relation descriptions on PageletUserGroupAssignmentPO are set
		// from the class description here, so create and the finders must not run before this
		// constructor.
		super( theEngine, theClassDescription );
		
		// These are static fields, so each newly built factory overwrites them for every instance
		// of the class.
		PageletUserGroupAssignmentPO.pageletUUIDAttribute = theClassDescription.getAttributeDescription("pageletUUID");
		PageletUserGroupAssignmentPO.userGroupIDAttribute = theClassDescription.getAttributeDescription("userGroupID");
		PageletUserGroupAssignmentPO.userGroupDomainIDAttribute = theClassDescription.getAttributeDescription("userGroupDomainID");
		PageletUserGroupAssignmentPO.pageletPORelation = theClassDescription.getRelationDescription("pageletPO");
	}
    
    /**
     * Builds an assignment whose key is the given UUID; domainID, user group ID and its domain ID
     * are stored as given, with no null check.
     */
    public PageletUserGroupAssignmentPO create(String objectUUID, String domainID, String ugroupID, String ugroupDomainID, PageletPO pageletPO)
    {
    	// create the primary key from the object UUID
    	PageletUserGroupAssignmentPOKey thePK = new PageletUserGroupAssignmentPOKey( objectUUID );
   
        // create the object
        PageletUserGroupAssignmentPO instance = (PageletUserGroupAssignmentPO)getEngine().getPersistenceManager().createObject(thePK, getClassDescription());
        // set domainID
        instance.setAttributeValue(PageletUserGroupAssignmentPO.domainIDAttribute, domainID);
        // set attributes  
        instance.setAttributeValue(PageletUserGroupAssignmentPO.userGroupIDAttribute, ugroupID);
        // set attributes  
        instance.setAttributeValue(PageletUserGroupAssignmentPO.userGroupDomainIDAttribute, ugroupDomainID);
        // Links the assignment to its pagelet through the pageletPO relation.
        instance.setRelatedObject(PageletUserGroupAssignmentPO.pageletPORelation, pageletPO);
         
    	return instance;
    }
    
    /**
     * create object with a new UUID in the given domain, associated to the given PageletPO
     *
     * @param domain
     * @param ugroupID
     * @param ugroupDomainID
     * @param pageletPO
     * @return PageletUserGroupAssignmentPO
     */
    public PageletUserGroupAssignmentPO create(  Domain domain, String ugroupID, String ugroupDomainID, PageletPO pageletPO)
    {
		// Each call gets a fresh UUID, so repeated calls with the same arguments create separate
		// assignments; domain must not be null.
		PageletUserGroupAssignmentPO result = create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), ugroupID, ugroupDomainID, pageletPO);
		return result;
    }

    /**
     * remove an object (ugroup assignment) for a primary key
     *
     * @param key
     */
    public void remove(PageletUserGroupAssignmentPOKey key)
    {
    	// A missing object is not an error: remove silently does nothing when no object has this
    	// key.
    	PageletUserGroupAssignmentPO object = getObjectByPrimaryKey(key);
    	if(object != null)
    	{
    		object.remove();
    	}
    }

    // find by primary key object
    public PageletUserGroupAssignmentPO findByPrimaryKey(PageletUserGroupAssignmentPOKey key) throws FinderException
    {
        // The find variants declare FinderException, while the get variants below return the
        // object without that exception.
        return (PageletUserGroupAssignmentPO)super.findByPrimaryKeyObject(key);
    }

    // get by primary key object
    public PageletUserGroupAssignmentPO getObjectByPrimaryKey(PageletUserGroupAssignmentPOKey key)
    {
        return (PageletUserGroupAssignmentPO)super.getObjectByPrimaryKeyObject(key);
    }

    // find by primary key object with find mode
    public PageletUserGroupAssignmentPO findByPrimaryKey(PageletUserGroupAssignmentPOKey key, FindMode fMode) throws FinderException
    {
        return (PageletUserGroupAssignmentPO)super.findByPrimaryKeyObject(key, fMode);
    }

    // get by primary key object with find mode
    public PageletUserGroupAssignmentPO getObjectByPrimaryKey(PageletUserGroupAssignmentPOKey key, FindMode fMode)
    {
        return (PageletUserGroupAssignmentPO)super.getObjectByPrimaryKeyObject(key, fMode);
    }

    // get by alternate key object
    public PageletUserGroupAssignmentPO getObjectByAlternateKey(PageletUserGroupAssignmentPOAlternateKey key)
    {
        return (PageletUserGroupAssignmentPO)super.getObjectByAlternateKeyObject(key);
    }

    // get by alternate key object with find mode
    public PageletUserGroupAssignmentPO getObjectByAlternateKey(PageletUserGroupAssignmentPOAlternateKey key, FindMode fMode)
    {
        return (PageletUserGroupAssignmentPO)super.getObjectByAlternateKeyObject(key, fMode);
    }

    // find by domainID
    public Enumeration findByDomainID(String domainID)
    {
        // Wraps the ORM collection so callers that expect an Enumeration can walk the same result.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    // get by domainID
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        // Selects every assignment whose domainID attribute equals the given value.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, PageletUserGroupAssignmentPO.domainIDAttribute, getClassDescription());
    }

    // get by domainID with cache mode
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, PageletUserGroupAssignmentPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
