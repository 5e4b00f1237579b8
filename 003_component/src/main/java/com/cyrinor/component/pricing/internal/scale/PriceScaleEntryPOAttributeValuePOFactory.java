package com.cyrinor.component.pricing.internal.scale;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory for PriceScaleEntryPOAttributeValuePO.
 */
public class PriceScaleEntryPOAttributeValuePOFactory extends Factory
{
	/**
	 * Equals the fully qualified name of the persistent class, which is what getFactoryName
	 * returns on its instances.
	 */
	public final static String FACTORY_NAME = "com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPOAttributeValuePO";
	
	/**
	 * Constructor for PriceScaleEntryPOAttributeValuePOFactory.
	 * @param engine The <code>ORMEngine</code> for this factory.
	 * @param classDescription the class description of the persistent domain object for this factory.
	 */
	public PriceScaleEntryPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		super(engine, classDescription);
				
		// The static relation is assigned here, so no instance can resolve its owner until this
		// factory has been built.
		PriceScaleEntryPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
	}
	
 	/** Creates a new object of PriceScaleEntryPOAttributeValuePO and inserts it
	 * in the database and returns this new object.
 	 * @param name name of the attribute value
 	 * @param localeID id of the locale
 	 * @param type type of the attribute value
 	 * @param owner owner of the attribute value
 	 * @return PriceScaleEntryPOAttributeValuePO
 	 */
 	public PriceScaleEntryPOAttributeValuePO create(String name, 
            String localeID,
            int type, 
            PriceScaleEntryPO owner)
    {
         // The key is made of the owner's UUID, the name and the locale ID; creating a second
         // value with the same three parts collides with the existing key.
         String ownerID = owner.getUUID();
         PriceScaleEntryPOAttributeValuePOKey key = new PriceScaleEntryPOAttributeValuePOKey(ownerID, name, localeID);
   		 PriceScaleEntryPOAttributeValuePO instance = (PriceScaleEntryPOAttributeValuePO)
   		 		getEngine().getPersistenceManager().createObject(key, getClassDescription());

         // Only the type and the owner are set; the actual value is left for the caller to fill
         // in.
         instance.setAttributeValue(PriceScaleEntryPOAttributeValuePO.typeAttribute, Integer.valueOf(type));
         instance.setRelatedObject(PriceScaleEntryPOAttributeValuePO.ownerRelation, owner);
         return instance;
    }

	/**	Removes the persistent domain object instance with the given 
	 * primary key from the database.
	 * @param key primary key of the PriceScaleEntryPOAttributeValuePO
	 */
   	public void remove(PriceScaleEntryPOAttributeValuePOKey key)
   	{
   		// A missing object is silently ignored rather than reported.
   		PriceScaleEntryPOAttributeValuePO object = getObjectByPrimaryKey(key);
   		if (object != null)
   		{
   			// remove the object.
   			object.remove();
   		}
   	}
   	
	/** Finds domain object by primary key.
	 * @param key primary key of the PriceScaleEntryPOAttributeValuePO
	 * @return PriceScaleEntryPOAttributeValuePO
	 * @see com.cyrinor.beehive.core.capi.common.Factory#findByPrimaryKeyObject
	 */
	public PriceScaleEntryPOAttributeValuePO findByPrimaryKey(PriceScaleEntryPOAttributeValuePOKey key) throws FinderException
	{
		return (PriceScaleEntryPOAttributeValuePO)super.findByPrimaryKeyObject(key);
	}
	
	/** Returns domain object by primary key.
	 * @param key primary key of the PriceScaleEntryPOAttributeValuePO
	 * @return PriceScaleEntryPOAttributeValuePO
	 */
	public PriceScaleEntryPOAttributeValuePO getObjectByPrimaryKey(PriceScaleEntryPOAttributeValuePOKey key)
	{
		return (PriceScaleEntryPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
	}
	
	/** Finds domain object by primary key.
	* @param key primary key of the PriceScaleEntryPOAttributeValuePO
	* @param findMode read/write mode of object
	* @return PriceScaleEntryPOAttributeValuePO
	* @see com.cyrinor.beehive.core.capi.common.Factory#findByPrimaryKeyObject
	*/
	public PriceScaleEntryPOAttributeValuePO findByPrimaryKey(PriceScaleEntryPOAttributeValuePOKey key, FindMode findMode) throws FinderException
	{
		return (PriceScaleEntryPOAttributeValuePO)super.findByPrimaryKeyObject(key, findMode);
	}
	
	/** Returns domain object by primary key.
	 * @param key primary key of the PriceScaleEntryPOAttributeValuePO
	 * @param findMode read/write mode of object
	 * @return PriceScaleEntryPOAttributeValuePO
	 */
	public PriceScaleEntryPOAttributeValuePO getObjectByPrimaryKey(PriceScaleEntryPOAttributeValuePOKey key, FindMode findMode)
	{
		return (PriceScaleEntryPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, findMode);
	}
	    
}
