package com.cyrinor.component.pricing.internal.pricelist;

import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO;

import java.util.Collections;

/**
 * This factory is responsible for handling the lifecycle handling of <em>PriceScaleTableAssignmentPO</em> instances.
 *
 */
public class PriceScaleTableAssignmentPOFactory extends com.cyrinor.beehive.core.capi.common.Factory
{

	/**
	 * the factory's ClassDescription's fullname.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO";

	/**
	 * Creates a new instance of the ORM factory
	 * @param engine, the engine owning the factory
	 * @param classDescription, the class description of the ORM entity
	 */
	public PriceScaleTableAssignmentPOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine engine, com.cyrinor.beehive.orm.capi.description.ClassDescription classDescription)
	{
		// The constructor fills every static descriptor of PriceScaleTableAssignmentPO, so this
		// factory must exist before any of its accessors run.
		super(engine, classDescription);

		PriceScaleTableAssignmentPO.priceListUUIDAttribute = classDescription.getAttributeDescription("priceListUUID");
		PriceScaleTableAssignmentPO.productUUIDAttribute = classDescription.getAttributeDescription("productUUID");
		PriceScaleTableAssignmentPO.priceScaleTableUUIDAttribute = classDescription.getAttributeDescription("priceScaleTableUUID");
		PriceScaleTableAssignmentPO.typeCodeAttribute = classDescription.getAttributeDescription("typeCode");

		PriceScaleTableAssignmentPO.priceScaleTableRelation = classDescription.getRelationDescription("priceScaleTable");
		PriceScaleTableAssignmentPO.priceListRelation = classDescription.getRelationDescription("priceList");
		PriceScaleTableAssignmentPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
	}

	/**
	 * Creates an instance of PriceScaleTableAssignmentPO
	 * @param priceList, the price list the assignment belongs to
	 * @param productUUID, the UUID of the assigned product
	 */
	public PriceScaleTableAssignmentPO create(String UUID, String domainID, String productUUID, PriceListPO priceList, PriceScaleTablePO priceScaleTable)
	{
		/*
		 * Create key for instance
		 */
		PriceScaleTableAssignmentPOKey key = new PriceScaleTableAssignmentPOKey(UUID);

		/*
		 * Create instance with key
		 */
		PriceScaleTableAssignmentPO instance = (PriceScaleTableAssignmentPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());

		/*
		 * Set the attribute values and relationships
		 */
		instance.setAttributeValue(PriceScaleTableAssignmentPO.domainIDAttribute, domainID);
		// The product UUID is written directly and bypasses setProductUUID, so onChange is not
		// called during creation.
		instance.setAttributeValue(PriceScaleTableAssignmentPO.productUUIDAttribute, productUUID);
		instance.setRelatedObject(PriceScaleTableAssignmentPO.priceScaleTableRelation, priceScaleTable);
		instance.setRelatedObject(PriceScaleTableAssignmentPO.priceListRelation, priceList);
		
		return instance;
	}

	/**
	 * Creates an instance of PriceScaleTableAssignmentPO
	 * @param priceList, the price list the assignment belongs to
	 * @param productUUID, the UUID of the assigned product
	 */
	public PriceScaleTableAssignmentPO create(com.cyrinor.beehive.core.capi.domain.Domain domain, String productUUID, PriceListPO priceList, PriceScaleTablePO priceScaleTable)
	{
		// A fresh UUID is generated for each call, so repeated calls always create separate
		// assignments even for the same product and price list. domain must not be null.
		return create(com.cyrinor.beehive.core.capi.util.UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), productUUID, priceList, priceScaleTable);
	}

	/**
	 * Remove an instance of PriceScaleTableAssignmentPO
	 * @param key, the primary key
	 */
	public void remove(PriceScaleTableAssignmentPOKey key)
	{
		/*
		 * Get instance to remove
		 */
		PriceScaleTableAssignmentPO object = getObjectByPrimaryKey(key);

		// Missing keys are ignored.
		if (object != null)
		{
			/*
			 * Remove instance
			 */
			object.remove();
		}
	}

	public PriceScaleTableAssignmentPO findByPrimaryKey(PriceScaleTableAssignmentPOKey key) throws com.cyrinor.beehive.core.capi.common.FinderException
	{
		return (PriceScaleTableAssignmentPO)super.findByPrimaryKeyObject(key);
	}

	public PriceScaleTableAssignmentPO getObjectByPrimaryKey(PriceScaleTableAssignmentPOKey key)
	{
		return (PriceScaleTableAssignmentPO)super.getObjectByPrimaryKeyObject(key);
	}

	public PriceScaleTableAssignmentPO findByPrimaryKey(PriceScaleTableAssignmentPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode) throws com.cyrinor.beehive.core.capi.common.FinderException
	{
		return (PriceScaleTableAssignmentPO)super.findByPrimaryKeyObject(key, mode);
	}

	public PriceScaleTableAssignmentPO getObjectByPrimaryKey(PriceScaleTableAssignmentPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode)
	{
		return (PriceScaleTableAssignmentPO)super.getObjectByPrimaryKeyObject(key, mode);
	}
	

	/**
	 * Returns all objects that fullfill the given domainID.
	 * @param value the domainID
	 * @return the found objects.
	 */
	public java.util.Enumeration findByDomainID(String value)
	{
		// The collection is wrapped for callers that still expect an Enumeration.
		return Collections.enumeration(getObjectsByDomainID(value));
	}

	/**
	 * Returns all objects that fullfill the given domainID.
	 * @param value the domainID
	 * @return the found objects.
	 */
	public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByDomainID(String value)
	{
		// The lookup goes by the domainID attribute, the same attribute that create sets.
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, PriceScaleTableAssignmentPO.domainIDAttribute, getClassDescription());
	}

	/**
	 * Returns all objects that fullfill the given domainID.
	 * @param value the domainID.
	 * @param cacheMode the cache mode.
	 * @return the objects with the given domain ID.
	 */
	public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByDomainID(String value, com.cyrinor.beehive.orm.capi.common.CacheMode cacheMode)
	{
		// Same lookup with an explicit cache mode.
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, PriceScaleTableAssignmentPO.domainIDAttribute, getClassDescription(), cacheMode);
	}

}
