package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class AccountPOAttributeValuePOFactory extends Factory
{
	/**
	 * Name of the class which is managed by this factory.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.account.AccountPOAttributeValuePO";

	/**
	 * Creates a factory instance.
	 */
	public AccountPOAttributeValuePOFactory(ORMEngine anEngine, ClassDescription cd)
	{
		super(anEngine, cd);

		// The static relation is shared by all instances, so constructing a second factory
		// overwrites it with that factory's description.
		AccountPOAttributeValuePO.ownerRelation = cd.getRelationDescription("owner");
	}

	/**
	 * Creates a new persistent object.
	 * 
	 * @param name name of the object.
	 * @param localeID the ID of the locale.
	 * @param type the type of the object.
	 * @param ownerObject the owner of the object.
	 */
	public AccountPOAttributeValuePO create(String name, String localeID, int type, AccountPO ownerObject)
	{
		// create key object
		String ownerObjectUUID = ownerObject.getUUID();
		// The key is owner UUID, name and locale, so a second create with the same triple yields
		// the same key as an existing value.
		AccountPOAttributeValuePOKey key = new AccountPOAttributeValuePOKey(ownerObjectUUID, name, localeID);

		// create persistent object
		AccountPOAttributeValuePO attributeValue = (AccountPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

		// set non key values
		attributeValue.setAttributeValue(AccountPOAttributeValuePO.typeAttribute, new Integer(type));

		// set relation
		attributeValue.setRelatedObject(AccountPOAttributeValuePO.ownerRelation, ownerObject);

		// The type is stored before the owner relation is set; both are done before the object is
		// handed back.
		return attributeValue;
	}

	/**
	 * Removes a persistent object.
	 * 
	 * @param key persistent object key.
	 */
	public void remove(AccountPOAttributeValuePOKey key)
	{
		// Removing a key with no object does nothing instead of failing.
		AccountPOAttributeValuePO obj = getObjectByPrimaryKey(key);
		if (obj != null)
		{
			obj.remove();
		}
	}

	/**
	 * Finds a persistent object by its key.
	 * 
	 * @param key persistent object key.
	 */
	public AccountPOAttributeValuePO findByPrimaryKey(AccountPOAttributeValuePOKey key) throws FinderException
	{
		return (AccountPOAttributeValuePO)super.findByPrimaryKeyObject(key);
	}

	/**
	 * Gets a persistent object by its key.
	 * 
	 * @param key persistent object key.
	 */
	public AccountPOAttributeValuePO getObjectByPrimaryKey(AccountPOAttributeValuePOKey key)
	{
		return (AccountPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
	}

	/**
	 * Finds a persistent object by its key with specified find mode.
	 * 
	 * @param key persistent object key.
	 * @param findMode find mode.
	 */
	public AccountPOAttributeValuePO findByPrimaryKey(AccountPOAttributeValuePOKey key, FindMode findMode) throws FinderException
	{
		return (AccountPOAttributeValuePO)super.findByPrimaryKeyObject(key, findMode);
	}

	/**
	 * Gets a persistent object by its key with specified find mode.
	 * 
	 * @param key persistent object key.
	 * @param findMode find mode.
	 */
	public AccountPOAttributeValuePO getObjectByPrimaryKey(AccountPOAttributeValuePOKey key, FindMode findMode)
	{
		return (AccountPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, findMode);
	}

}
