package com.cyrinor.component.organization.internal.budget;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * This class creates, removes and returns BudgetPOAttributeValuePO objects.
 */
public class BudgetPOAttributeValuePOFactory
	extends Factory
{
	/**
	 * This name is the PO class name, not this factory's class name.
	 */
	public static final String FACTORY_NAME
			= "com.cyrinor.component.organization.internal.budget.BudgetPOAttributeValuePO";


    /**
     * The constructor.
     *
     * @param theEngine				the engine
     * @param theClassDescription	the metadata
     */
    public BudgetPOAttributeValuePOFactory(ORMEngine theEngine, ClassDescription theClassDescription)
    {
        super(theEngine, theClassDescription);

        // Fills the static owner relation on BudgetPOAttributeValuePO, which is null until this
        // factory is constructed. getOwner and create depend on it being set.
        BudgetPOAttributeValuePO.ownerRelation = theClassDescription.getRelationDescription("owner");
    }


    /**
     * Create a BudgetPOAttributeValuePO object with a given primary key.
     *
     * @param aName				the name of the object (Primary Key)
     * @param aLocaleID			the localeID of the object (Primary Key)
     * @param aType				the type of the object
     * @param anOwner			the owner of the object (Relation)
  	 * @return					the instance
     */
    public BudgetPOAttributeValuePO create(String aName, String aLocaleID, int aType, BudgetPO anOwner)
    {
        // The owner's UUID is part of the key, so the same name and locale can exist once per
        // budget.
        String ownerID = anOwner.getUUID();

	    BudgetPOAttributeValuePOKey key = new BudgetPOAttributeValuePOKey(ownerID, aName, aLocaleID);

        BudgetPOAttributeValuePO instance = (BudgetPOAttributeValuePO) getEngine().
            getPersistenceManager().createObject(key, getClassDescription());

        // The type is stored through the inherited typeAttribute of AttributeValuePO.
        instance.setAttributeValue(BudgetPOAttributeValuePO.typeAttribute, new Integer(aType)); // Type is from AttributeValue
        instance.setRelatedObject(BudgetPOAttributeValuePO.ownerRelation, anOwner);

        return instance;
    }


   /**
     * This method removes an instance of BudgetPOAttributeValuePO.
     * 
     * When the object doesn't exist nothing happens.
     * 
     * @param aKey				the primary key for the object 
     */
    public void remove(BudgetPOAttributeValuePOKey aKey)
	{
		// A missing key is ignored, so removing twice does nothing.
		BudgetPOAttributeValuePO object = getObjectByPrimaryKey(aKey);
		if (object != null)
		{
			object.remove();
		}
	}


    /**
     * This method returns a BudgetPOAttributeValuePO object that matches the 
	 * primary key defined by aKey.
     * 
     * @param aKey				the primary key for the object
  	 * @return					the instance
     * @exception 				FinderException
    */
    public BudgetPOAttributeValuePO findByPrimaryKey(BudgetPOAttributeValuePOKey aKey)
		throws FinderException
    {
        return (BudgetPOAttributeValuePO)super.findByPrimaryKeyObject(aKey);
    }


    /**
     * This method returns a BudgetPOAttributeValuePO object that matches the 
	 * primary key defined by aKey.
     * 
     * @param aKey				the primary key for the object
  	 * @return					the instance or null
     */
    public BudgetPOAttributeValuePO getObjectByPrimaryKey(BudgetPOAttributeValuePOKey aKey)
    {
        return (BudgetPOAttributeValuePO)super.getObjectByPrimaryKeyObject(aKey);
    }
    

    /**
     * This method returns a BudgetPOAttributeValuePO object that matches the 
	 * primary key defined by aKey.
     * 
     * @param aKey				the primary key for the object
     * @param theFindMode		the find mode
  	 * @return					the instance
     * @exception 				FinderException
     */
    public BudgetPOAttributeValuePO findByPrimaryKey(BudgetPOAttributeValuePOKey aKey, FindMode theFindMode)
		throws FinderException
    {
        return (BudgetPOAttributeValuePO)super.findByPrimaryKeyObject(aKey, theFindMode);
    }


    /**
     * This method returns a BudgetPOAttributeValuePO object that matches the 
	 * primary key defined by aKey.
     * 
     * @param aKey				the primary key for the object 
     * @param theFindMode		the find mode
  	 * @return					the instance or null
     */
    public BudgetPOAttributeValuePO getObjectByPrimaryKey(BudgetPOAttributeValuePOKey aKey, FindMode theFindMode)
    {
        return (BudgetPOAttributeValuePO)super.getObjectByPrimaryKeyObject(aKey, theFindMode);
    }
    

}
