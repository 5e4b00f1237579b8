package com.cyrinor.component.organization.internal.department;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class DepartmentPOAttributeValuePOFactory extends Factory
{
	public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.department.DepartmentPOAttributeValuePO";

	// beehive-ide-generate-body-start
	/**
	 * Instantiates an instance of <code>DepartmentPOAttributeValuePOFactory</code> with the specified parameters.
	 * @param engine The ORMEngine instance into which the DepartmentPOAttributeValuePO should be registered.
	 * @param classDescription The class description of the persistent class DepartmentPOAttributeValuePO.
	 */
	public DepartmentPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		super(engine, classDescription);

		// Fills the static owner relation used by getOwner and create; it stays null until this
		// factory exists.
		DepartmentPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
	}

	/**
     * Creates a new instance of DepartmentPOAttributeValuePO in the persistence layer with the specified primary key and its attributes.
	 * This makes the new object to a persisted one.
     * @return The newly created object
     */
	public DepartmentPOAttributeValuePO create(String name, String localeID, int type, DepartmentPO owner)
	{
		// The owner must be non-null; its UUID becomes part of the key, together with name and
		// locale ID.
		String ownerID = owner.getUUID();
		DepartmentPOAttributeValuePOKey key = new DepartmentPOAttributeValuePOKey(ownerID, name, localeID);
		// The object is persisted under the key before its type and owner are set, so both are
		// applied to the managed instance.
		DepartmentPOAttributeValuePO instance =(DepartmentPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
		// The type is stored boxed, since attribute values are held as objects.
		instance.setAttributeValue(DepartmentPOAttributeValuePO.typeAttribute, new Integer(type));
		instance.setRelatedObject(DepartmentPOAttributeValuePO.ownerRelation, owner);

        return instance;
	}

	/**
	 * Removes the DepartmentPOAttributeValuePO with the specified primary key from the persistence layer.
	 */
	public void remove(DepartmentPOAttributeValuePOKey key)
	{
		// Removing a key that does not exist does nothing, and no exception is thrown.
		DepartmentPOAttributeValuePO object = getObjectByPrimaryKey(key);
		if (object != null)
		{
			object.remove();
		}
	 }

	/**
	 * Finds the DepartmentPOAttributeValuePO with the specified primary key.
     * If the object exists in the persistence layer, an instance of the PO class
	 * (DepartmentPOAttributeValuePO) will be returned, otherwise a <code>FinderException</code> will be thrown.
	 * @throws FinderException If no object exists in the persistence layer with the specified primary key.
	 */
	public DepartmentPOAttributeValuePO findByPrimaryKey(DepartmentPOAttributeValuePOKey key) throws FinderException
	{
		// Throws FinderException when absent, unlike getObjectByPrimaryKey, which returns null.
		return (DepartmentPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /**
	 * Finds the DepartmentPOAttributeValuePO with the specified primary key.
     * @see com.cyrinor.beehive.core.capi.common.Factory#getObjectByPrimaryKeyObject
	 */
	public DepartmentPOAttributeValuePO getObjectByPrimaryKey(DepartmentPOAttributeValuePOKey key)
	{
		// Returns null when no object has this key.
		return (DepartmentPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

	/**
	 * Finds the DepartmentPOAttributeValuePO with the specified primary key using the specified mode.
     * @see com.cyrinor.beehive.core.capi.common.Factory#findByPrimaryKeyObject
	 */
	public DepartmentPOAttributeValuePO findByPrimaryKey(DepartmentPOAttributeValuePOKey key, FindMode mode) throws FinderException
	{
		return (DepartmentPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
	 * Finds the DepartmentPOAttributeValuePO with the specified primary key using the specified mode.
     * @see com.cyrinor.beehive.core.capi.common.Factory#getObjectByPrimaryKeyObject
     */
	public DepartmentPOAttributeValuePO getObjectByPrimaryKey(DepartmentPOAttributeValuePOKey key, FindMode mode)
	{
		return (DepartmentPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }

	//      beehive-ide-create-full-constructor-end

	//      beehive-ide-create-special-methods-start

	//      beehive-ide-create-special-methods-end

	// beehive-ide-generate-body-end


}
