package com.cyrinor.component.organization.internal.department;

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

public class DepartmentPOFactory extends Factory
{
	public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.department.DepartmentPO";

	// beehive-ide-generate-body-start
	/**
	 * Instantiates an instance of <code>DepartmentPOFactory</code> with the specified parameters.
	 * @param engine The ORMEngine instance into which the DepartmentPO should be registered.
	 * @param classDescription The class description of the persistent class DepartmentPO.
	 */
	public DepartmentPOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		super(engine, classDescription);

		// All static descriptors of DepartmentPO are filled here, so this factory must be
		// constructed before any DepartmentPO accessor is used.
		DepartmentPO.IDAttribute = classDescription.getAttributeDescription("ID");
		DepartmentPO.costCenterIDAttribute = classDescription.getAttributeDescription("costCenterID");
		DepartmentPO.parentIDAttribute = classDescription.getAttributeDescription("parentID");
		DepartmentPO.profileIDAttribute = classDescription.getAttributeDescription("profileID");
		DepartmentPO.adminUserGroupIDAttribute = classDescription.getAttributeDescription("adminUserGroupID");
		DepartmentPO.parentPORelation = classDescription.getRelationDescription("parentPO");
		DepartmentPO.subDepartmentEBJsRelation = classDescription.getRelationDescription("subDepartmentEBJs");
		DepartmentPO.assignedCostCenterPORelation = classDescription.getRelationDescription("assignedCostCenterPO");
		DepartmentPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
		DepartmentPO.roleAssignmentsRelation = classDescription.getRelationDescription("roleAssignments");
		// Repeats the line above and reassigns the same descriptor, with no further effect.
		DepartmentPO.roleAssignmentsRelation = classDescription.getRelationDescription("roleAssignments");
	}

	/**
     * Creates a new instance of DepartmentPO in the persistence layer with the specified primary key and its attributes.
	 * This makes the new object to a persisted one.
     * @return The newly created object
     */
	public DepartmentPO create(String UUID, String domainID, String ID)
	{
		// The key holds only the UUID; reusing an existing UUID is left to the persistence
		// manager.
		DepartmentPOKey key = new DepartmentPOKey(UUID);
		DepartmentPO instance =(DepartmentPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

		// Domain and ID are written directly, without onChange, on the freshly created object.
		instance.setAttributeValue(DepartmentPO.domainIDAttribute, domainID);
		instance.setAttributeValue(DepartmentPO.IDAttribute, ID);
		
        return instance;
	}

	/**
     * Creates a new instance of DepartmentPO in the persistence layer with a generated UUID in the given domain.
	 * This makes the new object to a persisted one.
     * @return The newly created object
     */
	public DepartmentPO create(Domain domain, String ID)
	{
		// A new UUID is generated on each call, so two calls with the same ID give two
		// departments; ID uniqueness is not checked.
		return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), ID);
	}

	/**
	 * Removes the DepartmentPO with the specified primary key from the persistence layer.
	 */
	public void remove(DepartmentPOKey key)
	{
		// Removing a key that does not exist does nothing.
		DepartmentPO object = getObjectByPrimaryKey(key);
		if (object != null)
		{
			object.remove();
		}
	 }

	/**
	 * Finds the DepartmentPO with the specified primary key.
     * If the object exists in the persistence layer, an instance of the PO class
	 * (DepartmentPO) will be returned, otherwise a <code>FinderException</code> will be thrown.
	 * @throws FinderException If no object exists in the persistence layer with the specified primary key.
	 */
	public DepartmentPO findByPrimaryKey(DepartmentPOKey key) throws FinderException
	{
		return (DepartmentPO) super.findByPrimaryKeyObject(key);
    }

    /**
	 * Finds the DepartmentPO with the specified primary key.
     * @see com.cyrinor.beehive.core.capi.common.Factory#getObjectByPrimaryKeyObject
	 */
	public DepartmentPO getObjectByPrimaryKey(DepartmentPOKey key)
	{
		return (DepartmentPO) super.getObjectByPrimaryKeyObject(key);
    }

	/**
	 * Finds the DepartmentPO with the specified primary key using the specified mode.
     * @see com.cyrinor.beehive.core.capi.common.Factory#findByPrimaryKeyObject
	 */
	public DepartmentPO findByPrimaryKey(DepartmentPOKey key, FindMode mode) throws FinderException
	{
		return (DepartmentPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
	 * Finds the DepartmentPO with the specified primary key using the specified mode.
     * @see com.cyrinor.beehive.core.capi.common.Factory#getObjectByPrimaryKeyObject
     */
	public DepartmentPO getObjectByPrimaryKey(DepartmentPOKey key, FindMode mode)
	{
		return (DepartmentPO) super.getObjectByPrimaryKeyObject(key, mode);
    }
    
	/**
	 * Method used for accessor getDomainID.
	 */
	public Enumeration findByDomainID(String value)
	{
		// Wraps the collection in an Enumeration for older callers; the lookup is the same as
		// getObjectsByDomainID.
		return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
	 * Method used for accessor getDomainID.
     */
	public ORMObjectCollection getObjectsByDomainID(String value)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, DepartmentPO.domainIDAttribute, getClassDescription());
    }

    /**
	 * Method used for accessor getDomainID.
     */
	public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, DepartmentPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
	/**
	 * Method used for accessor getID.
	 */
	public Enumeration findByID(String value)
	{
		return Collections.enumeration(getObjectsByID(value));
    }

    /**
	 * Method used for accessor getID.
     */
	public ORMObjectCollection getObjectsByID(String value)
	{
		// ID is not a key, so the result may hold several departments, or none.
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, DepartmentPO.IDAttribute, getClassDescription());
    }

    /**
	 * Method used for accessor getID.
     */
	public ORMObjectCollection getObjectsByID(String value, CacheMode cacheMode)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, DepartmentPO.IDAttribute, getClassDescription(), cacheMode);
    }
	//      beehive-ide-create-full-constructor-end

	//      beehive-ide-create-special-methods-start
	
    //	      beehive-ide-create-special-methods-end

	// beehive-ide-generate-body-end


}
