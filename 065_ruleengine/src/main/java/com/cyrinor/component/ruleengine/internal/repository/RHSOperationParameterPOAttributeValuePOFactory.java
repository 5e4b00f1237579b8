package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Persistent factory of RHSOperationParameterPOAttributeValuePO objects.
 */
@SuppressWarnings("nls")
public class RHSOperationParameterPOAttributeValuePOFactory
               extends Factory
{
   /**
    * Factory name.
    */
   public final static String FACTORY_NAME =
      "com.cyrinor.component.ruleengine.internal.repository.RHSOperationParameterPOAttributeValuePO";

   /**
    * Constructor of RHSOperationParameterPOAttributeValuePOFactory
    */
   public RHSOperationParameterPOAttributeValuePOFactory(ORMEngine engine,
                                               ClassDescription classDescription)
   {
      // Constructing the factory must happen before any value object is used, since it publishes
      // the static owner relation description.
      super(engine, classDescription);

      /* Create the relation descriptions. */
      RHSOperationParameterPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
   }

   /**
    * Creates a new RHSOperationParameterPOAttributeValuePO object.
    */
   public RHSOperationParameterPOAttributeValuePO create(String name, String localeID, int type, RHSOperationParameterPO owner)
   {
      // usage of owner.getUUID() as ownerID
      String ownerID = owner.getUUID();
      // The key is the owner's UUID plus attribute name and locale, so one owner cannot hold two
      // values with the same name and locale.
      RHSOperationParameterPOAttributeValuePOKey key = new RHSOperationParameterPOAttributeValuePOKey(ownerID, name, localeID);
      RHSOperationParameterPOAttributeValuePO instance = (RHSOperationParameterPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
      // The type code is stored as an Integer; it is what later lookups of the attribute type read
      // back.
      instance.setAttributeValue(RHSOperationParameterPOAttributeValuePO.typeAttribute, new Integer(type));
      // Linking the owner last means the value is fully keyed and typed before it joins the
      // owner's collection.
      instance.setRelatedObject(RHSOperationParameterPOAttributeValuePO.ownerRelation, owner);
      return instance;
   }

   /**
    * Removes a persistent attributeValuePO object by primary key.
    */
   public void remove(RHSOperationParameterPOAttributeValuePOKey key)
   {
      // Removing by a key that matches nothing is a no-op rather than an error.
      RHSOperationParameterPOAttributeValuePO object = getObjectByPrimaryKey(key);
      if (object != null)
      {
         object.remove();
      }
   }

   /**
    * Finds an instance by primary key.
    *
    * @param key primary key.
    * @return persistent object.
    * @throws FinderException if no object found
    */
   public RHSOperationParameterPOAttributeValuePO findByPrimaryKey(RHSOperationParameterPOAttributeValuePOKey key)
          throws FinderException
   {
      // Throws FinderException when absent, unlike getObjectByPrimaryKey which returns null.
      return (RHSOperationParameterPOAttributeValuePO) super.findByPrimaryKeyObject(key);
   }

   /**
    * Finds an instance by primary key.
    *
    * @param key primary key.
    * @return persistent object or null.
    */
   public RHSOperationParameterPOAttributeValuePO getObjectByPrimaryKey(RHSOperationParameterPOAttributeValuePOKey key)
   {
      return (RHSOperationParameterPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
   }

   /**
    * Finds an instance by primary key.
    *
    * @param key primary key.
    * @param mode Determine if the objects will be searched in the cache only or in the database.
    * @return persistent object.
    * @throws FinderException if no object found
    */
   public RHSOperationParameterPOAttributeValuePO findByPrimaryKey(RHSOperationParameterPOAttributeValuePOKey key, FindMode mode) throws FinderException
   {
      return (RHSOperationParameterPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
   }

   /**
    * Finds an instance by primary key.
    *
    * @param key primary key.
    * @param mode Determine if the objects will be searched in the cache only or in the database.
    * @return persistent object or null.
    */
   public RHSOperationParameterPOAttributeValuePO getObjectByPrimaryKey(RHSOperationParameterPOAttributeValuePOKey key, FindMode mode)
   {
      return (RHSOperationParameterPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
   }
}
