package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Provides methods and Finders for managing {@link ABTestStatisticsPOAttributeValuePO} objects.
 */
public class ABTestStatisticsPOAttributeValuePOFactory extends Factory
{

	/**
	 * FACTORY_NAME, same as the full typename of the object managed.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.abtest.ABTestStatisticsPOAttributeValuePO";

	/**
	 * Construct ABTestStatisticsPOAttributeValuePOFactory
	 *
	 * @param engine
	 *            ORMEngine
	 * @param description
	 *            ClassDescription
	 */
	public ABTestStatisticsPOAttributeValuePOFactory(ORMEngine engine, ClassDescription description)
	{
		super(engine, description);

		// Fills the static owner relation shared by every instance, so this factory must be
		// constructed before any attribute value calls getOwner or create.
		ABTestStatisticsPOAttributeValuePO.ownerRelation = description.getRelationDescription("owner");
	}

	/**
	 * Create a new ABTestStatisticsPOAttributeValuePO
	 *
	 * @param name
	 *            the name of the attribute
	 * @param localeID
	 *            the locale ID
	 * @param type
	 *            int
	 * @param owner
	 *            ABTestStatisticsPO
	 *
	 * @return ABTestStatisticsPOAttributeValuePO
	 */
	public ABTestStatisticsPOAttributeValuePO create(String name, String localeID, int type, ABTestStatisticsPO owner)
	{
		// The owner UUID becomes the first part of the primary key, so a null owner fails here
		// before anything is created.
		String ownerID = owner.getUUID();

		// Owner, name and locale together form the key; creating a second value with the same
		// triple collides on the primary key.
		ABTestStatisticsPOAttributeValuePOKey key = new ABTestStatisticsPOAttributeValuePOKey(ownerID, name, localeID);

		ABTestStatisticsPOAttributeValuePO instance = (ABTestStatisticsPOAttributeValuePO) getEngine()
				.getPersistenceManager().createObject(key, getClassDescription());

		// The int type is stored boxed as the attribute value's type field.
		instance.setAttributeValue(ABTestStatisticsPOAttributeValuePO.typeAttribute, new Integer(type));

		// Linking the owner comes after creation so the relation is set on the persisted instance.
		instance.setRelatedObject(ABTestStatisticsPOAttributeValuePO.ownerRelation, owner);

		return instance;
	}

	/**
	 * Method to remove a persistent object based on a key
	 *
	 * @param key
	 *            ABTestStatisticsPOAttributeValuePOKey
	 */
	public void remove(ABTestStatisticsPOAttributeValuePOKey key)
	{
		// The lookup returns null for an unknown key instead of throwing, which lets removal of a
		// missing key pass silently.
		ABTestStatisticsPOAttributeValuePO object = this.getObjectByPrimaryKey(key);

		if (object != null)
		{
			object.remove();
		}
	}

	/**
	 * Find a ABTestStatisticsPOAttributeValuePO given its key
	 *
	 * @param key
	 *            ABTestStatisticsPOAttributeValuePOKey
	 *
	 * @return ABTestStatisticsPOAttributeValuePO
	 *
	 * @throws FinderException
	 *             if there is any problem retrieving the data
	 */
	public ABTestStatisticsPOAttributeValuePO findByPrimaryKey(ABTestStatisticsPOAttributeValuePOKey key)
			throws FinderException
	{
		return (ABTestStatisticsPOAttributeValuePO) super.findByPrimaryKeyObject(key);
	}

	/**
	 * Find a ABTestStatisticsPOAttributeValuePO given its key
	 *
	 * @param key
	 *            ABTestStatisticsPOAttributeValuePOKey
	 *
	 * @return ABTestStatisticsPOAttributeValuePO
	 */
	public ABTestStatisticsPOAttributeValuePO getObjectByPrimaryKey(ABTestStatisticsPOAttributeValuePOKey key)
	{
		// Unlike findByPrimaryKey, this variant reports absence as null rather than a
		// FinderException.
		return (ABTestStatisticsPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
	}

	/**
	 * Find a ABTestStatisticsPOAttributeValuePO given its key
	 *
	 * @param key
	 *            ABTestStatisticsPOAttributeValuePOKey
	 * @param mode
	 *            FindMode
	 *
	 * @return ABTestStatisticsPOAttributeValuePO
	 *
	 * @throws FinderException
	 *             if there is any problem retrieving the data
	 */
	public ABTestStatisticsPOAttributeValuePO findByPrimaryKey(ABTestStatisticsPOAttributeValuePOKey key, FindMode mode)
			throws FinderException
	{
		return (ABTestStatisticsPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
	}

	/**
	 * Find a ABTestStatisticsPOAttributeValuePO given its key
	 *
	 * @param key
	 *            ABTestStatisticsPOAttributeValuePOKey
	 * @param mode
	 *            FindMode
	 *
	 * @return ABTestStatisticsPOAttributeValuePO
	 */
	public ABTestStatisticsPOAttributeValuePO getObjectByPrimaryKey(ABTestStatisticsPOAttributeValuePOKey key,
			FindMode mode)
	{
		return (ABTestStatisticsPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
	}
}
