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
 * Factory for the business object PageletAssignmentImportPO.
 */
public class PageletAssignmentImportPOFactory extends Factory
{

    /**
     * Factory name of class com.cyrinor.component.pmc.internal.pagelet.PageletAssignmentImportPO.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.PageletAssignmentImportPO";

    /**
     * creates a new instance
     */
    public PageletAssignmentImportPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // The superclass must be initialised first because the class description passed here is
        // also the one used for every later lookup and creation.
        super(engine, classDescription);
        // The factory constructor fills the static attribute descriptions shared by all instances,
        // so no PageletAssignmentImportPO accessor can work before this factory has been built.
        PageletAssignmentImportPO.jobUUIDAttribute = classDescription.getAttributeDescription("jobUUID");
        PageletAssignmentImportPO.assignmentIdAttribute = classDescription.getAttributeDescription("assignmentId");
        PageletAssignmentImportPO.entryPointTypeAttribute = classDescription.getAttributeDescription("entryPointType");
    }
    
    /** 
     * Creates a new PageletAssignmentImportPO object and stores it in the persistence layer.
     * @param aUUID The unique id of the new object
     * @param aDomainID The domain id of the new object
     * @param aJobUUID The value for the attribute jobUUID. See getter method for details.
     * @param aAssignmentId The value for the attribute assignmentId. See getter method for details.
     * @param aEntryPointType The value for the attribute entryPointType. See getter method for details.
     * @return The persistent object PageletAssignmentImportPO
     */
    public PageletAssignmentImportPO create(String aUUID, String aDomainID, String aJobUUID, String aAssignmentId, String aEntryPointType)
    {
        PageletAssignmentImportPOKey key = new PageletAssignmentImportPOKey(aUUID);
        // The object is created under the given key before any attribute is set; the attribute
        // writes below go to this already persistent instance.
        PageletAssignmentImportPO instance = (PageletAssignmentImportPO)this.getEngine().getPersistenceManager().createObject(key, this.getClassDescription());
        // Attributes are written with setAttributeValue directly, so onChange is not triggered for
        // these initial values.
        instance.setAttributeValue(PageletAssignmentImportPO.domainIDAttribute, aDomainID);
        instance.setAttributeValue(PageletAssignmentImportPO.jobUUIDAttribute, aJobUUID);
        instance.setAttributeValue(PageletAssignmentImportPO.assignmentIdAttribute, aAssignmentId);
        instance.setAttributeValue(PageletAssignmentImportPO.entryPointTypeAttribute, aEntryPointType);
        return instance;
    }

    /** 
     * Creates a new PageletAssignmentImportPO object and stores it in the persistence layer.
     * @param aDomain The domain of the new object
     * @param aJobUUID The value for the attribute jobUUID. See getter method for details.
     * @param aAssignmentId The value for the attribute assignmentId. See getter method for details.
     * @param aEntryPointType The value for the attribute entryPointType. See getter method for details.
     * @return The persistent object PageletAssignmentImportPO
     */
    public PageletAssignmentImportPO create(Domain aDomain, String aJobUUID, String aAssignmentId, String aEntryPointType)
    {
        // A fresh UUID is generated for each call, so calling this twice with the same arguments
        // yields two distinct objects; a null domain fails here with a NullPointerException.
        return create(UUIDMgr.getInstance().createUUIDString(), aDomain.getUUID(), aJobUUID, aAssignmentId, aEntryPointType);
    }
    
    /**
     * Removes the persistent object PageletAssignmentImportPO from the persistence layer.
     * @param oid The primary key of the object that should be removed.
     */
    public void remove(PageletAssignmentImportPOKey oid)
    {
        // The non-throwing lookup is used so that removing a key that no longer exists does
        // nothing instead of raising a FinderException.
        PageletAssignmentImportPO obj = this.getObjectByPrimaryKey(oid);
        if (obj != null)
        {
            obj.remove();
        }
    }
    
    /**
     * <p>
     * Returns the persistent object instance for the passed primary key.
     * </p>
     * 
     * <p>
     * If the object belonging to the primary key does not exist anymore / can not be accessed anymore,
     * an exception is thrown.
     * </p>
     * 
     * @param oid The primary key of the object to find.
     *
     * @return The reference to the persistent object instance.
     * 
     * @throws FinderException A finder exception which wraps the original exception
     */
    public PageletAssignmentImportPO findByPrimaryKey(PageletAssignmentImportPOKey oid) throws FinderException
    {
        return (PageletAssignmentImportPO)this.findByPrimaryKeyObject(oid);
    }

    /**
     * <p>
     * Returns the persistent object instance for the passed primary key.
     * </p>
     * 
     * <p>
     * If the object belonging to the primary key does not exist anymore / can not be accessed anymore,
     * null is returned.
     * </p>
     * 
     * @param oid The primary key of the object to get.
     * 
     * @return The reference to the persistent object instance or null if the object is not available anymore.
     */
    public PageletAssignmentImportPO getObjectByPrimaryKey(PageletAssignmentImportPOKey oid)
    {
        return (PageletAssignmentImportPO)this.getObjectByPrimaryKeyObject(oid);
    }

    /**
     * <p>
     * Returns the persistent object instance for the passed primary key.
     * </p>
     * 
     * <p>
     * If the object belonging to the primary key does not exist anymore / can not be accessed anymore,
     * an exception is thrown.
     * </p>
     * 
     * @param oid The primary key of the object to find.
     * @param aFindMode The find mode for the operation (e.g FindMode.LOCKED)
     *
     * @return The reference to the persistent object instance.
     * 
     * @throws FinderException A finder exception which wraps the original exception
     */
    public PageletAssignmentImportPO findByPrimaryKey(PageletAssignmentImportPOKey oid, FindMode aFindMode) throws FinderException
    {
        return (PageletAssignmentImportPO)this.findByPrimaryKeyObject(oid, aFindMode);
    }

    /**
     * <p>
     * Returns the persistent object instance for the passed primary key.
     * </p>
     * 
     * <p>
     * If the object belonging to the primary key does not exist anymore / can not be accessed anymore,
     * null is returned.
     * </p>
     * 
     * @param oid The primary key of the object to get.
     * @param aFindMode The find mode for the operation (e.g FindMode.LOCKED)
     * 
     * @return The reference to the persistent object instance or null if the object is not available anymore.
     */
    public PageletAssignmentImportPO getObjectByPrimaryKey(PageletAssignmentImportPOKey oid, FindMode aFindMode)
    {
        return (PageletAssignmentImportPO)this.getObjectByPrimaryKeyObject(oid, aFindMode);
    }

    /**
     * Finds PageletAssignmentImportPO objects of a certain domain by attribute domainID.
     * @param value The requested attribute value of the desired domain for the attribute domainID.
     * @return The matching persistent objects as an enumeration of PageletAssignmentImportPO objects
     */
    public Enumeration findByDomainID(String value)
    {
		// The enumeration wraps the collection returned by getObjectsByDomainID; an unknown domain
		// id gives an empty enumeration.
		return Collections.enumeration(this.getObjectsByDomainID(value));
	}
    /**
     * Finds all PageletAssignmentImportPO objects of a certain domain by attribute domainID.
     * @param value The requested attribute value of the desired domain for the attribute domainID.
     * @return The matching persistent objects as a persistent object collection
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
	    return this.getEngine().getPersistenceManager().getObjectsByAttribute(value, PageletAssignmentImportPO.domainIDAttribute, this.getClassDescription());
	}
    /**
     * Finds all PageletAssignmentImportPO objects of a certain domain by attribute domainID.
     * @param value The requested attribute value of the desired domain for the attribute domainID.
     * @param cacheMode Determines the behavior of the cache. See CacheMode class documentation for details.
     * @return The matching persistent objects as a persistent object collection
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
	    return this.getEngine().getPersistenceManager().getObjectsByAttribute(value, PageletAssignmentImportPO.domainIDAttribute, this.getClassDescription(), cacheMode);
	}
}
