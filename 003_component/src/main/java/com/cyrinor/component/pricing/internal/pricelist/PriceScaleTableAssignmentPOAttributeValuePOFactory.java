package com.cyrinor.component.pricing.internal.pricelist;

/**
 * This factory is responsible for handling the lifecycle handling of <em>PriceScaleTableAssignmentPOAttributeValuePO</em> instances.
 *
 */
public class PriceScaleTableAssignmentPOAttributeValuePOFactory extends com.cyrinor.beehive.core.capi.common.Factory
{
	/**
	 * the factory's ClassDescription's fullname.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPOAttributeValuePO";

	/**
	 * Creates a new instance of the ORM factory
	 * @param engine, the engine owning the factory
	 * @param classDescription, the class description of the ORM entity
	 */
	public PriceScaleTableAssignmentPOAttributeValuePOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine engine, com.cyrinor.beehive.orm.capi.description.ClassDescription classDescription)
	{
		super(engine, classDescription);
		// The static owner relation is filled here. It must happen before create, which uses it.
		PriceScaleTableAssignmentPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
	}

	/**
	 * Creates an instance of PriceScaleTableAssignmentPOAttributeValuePO
	 * @param owner, the owning object of this PriceScaleTableAssignmentPOAttributeValuePO
	 */
	public PriceScaleTableAssignmentPOAttributeValuePO create(String name, String localeID, int type, PriceScaleTableAssignmentPO owner)
	{
		/*
		 * Create key for instance
		 */
		String ownerID = owner.getUUID();		
		// The key is made of the owner UUID, the attribute name and the locale ID. The same name
		// can therefore exist once per locale for each owner.
		PriceScaleTableAssignmentPOAttributeValuePOKey key = new PriceScaleTableAssignmentPOAttributeValuePOKey(ownerID, name, localeID);

		/*
		 * Create instance with key
		 */
		PriceScaleTableAssignmentPOAttributeValuePO instance = (PriceScaleTableAssignmentPOAttributeValuePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());

		/*
		 * Set required attribute and relationship values
		 */
		instance.setAttributeValue(PriceScaleTableAssignmentPOAttributeValuePO.typeAttribute, new Integer(type));
		// The type is stored before the owner is linked, so the value is typed as soon as it is
		// reachable.
		instance.setRelatedObject(PriceScaleTableAssignmentPOAttributeValuePO.ownerRelation, owner);
		
		return instance;
	}

	/**
	 * Remove an instance of PriceScaleTableAssignmentPOAttributeValuePO
	 * @param key, the primary key
	 */
	public void remove(PriceScaleTableAssignmentPOAttributeValuePOKey key)
	{
		/*
		 * Get instance to remove
		 */
		PriceScaleTableAssignmentPOAttributeValuePO object = getObjectByPrimaryKey(key);

		// Missing values are ignored instead of raising an error.
		if (object != null)
		{
			/*
			 * Remove attribute value
			 */
			object.remove();
		}
	}

	/**
	 * The find variants declare FinderException, while the get variants return the object looked
	 * up by key.
	 */
	public PriceScaleTableAssignmentPOAttributeValuePO findByPrimaryKey(PriceScaleTableAssignmentPOAttributeValuePOKey key) throws com.cyrinor.beehive.core.capi.common.FinderException
	{
		return (PriceScaleTableAssignmentPOAttributeValuePO)super.findByPrimaryKeyObject(key);
	}

	public PriceScaleTableAssignmentPOAttributeValuePO getObjectByPrimaryKey(PriceScaleTableAssignmentPOAttributeValuePOKey key)
	{
		return (PriceScaleTableAssignmentPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
	}

	public PriceScaleTableAssignmentPOAttributeValuePO findByPrimaryKey(PriceScaleTableAssignmentPOAttributeValuePOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode) throws com.cyrinor.beehive.core.capi.common.FinderException
	{
		return (PriceScaleTableAssignmentPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
	}

	public PriceScaleTableAssignmentPOAttributeValuePO getObjectByPrimaryKey(PriceScaleTableAssignmentPOAttributeValuePOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode)
	{
		return (PriceScaleTableAssignmentPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
	}
	
}
