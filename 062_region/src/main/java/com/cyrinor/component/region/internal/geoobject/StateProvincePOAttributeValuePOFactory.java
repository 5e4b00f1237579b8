package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/** 
 * Generated Factory (base class)
 */
public class StateProvincePOAttributeValuePOFactory extends Factory {
   /** 
    * Factory name
    */
   public static final  String FACTORY_NAME = "com.cyrinor.component.region.internal.geoobject.StateProvincePOAttributeValuePO";

   /** 
    * Factory constructor
    * @param engine The ORMEngine this factory is created with.
    * @param classDesc The associated class description.
    */
   public StateProvincePOAttributeValuePOFactory(ORMEngine engine,
                                             ClassDescription classDesc) {
        super(engine, classDesc);
        // The constructor fills the shared static owner relation handle, so the value class cannot
        // set or read its owner until this factory has been built.
        StateProvincePOAttributeValuePO.ownerRelation = classDesc.getRelationDescription("owner");
        
   }

   /** 
    * Factory method to create objects.<br>
    * The created value is related to the given owner of type {@link com.cyrinor.component.region.internal.geoobject.StateProvincePO}.
    */
   public StateProvincePOAttributeValuePO create(String name,
                                             String localeID,
                                             int type,
                                             StateProvincePO owner) {
   	  // A null owner fails here with a NullPointerException before any object is created.
   	  String ownerID = owner.getUUID();
      // The key combines owner UUID, attribute name and locale ID, so one owner holds at most one
      // value per name and locale.
      StateProvincePOAttributeValuePOKey key = new StateProvincePOAttributeValuePOKey(ownerID, name, localeID);
      
      // The object is created under the key first; the type and owner are set on that instance
      // afterwards.
      StateProvincePOAttributeValuePO instance = (StateProvincePOAttributeValuePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
      // The int type is stored boxed because the attribute setter takes an object.
      instance.setAttributeValue(StateProvincePOAttributeValuePO.typeAttribute, new Integer(type));
    
   
        // Linking the owner after creation keeps the relation consistent with the owner ID already
        // held in the key.
        instance.setRelatedObject(StateProvincePOAttributeValuePO.ownerRelation,owner);
        return instance;
   }
   
   /** 
     * Factory method to remove an object.
     * @see #getObjectByPrimaryKey(StateProvincePOAttributeValuePOKey)
     */
    public void remove(StateProvincePOAttributeValuePOKey key) {
    	// A lookup that finds nothing returns null, so removing a missing key does nothing and
    	// throws nothing.
    	StateProvincePOAttributeValuePO object = getObjectByPrimaryKey(key);
		if (object != null) {
			object.remove();
		}
    }

  /**
     * Method to find (access) an object with a primary key.
     * @param key The primaryKey of the instance to be retrieved
     * @return An instance of StateProvincePOAttributeValuePO.
     */
    public StateProvincePOAttributeValuePO findByPrimaryKey(StateProvincePOAttributeValuePOKey key) throws FinderException {
        // This throws FinderException when no object exists; use getObjectByPrimaryKey to get null
        // instead.
        return (StateProvincePOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

  /**
     * The methods getObjectByPrimaryKey(...) work as the methods findByPrimaryKey(...).
     * But getObjectByPrimaryKey(...) do not throw a FinderException if an object with a key could not be found.
     * In this case an null value is returned.
     * @param key The primaryKey of instances to be retrieved
     * @return An instance of StateProvincePOAttributeValuePO.
     */
    public StateProvincePOAttributeValuePO getObjectByPrimaryKey(StateProvincePOAttributeValuePOKey key) {
       return (StateProvincePOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }
    
  /**
     * Method to find (access) an object with a primary key and a find mode.
     * @param key The primaryKey of the instance to be retrieved
     * @param mode The mode of how to access the required instance
     * @return An instance of StateProvincePOAttributeValuePO.
     */
    public StateProvincePOAttributeValuePO findByPrimaryKey(StateProvincePOAttributeValuePOKey key, FindMode mode) throws FinderException {
        return (StateProvincePOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }
    
     /**
     * The methods getObjectByPrimaryKey(...) work as the methods findByPrimaryKey(...).
     * But getObjectByPrimaryKey(...) do not throw a FinderException if an object with a key could not be found.
     * In this case an null value is returned.
     * @param key The primaryKey of instances to be retrieved
     * @param mode The mode of how to access the required instance
     * @return An instance of StateProvincePOAttributeValuePO.
     */
    public StateProvincePOAttributeValuePO getObjectByPrimaryKey(StateProvincePOAttributeValuePOKey key, FindMode mode) {
       return (StateProvincePOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }
}
