package com.cyrinor.component.requisition.internal.requisition;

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
 * @generated
 */
public class RecurringRequisitionPOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.requisition.internal.requisition.RecurringRequisitionPO";

	/**
	 * Creates a new RecurringRequisitionPOFactory instance.
	 */
	public RecurringRequisitionPOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		super(engine, classDescription);

		RecurringRequisitionPO.typeAttribute = classDescription.getAttributeDescription("type");
		RecurringRequisitionPO.lastSubmittedAttribute = classDescription.getAttributeDescription("lastSubmitted");
		RecurringRequisitionPO.recurringPeriodAttribute = classDescription.getAttributeDescription("recurringPeriod");
		RecurringRequisitionPO.weeklyOnAttribute = classDescription.getAttributeDescription("weeklyOn");
		RecurringRequisitionPO.monthlyOnAttribute = classDescription.getAttributeDescription("monthlyOn");
		RecurringRequisitionPO.basketIDAttribute = classDescription.getAttributeDescription("basketID");

		RecurringRequisitionPO.recurringDatesPORelation = classDescription.getRelationDescription("recurringDatesPO");
		RecurringRequisitionPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
	}

	/**
	 * Creates a new object identified by the given primary key.
	 */
	public RecurringRequisitionPO create(String UUID, String domainID, int type)
	{
		RecurringRequisitionPOKey key = new RecurringRequisitionPOKey(UUID);
		RecurringRequisitionPO instance = (RecurringRequisitionPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

		instance.setAttributeValue(RecurringRequisitionPO.domainIDAttribute, domainID);
		instance.setAttributeValue(RecurringRequisitionPO.typeAttribute, new Integer(type));

		return instance;
	}
	
	/**
	 * Creates a new object identified by the given primary key.
	 */
	public RecurringRequisitionPO create( Domain domain, int type )
	{
		return create( UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), type);
	}

	/**
	 * Removes the object identified by the given primary key.
	 */
	public void remove(RecurringRequisitionPOKey key)
	{
		RecurringRequisitionPO object = getObjectByPrimaryKey(key);
		if (object != null) object.remove();
	}

	/**
	 * Finds the object identified by the given primary key.
	 * 
	 */
	public RecurringRequisitionPO findByPrimaryKey(RecurringRequisitionPOKey key) throws FinderException
	{
		return (RecurringRequisitionPO)super.findByPrimaryKeyObject(key);
	}

	/**
	 * Returns the object identified by the given primary key.
	 */
	public RecurringRequisitionPO getObjectByPrimaryKey(RecurringRequisitionPOKey key)
	{
		return (RecurringRequisitionPO)super.getObjectByPrimaryKeyObject(key);
	}

	/**
	 * Finds the object identified by the given primary key.
	 * @see com.cyrinor.beehive.orm.capi.common.ORMObjectFactory#findByPrimaryKey(com.cyrinor.beehive.core.capi.common.PrimaryKey)
	 */
	public RecurringRequisitionPO findByPrimaryKey(RecurringRequisitionPOKey key, FindMode mode) throws FinderException
	{
		return (RecurringRequisitionPO)super.findByPrimaryKeyObject(key, mode);
	}

	/**
	 * Returns the object identified by the given primary key.
	 */
	public RecurringRequisitionPO getObjectByPrimaryKey(RecurringRequisitionPOKey key, FindMode mode)
	{
		return (RecurringRequisitionPO)super.getObjectByPrimaryKeyObject(key, mode);
	}

	/**
	 * Returns the enumeration of objects identified by the given value.
	 */
	public Enumeration findByDomainID(String value)
	{
		return Collections.enumeration(getObjectsByDomainID(value));
	}

	/**
	 * Returns the collection of objects identified by the given value.
	 */
	public ORMObjectCollection getObjectsByDomainID(String value)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, RecurringRequisitionPO.domainIDAttribute, getClassDescription());
	}

	/**
	 * Returns the collection of objects identified by the given value.
	 */
	public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, RecurringRequisitionPO.domainIDAttribute, getClassDescription(), cacheMode);
	}
}
