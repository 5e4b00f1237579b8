package com.cyrinor.component.pricing.internal.pricelist;

/**
 * Factory for assigning user groups to price lists
 */

public class PriceListUserGroupAssignmentPOFactory extends com.cyrinor.beehive.core.capi.common.Factory
{
	/**
	 * Public Fields
	 */
	/**
	 * the factory's ClassDescription's fullname.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.pricing.internal.pricelist.PriceListUserGroupAssignmentPO";

	/**
	 * Creates a new instance of the ORM factory
	 * @param engine, the engine owning the factory
	 * @param classDescription, the class description of the ORM entity
	 */
	public PriceListUserGroupAssignmentPOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine engine, com.cyrinor.beehive.orm.capi.description.ClassDescription classDescription)
	{
		// The constructor publishes the attribute and relation descriptors into static fields of
		// the PO. The PO accessors depend on this factory being built first, and a second factory
		// overwrites the fields for all instances.
		super(engine, classDescription);

		PriceListUserGroupAssignmentPO.priceListUUIDAttribute = classDescription.getAttributeDescription("priceListUUID");

		PriceListUserGroupAssignmentPO.userGroupIDAttribute = classDescription.getAttributeDescription("userGroupID");

		PriceListUserGroupAssignmentPO.userGroupDomainIDAttribute = classDescription.getAttributeDescription("userGroupDomainID");

		PriceListUserGroupAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");

		PriceListUserGroupAssignmentPO.priceListPORelation = classDescription.getRelationDescription("priceListPO");
	}

	/**
	 * Creates an instance of PriceListUserGroupAssignmentPO
	 * @param userGroupID, the userGroupID
	 * @param userGroupDomainID, the domain ID of the user group
	 * @param priceListPO, the price list the assignment belongs to
	 */
	public PriceListUserGroupAssignmentPO create(String userGroupID, String userGroupDomainID, PriceListPO priceListPO)
	{
		/*
		 * Create key for instance
		 */
		String priceListUUID = priceListPO.getUUID();
		
		// The key is made of the price list UUID, the group ID and the domain ID. Creating the
		// same triple twice gives the same identity, and the persistence manager decides what
		// happens to the duplicate.
		PriceListUserGroupAssignmentPOKey key = new PriceListUserGroupAssignmentPOKey(priceListUUID, userGroupID, userGroupDomainID);

		/*
		 * Create instance with key
		 */
		PriceListUserGroupAssignmentPO instance = (PriceListUserGroupAssignmentPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());

		/*
		 * Set the relationships
		 */
		instance.setRelatedObject(PriceListUserGroupAssignmentPO.priceListPORelation, priceListPO);
		
		// The relation is set after the object is created, so the returned instance already points
		// to its price list.
		return instance;
	}

	/**
	 * Remove the instance represented by the given primary key object from the database.
	 * @param key, the primary key
	 */
	public void remove(PriceListUserGroupAssignmentPOKey key)
	{
		/*
		 * Get instance to remove
		 */
		PriceListUserGroupAssignmentPO object = getObjectByPrimaryKey(key);

		// An unknown key is ignored quietly instead of raising an error.
		if (object != null)
		{
			/*
			 * Remove instance
			 */
			object.remove();
		}
	}

	/**
	 * The find variants declare FinderException, while the get variants are used by remove and are
	 * checked for null there.
	 */
	public PriceListUserGroupAssignmentPO findByPrimaryKey(PriceListUserGroupAssignmentPOKey key) throws com.cyrinor.beehive.core.capi.common.FinderException
	{
		return (PriceListUserGroupAssignmentPO)super.findByPrimaryKeyObject(key);
	}

	public PriceListUserGroupAssignmentPO getObjectByPrimaryKey(PriceListUserGroupAssignmentPOKey key)
	{
		return (PriceListUserGroupAssignmentPO)super.getObjectByPrimaryKeyObject(key);
	}

	public PriceListUserGroupAssignmentPO findByPrimaryKey(PriceListUserGroupAssignmentPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode) throws com.cyrinor.beehive.core.capi.common.FinderException
	{
		return (PriceListUserGroupAssignmentPO)super.findByPrimaryKeyObject(key, mode);
	}

	public PriceListUserGroupAssignmentPO getObjectByPrimaryKey(PriceListUserGroupAssignmentPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode)
	{
		return (PriceListUserGroupAssignmentPO)super.getObjectByPrimaryKeyObject(key, mode);
	}
	
}
