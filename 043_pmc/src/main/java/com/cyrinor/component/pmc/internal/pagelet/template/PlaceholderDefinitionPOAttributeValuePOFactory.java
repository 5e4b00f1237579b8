package com.cyrinor.component.pmc.internal.pagelet.template;

/**
 * ORM factory for the attribute values of placeholder definitions. Its constructor also wires the
 * static owner relation.
 */
public class PlaceholderDefinitionPOAttributeValuePOFactory extends com.cyrinor.beehive.core.capi.common.Factory
{

	public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPOAttributeValuePO";

	public PlaceholderDefinitionPOAttributeValuePOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine engine, com.cyrinor.beehive.orm.capi.description.ClassDescription classDescription)
	{
		super(engine, classDescription);

		// This static assignment is what makes getOwner work. It is overwritten each time a
		// factory is constructed.
		PlaceholderDefinitionPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
	}


	/**
	 * @pre none
	 * @post none
	 */
	public PlaceholderDefinitionPOAttributeValuePO create(String name, String localeID, int type, PlaceholderDefinitionPO owner)
	{
		// The owner must be non-null; its UUID is the first part of the primary key.
		String ownerID = owner.getUUID();
		// The key is (owner, name, locale), so one value exists per attribute name and locale per
		// owner. Creating the same triple again collides on the key.
		PlaceholderDefinitionPOAttributeValuePOKey key = new PlaceholderDefinitionPOAttributeValuePOKey(ownerID, name, localeID);
		PlaceholderDefinitionPOAttributeValuePO instance = (PlaceholderDefinitionPOAttributeValuePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());

		// The type is set before the owner relation is linked.
		instance.setAttributeValue(PlaceholderDefinitionPOAttributeValuePO.typeAttribute, new Integer(type));
		instance.setRelatedObject(PlaceholderDefinitionPOAttributeValuePO.ownerRelation, owner);

		return instance;
	}

	/**
	 * Removes the <code>PlaceholderDefinitionPOAttributeValuePO</code> that is associated with this Factory and that is defined by its <code>primaryKey</code>.
	 * 
	 * @param primaryKey The primary key of the object to remove
	 * 
	 */
	public void remove(PlaceholderDefinitionPOAttributeValuePOKey primaryKey)
	{
		PlaceholderDefinitionPOAttributeValuePO objectToRemove = this.getObjectByPrimaryKey(primaryKey);
		// Removing a key that does not exist is silently a no-op.
		if (objectToRemove != null)
		{
			objectToRemove.remove();
		}
	}

	/**
	 * Finds the <code>PlaceholderDefinitionPOAttributeValuePO</code> that is associated with this Factory and that is defined by its <code>primaryKey</code>.
	 * 
	 * @param primaryKey The primary key of the object to find
	 * 
	 * @return The <code>PlaceholderDefinitionPOAttributeValuePO</code> that is associated with this Factory and that is defined by its <code>primaryKey</code>. If there is no object for the given primary key a <code>FinderException</code> is thrown.
	 * 
	 * @throws com.cyrinor.beehive.core.capi.common.FinderException
	 */
	public PlaceholderDefinitionPOAttributeValuePO findByPrimaryKey(PlaceholderDefinitionPOAttributeValuePOKey primaryKey) throws com.cyrinor.beehive.core.capi.common.FinderException
	{
		// Unlike getObjectByPrimaryKey, this throws FinderException instead of returning null.
		return (PlaceholderDefinitionPOAttributeValuePO) super.findByPrimaryKeyObject(primaryKey);
	}

	/**
	 * Returns the <code>PlaceholderDefinitionPOAttributeValuePO</code> that is associated with this Factory and that is defined by its <code>primaryKey</code>.  Returns <code>null</code> in case no attribute value object is defined for the given primary key.
	 * 
	 * @param primaryKey The primary key of the object to get
	 * 
	 * @return The <code>PlaceholderDefinitionPOAttributeValuePO</code> that is associated with this Factory and that is defined by its <code>primaryKey</code>.  Returns <code>null</code> in case no attribute value object is defined for the given primary key.
	 * 
	 */
	public PlaceholderDefinitionPOAttributeValuePO getObjectByPrimaryKey(PlaceholderDefinitionPOAttributeValuePOKey primaryKey)
	{
		return (PlaceholderDefinitionPOAttributeValuePO) super.getObjectByPrimaryKeyObject(primaryKey);
	}

	/**
	 * Finds the <code>PlaceholderDefinitionPOAttributeValuePO</code> that is associated with this Factory and that is defined by its <code>primaryKey</code>.
	 * 
	 * @param primaryKey The primary key of the object to find
	 * 
	 * @return The <code>PlaceholderDefinitionPOAttributeValuePO</code> that is associated with this Factory and that is defined by its <code>primaryKey</code>. If there is no object for the given primary key a <code>FinderException</code> is thrown.
	 * 
	 * @throws com.cyrinor.beehive.core.capi.common.FinderException
	 */
	public PlaceholderDefinitionPOAttributeValuePO findByPrimaryKey(PlaceholderDefinitionPOAttributeValuePOKey primaryKey, com.cyrinor.beehive.orm.capi.common.FindMode findMode) throws com.cyrinor.beehive.core.capi.common.FinderException
	{
		// The find mode is passed through to the base lookup unchanged.
		return (PlaceholderDefinitionPOAttributeValuePO) super.findByPrimaryKeyObject(primaryKey, findMode);
	}

	/**
	 * Returns the <code>PlaceholderDefinitionPOAttributeValuePO</code> that is associated with this Factory and that is defined by its <code>primaryKey</code>.  Returns <code>null</code> in case no attribute value object is defined for the given primary key.
	 * 
	 * @param primaryKey The primary key of the object to get
	 * 
	 * @return The <code>PlaceholderDefinitionPOAttributeValuePO</code> that is associated with this Factory and that is defined by its <code>primaryKey</code>.  Returns <code>null</code> in case no attribute value object is defined for the given primary key.
	 * 
	 */
	public PlaceholderDefinitionPOAttributeValuePO getObjectByPrimaryKey(PlaceholderDefinitionPOAttributeValuePOKey primaryKey, com.cyrinor.beehive.orm.capi.common.FindMode findMode)
	{
		return (PlaceholderDefinitionPOAttributeValuePO) super.getObjectByPrimaryKeyObject(primaryKey, findMode);
	}

}
