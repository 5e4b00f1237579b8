package com.cyrinor.component.requisition.internal.requisition;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * @generated
 */
public class RecurringRequisitionPOAttributeValuePOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.requisition.internal.requisition.RecurringRequisitionPOAttributeValuePO";

	/**
	 * Creates a new RecurringRequisitionPOAttributeValuePOFactory instance.
	 */
	public RecurringRequisitionPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		super(engine, classDescription);

		RecurringRequisitionPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
	}

	/**
	 * Creates a new object identified by the given primary key.
	 */
	public RecurringRequisitionPOAttributeValuePO create(String name, String localeID, int type, RecurringRequisitionPO owner)
	{
		String ownerID = owner.getUUID();
		RecurringRequisitionPOAttributeValuePOKey key = new RecurringRequisitionPOAttributeValuePOKey(ownerID, name, localeID);
		RecurringRequisitionPOAttributeValuePO instance = (RecurringRequisitionPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

		instance.setAttributeValue(RecurringRequisitionPOAttributeValuePO.typeAttribute, new Integer(type));

		instance.setRelatedObject(RecurringRequisitionPOAttributeValuePO.ownerRelation, owner);
		return instance;
	}

	/**
	 * Removes the object identified by the given primary key.
	 */
	public void remove(RecurringRequisitionPOAttributeValuePOKey key)
	{
		RecurringRequisitionPOAttributeValuePO object = getObjectByPrimaryKey(key);
		if (object != null) object.remove();
	}

	/**
	 * Finds the object identified by the given primary key.
	 * 
	 */
	public RecurringRequisitionPOAttributeValuePO findByPrimaryKey(RecurringRequisitionPOAttributeValuePOKey key) throws FinderException
	{
		return (RecurringRequisitionPOAttributeValuePO)super.findByPrimaryKeyObject(key);
	}

	/**
	 * Returns the object identified by the given primary key.
	 */
	public RecurringRequisitionPOAttributeValuePO getObjectByPrimaryKey(RecurringRequisitionPOAttributeValuePOKey key)
	{
		return (RecurringRequisitionPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
	}

	/**
	 * Finds the object identified by the given primary key.
	 * @see com.cyrinor.beehive.orm.capi.common.ORMObjectFactory#findByPrimaryKey(com.cyrinor.beehive.core.capi.common.PrimaryKey)
	 */
	public RecurringRequisitionPOAttributeValuePO findByPrimaryKey(RecurringRequisitionPOAttributeValuePOKey key, FindMode mode) throws FinderException
	{
		return (RecurringRequisitionPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
	}

	/**
	 * Returns the object identified by the given primary key.
	 */
	public RecurringRequisitionPOAttributeValuePO getObjectByPrimaryKey(RecurringRequisitionPOAttributeValuePOKey key, FindMode mode)
	{
		return (RecurringRequisitionPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
	}
		}
