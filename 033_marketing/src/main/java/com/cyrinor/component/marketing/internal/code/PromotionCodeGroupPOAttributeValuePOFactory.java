package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory for attribute value records; building an instance of it sets the static owner relation
 * used by PromotionCodeGroupPOAttributeValuePO.
 */
public class PromotionCodeGroupPOAttributeValuePOFactory extends Factory
{
   /**
    * Name of factory.
    */
   public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPOAttributeValuePO";

   /**
    * Constructor for object of type PromotionCodeGroupPOAttributeValuePOFactory.
    * 
    * @param anEngine the ORM engine.
    * @param description the class description
    */
   public PromotionCodeGroupPOAttributeValuePOFactory(ORMEngine anEngine,
         ClassDescription description)
   {
      // delegate to super class constructor
      super(anEngine, description);
      // initialize factory dependencies
      PromotionCodeGroupPOAttributeValuePO.ownerRelation = description.getRelationDescription("owner");
   }

   /**
    * Creates a new PromotionCodeGroupPOAttributeValuePO.
    * 
    * @param name the name of the attribute.
    * @param localeID the locale id.
    * @param type the type of the attribute.
    * @param owner the owner.
    */
   public PromotionCodeGroupPOAttributeValuePO create(String name, String localeID,
         int type, PromotionCodeGroupPO owner)
   {
      // owner must not be null; its UUID becomes the first part of the new record's primary key.
      String ownerID = owner.getUUID();

      // The key is owner, name and locale, so a second value for the same owner, name and locale
      // collides with the first.
      PromotionCodeGroupPOAttributeValuePOKey key = new PromotionCodeGroupPOAttributeValuePOKey(ownerID, name, localeID);

      // use super class to create new instance in DB
      PromotionCodeGroupPOAttributeValuePO instance = (PromotionCodeGroupPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
      
      // The type is stored before the owner relation is set; both assignments use the owning
      // class's static descriptions.
      instance.setAttributeValue(PromotionCodeGroupPOAttributeValuePO.typeAttribute, new Integer(type));
      instance.setRelatedObject(PromotionCodeGroupPOAttributeValuePO.ownerRelation, owner);

      // return new instance
      return instance;
   }

   /**
    * Removes the given extensible object.
    * 
    * @param key the primary key of the instance.
    */
   public void remove(PromotionCodeGroupPOAttributeValuePOKey key)
   {
      // get object by primary key
      PromotionCodeGroupPOAttributeValuePO object = this.getObjectByPrimaryKey(key);
      // check for valid instances
      if (object != null)
      {
         // remove the object from database
         object.remove();
      }
      
      // else: object not found for delete, so ignore
   }

   /**
    * Returns the PromotionCodeGroupPOAttributeValuePO with the given primary key.
    * 
    * @param key the key of the object.
    * 
    * @exception FinderException raised if object can not be found by primary key.
    */
   public PromotionCodeGroupPOAttributeValuePO findByPrimaryKey(
         PromotionCodeGroupPOAttributeValuePOKey key)
         throws FinderException
   {
      // find object by primary key
      return (PromotionCodeGroupPOAttributeValuePO)super.findByPrimaryKeyObject(key);
   }

   /**
    * Returns the PromotionCodeGroupPOAttributeValuePO with the given primary key.
    * 
    * @param key the key of the object.
    */
   public PromotionCodeGroupPOAttributeValuePO getObjectByPrimaryKey(
         PromotionCodeGroupPOAttributeValuePOKey key)
   {
      // get object by primary key
      return (PromotionCodeGroupPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
   }

   /**
    * Returns the PromotionCodeGroupPOAttributeValuePO with the given primary key.
    * 
    * @param key the key of the object.
    * @param lockMode the mode to lock the instance.
    * 
    * @exception FinderException raised if object can not be found by primary key.
    */
   public PromotionCodeGroupPOAttributeValuePO findByPrimaryKey(
         PromotionCodeGroupPOAttributeValuePOKey key, FindMode lockMode)
         throws FinderException
   {
      // find object by primary key
      return (PromotionCodeGroupPOAttributeValuePO)super.findByPrimaryKeyObject(key, lockMode);
   }

   /**
    * Returns the PromotionCodeGroupPOAttributeValuePO with the given primary key.
    * 
    * @param key the key of the object.
    * @param lockMode the mode to lock the instance.
    */
   public PromotionCodeGroupPOAttributeValuePO getObjectByPrimaryKey(
         PromotionCodeGroupPOAttributeValuePOKey key, FindMode lockMode)
   {
      // get object by primary key
      return (PromotionCodeGroupPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, lockMode);
   }
}
