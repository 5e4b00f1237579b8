package com.cyrinor.component.pricing.internal.scale;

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
 * The factory for PriceScaleEntryPO.
 */
public class PriceScaleEntryPOFactory extends Factory
{
	
	public final static String FACTORY_NAME = "com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPO";

	/**
	 * Constructor for PriceScaleEntryPOFactory.
	 * @param engine The <code>ORMEngine</code> for this factory.
	 * @param classDescription the class description of the persistent domain object for this factory.
	 */
	public PriceScaleEntryPOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		super(engine, classDescription);
		
		// These names must match the attribute names in the class description; a mismatch leaves
		// the descriptor null and breaks the accessors at run time.
		PriceScaleEntryPO.priceScaleTableIDAttribute = classDescription.getAttributeDescription("priceScaleTableID");
		PriceScaleEntryPO.typeCodeAttribute = classDescription.getAttributeDescription("typeCode");
		PriceScaleEntryPO.quantityLevelUnitAttribute = classDescription.getAttributeDescription("quantityLevelUnit");
		PriceScaleEntryPO.quantityLevelValueAttribute = classDescription.getAttributeDescription("quantityLevelValue");
		PriceScaleEntryPO.singleBasePriceCodeAttribute = classDescription.getAttributeDescription("singleBasePriceCode");
		PriceScaleEntryPO.singleBasePriceValueAttribute = classDescription.getAttributeDescription("singleBasePriceValue");
		PriceScaleEntryPO.percentageAttribute = classDescription.getAttributeDescription("percentage");
		PriceScaleEntryPO.netPriceFlagAttribute = classDescription.getAttributeDescription("netPriceFlag");
		PriceScaleEntryPO.taxRateAttribute = classDescription.getAttributeDescription("taxRate");
		// The relation names follow the same rule as the attribute names above.
		PriceScaleEntryPO.priceScaleTablePORelation = classDescription.getRelationDescription("priceScaleTablePO");
		PriceScaleEntryPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
	}
	
 	/**
	 * Creates a new object of PriceScaleEntryPO and inserts it
	 * in the database and returns this new object.
	 * @param UUID The unique identifier of this price scale entry.
	 * @param domainID The domain identifier of this price scale entry.
	 * @param priceScaleTablePO The price scale table of this price scale entry.
	 * @return PriceScaleEntryPO
	 */
	public PriceScaleEntryPO create(String UUID,
							  String domainID,
							  PriceScaleTablePO priceScaleTablePO)
	{
		// The UUID given by the caller becomes the primary key; a duplicate collides with an
		// existing entry.
		PriceScaleEntryPOKey key = new PriceScaleEntryPOKey(UUID);
		PriceScaleEntryPO instance = (PriceScaleEntryPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
		// Setting the domain and table here bypasses the entry's setters, so onChange is not
		// triggered and the table is not touched during creation.
		instance.setAttributeValue(PriceScaleEntryPO.domainIDAttribute, domainID);
		instance.setRelatedObject(PriceScaleEntryPO.priceScaleTablePORelation, priceScaleTablePO);
		return instance;
	}
	
	/** Creates a new object of PriceScaleEntryPO and inserts it
	 * in the database and returns this new object.
	 * @param domain Domain of price scale entry
	 * @param priceScaleTablePO The price scale table of this price scale entry.
	 * @return PriceScaleEntryPO
	 */
	public PriceScaleEntryPO create(Domain domain, PriceScaleTablePO priceScaleTablePO)
	{
		// A fresh UUID is generated for every call, so each call creates a new entry.
		return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), priceScaleTablePO);
	}
	
	/** Removes the persistent domain object instance with the given 
	 * primary key from the database.
	 * @param key primary key of the PriceScaleEntryPO
	 */
   	public void remove(PriceScaleEntryPOKey key)
   	{
   		// An unknown key is ignored; for a known key PriceScaleEntryPO.remove is called, which
   		// itself returns early for already deleted objects.
   		PriceScaleEntryPO object = getObjectByPrimaryKey(key);
   		if (object != null)
   		{
   			// remove the object.
   			object.remove();
   		}
   	}
   	
	/** 
	 * Finds domain object by primary key.
	 * @param key primary key of the PriceScaleEntryPO
	 * @return PriceScaleEntryPO
	 * @see com.cyrinor.beehive.core.capi.common.Factory#findByPrimaryKeyObject
	 */
	public PriceScaleEntryPO findByPrimaryKey(PriceScaleEntryPOKey key) throws FinderException
	{
		return (PriceScaleEntryPO)super.findByPrimaryKeyObject(key);
	}
	
	/** 
	 * Returns domain object by primary key.
	 * @param key primary key of the PriceScaleEntryPO
	 * @return PriceScaleEntryPO
	 */
	public PriceScaleEntryPO getObjectByPrimaryKey(PriceScaleEntryPOKey key)
	{
		return (PriceScaleEntryPO)super.getObjectByPrimaryKeyObject(key);
	}
	
	/** Finds domain object by primary key.
	* @param key primary key of the PriceScaleEntryPO
	* @param findMode read/write mode of object
	* @return PriceScaleEntryPO
	* @see com.cyrinor.beehive.core.capi.common.Factory#findByPrimaryKeyObject
	*/
	public PriceScaleEntryPO findByPrimaryKey(PriceScaleEntryPOKey key, FindMode findMode) throws FinderException
	{
		return (PriceScaleEntryPO)super.findByPrimaryKeyObject(key, findMode);
	}
	
	/** Returns domain object by primary key.
	 * @param key primary key of the PriceScaleEntryPO
	 * @param findMode read/write mode of object
	 * @return PriceScaleEntryPO
	 */
	public PriceScaleEntryPO getObjectByPrimaryKey(PriceScaleEntryPOKey key, FindMode findMode)
	{
		return (PriceScaleEntryPO)super.getObjectByPrimaryKeyObject(key, findMode);
	}
	
	/**
	 * Find an enumeration of the objects which have the 
	 * defined domain-Id.
	 * @param value domain identifier to search for
	 * @return Enumeration of PriceScaleEntryPO
	 */
	public Enumeration findByDomainID(String value)
	{
		// Wraps the collection from getObjectsByDomainID; an unknown domain yields an empty
		// enumeration.
		return Collections.enumeration(getObjectsByDomainID(value));
	}
	
	/**
	 * Find an collection of the objects which have the 
	 * defined domain-Id.
	 * @param value domain identifier to search for
	 * @return ORMObjectCollection
	 */
	public ORMObjectCollection getObjectsByDomainID(String value)
	{
		// domainIDAttribute comes from ExtensibleObjectPO, not from this factory's constructor.
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, PriceScaleEntryPO.domainIDAttribute, getClassDescription());
	}
	
	/**
	 * Find an collection of the objects which have the 
	 * defined domain-Id and cache mode.
	 * @param value domain identifier to search for
	 * @param cacheMode The cache mode to specify the returned elements.
	 */	
	public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, PriceScaleEntryPO.domainIDAttribute, getClassDescription(), cacheMode);
	}
    
}
