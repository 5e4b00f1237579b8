package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
* Persistence factory class for ContractBasePOAttributeValuePO.
*/
public class ContractBasePOAttributeValuePOFactory extends Factory
{
	/**
	* String name of this factory
	*/
	public static final String FACTORY_NAME = "com.cyrinor.component.contract.orm.internal.contract.orm.ContractBasePOAttributeValuePO";

	
	/**
	* Constructor
	*/
	public ContractBasePOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		super(engine, classDescription);

		// The static relation description is filled when the factory is built, so getOwner works
		// only after this factory exists.
		ContractBasePOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");

	}


	/** 
	* creates a new instance of ContractBasePOAttributeValuePO
	*/
	public ContractBasePOAttributeValuePO create(String name, String localeID, int type, ContractBasePO owner)
	{
		// construct primary key object
		String ownerID = owner.getUUID();
		// The key is owner UUID, attribute name and locale ID, so creating a second value with the
		// same three parts clashes with an existing one.
		ContractBasePOAttributeValuePOKey key =  new ContractBasePOAttributeValuePOKey(ownerID, name, localeID);
		// The object is created by the persistence manager of this factory's engine under the
		// given key.
		ContractBasePOAttributeValuePO instance = (ContractBasePOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

		// set type
		instance.setAttributeValue(ContractBasePOAttributeValuePO.typeAttribute, new Integer(type));

		// set relation to owner		
		instance.setRelatedObject(ContractBasePOAttributeValuePO.ownerRelation, owner);
	
		// Type and owner are set on the new instance before it is returned, so callers get a value
		// already linked to its contract.
		return instance;
	}


	/** 
	* Removes the instance of ContractBasePOAttributeValuePO
	*/
	public void remove(ContractBasePOAttributeValuePOKey key)
	{
		// A key with no object is ignored, so removing twice does nothing.
		ContractBasePOAttributeValuePO object = getObjectByPrimaryKey(key);
		if (object != null)
		{
			object.remove();
		}
	}

	/**
	 * Finds ContractBasePOAttributeValuePO by its primary key
	 * @param key the primary key of the ContractBasePOAttributeValuePO
	 * @return ContractBasePOAttributeValuePO
	 */
	 public ContractBasePOAttributeValuePO findByPrimaryKey(ContractBasePOAttributeValuePOKey key) throws FinderException
	 {
	    // Throws FinderException when no object matches; getObjectByPrimaryKey returns null
	    // instead.
	    return (ContractBasePOAttributeValuePO)super.findByPrimaryKeyObject(key);
	 }

	 /**
	 * Finds the ContractBasePOAttributeValuePO by its primary key
	 * without throwing an exception.
	 * @param key the key of the persistent object
	 * @return the persistent object or null if it does not exist
	 */
	 public ContractBasePOAttributeValuePO getObjectByPrimaryKey(ContractBasePOAttributeValuePOKey key)
	 {
	    return (ContractBasePOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
	 }

	 /**
	 * Finds the ContractBasePOAttributeValuePO by its primary key.
	 * @param key the primary key of the object.
	 * @param findmode the find mode
	 * @throws FinderException if the object cannot be found
	 * @return the found object
	 */
	 public ContractBasePOAttributeValuePO findByPrimaryKey(ContractBasePOAttributeValuePOKey key, FindMode findmode) throws FinderException
	 {
	    // Like findByPrimaryKey, but the find mode is passed on to the lookup.
	    return (ContractBasePOAttributeValuePO)super.findByPrimaryKeyObject(key, findmode);
	 }

	 /**
	 * Finds the ContractBasePOAttributeValuePO by its primary key
	 * without throwing an exception.
	 * @param key the primary key of the object.
	 * @param findmode the find mode
	 * @return the found object, or null if it cannot be found
	 */
	 public ContractBasePOAttributeValuePO getObjectByPrimaryKey(ContractBasePOAttributeValuePOKey key, FindMode findmode)
	 {
	    return (ContractBasePOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, findmode);
	 }

}
