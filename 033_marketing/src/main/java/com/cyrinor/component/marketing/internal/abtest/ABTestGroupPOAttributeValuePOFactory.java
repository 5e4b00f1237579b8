package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * A <code>ABTestGroupPOAttributeValuePOFactory</code> provides runtime access for 
 * a <code>ABTestGroupPOAttributeValuePO</code>, allows find operations and is used to 
 * instantiate <code>ABTestGroupPOAttributeValuePO</code> implementations.
 */  
public class ABTestGroupPOAttributeValuePOFactory extends Factory
{

   /**
    * The name matches the fully qualified name of the persistent class this factory serves, so it
    * can be used to look the factory up by that class name.
    */
   public final static String FACTORY_NAME = "com.cyrinor.component.marketing.internal.abtest.ABTestGroupPOAttributeValuePO";
   /**
    * Constructs a <code>ABTestGroupPOAttributeValuePOFactory</code>
    * @param engine <code>ORMEngine</code> the factory is holding a reference to. Never null.
    * @param classDescription <code>ClassDescription</code> the factory is holding a reference to. Never null.
    */ 
   public ABTestGroupPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
   {
      super(engine,classDescription);
      // The relation description is stored in a static field of the persistent class, so every
      // instance shares the one set by the most recently constructed factory; create() reads it,
      // so it must be set before any object is created.
      ABTestGroupPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
      
   }
   /**
    * Creates a new <code>ABTestGroupPOAttributeValuePO</code> object persistent instance 
    * @return <code>ABTestGroupPOAttributeValuePO</code> persistent object instance. 
    * @param name <code>String</code> part of primary key. Null is not allowed.
    * @param localeID <code>String</code> part of primary key. Null is not allowed.
    * @param type <code>int</code> type of the attribute value
    * @param owner <code>ABTestGroupPO</code> part of primary key. Null is not allowed.
    * @see #getEngine()
    * @see #getClassDescription()
    */
  public ABTestGroupPOAttributeValuePO create(String name, String localeID, int type, ABTestGroupPO owner )
      {
         // A null owner fails here with a NullPointerException before anything is persisted,
         // because the owner's UUID is the first part of the key.
         String ownerID = owner.getUUID();
         // The key part order is owner UUID, then name, then locale ID, and it must match the
         // order the key's constructor passes on to its superclass.
         ABTestGroupPOAttributeValuePOKey key = new ABTestGroupPOAttributeValuePOKey(ownerID, name, localeID);
         // The object is registered with the persistence manager under the key before any
         // attribute is set, so the type and owner below are applied to an instance that already
         // has an identity.
         ABTestGroupPOAttributeValuePO instance = (ABTestGroupPOAttributeValuePO) (getEngine().getPersistenceManager()).createObject(key,getClassDescription());
         // The int type is boxed because the generic attribute setter takes an object value.
         instance.setAttributeValue(ABTestGroupPOAttributeValuePO.typeAttribute, new Integer(type));
         // The owner is set both as part of the key and as the related object, so the relation and
         // the key columns refer to the same group.
         instance.setRelatedObject(ABTestGroupPOAttributeValuePO.ownerRelation, owner);
         return instance;
      }
       
     /** 
      * Removes a <code>ABTestGroupPOAttributeValuePO</code> object persistent instance 
      * from persistence. 
      * @param key <code>ABTestGroupPOAttributeValuePOKey</code> primary key.
      *    Key with no related instance in persistence will be ignored. 
      * @see #getObjectByPrimaryKey(ABTestGroupPOAttributeValuePOKey key)
      */
      public void remove(ABTestGroupPOAttributeValuePOKey key)
      {
         // This lookup uses the variant that gives null for a missing key, so removing an unknown
         // key does nothing instead of throwing.
         ABTestGroupPOAttributeValuePO object = getObjectByPrimaryKey(key);
         if(object != null)
         { 
            object.remove();
         }
      }
      /** 
       * Finds a <code>ABTestGroupPOAttributeValuePO</code> object persistent instance 
       * in persistence by primary key.
       * @param key <code>ABTestGroupPOAttributeValuePOKey</code> primary key.
       * @return <code>ABTestGroupPOAttributeValuePO</code> found persistent object instance.
       * @throws FinderException key not valid
       * @see #findByPrimaryKey(ABTestGroupPOAttributeValuePOKey key,FindMode mode)
       * @see #getObjectByPrimaryKey(ABTestGroupPOAttributeValuePOKey key )
       * @see ABTestGroupPOAttributeValuePO
       */
       public ABTestGroupPOAttributeValuePO findByPrimaryKey(ABTestGroupPOAttributeValuePOKey key) throws FinderException
       {
         // Unlike getObjectByPrimaryKey, this variant signals a missing or invalid key through
         // FinderException.
         return (ABTestGroupPOAttributeValuePO) super.findByPrimaryKeyObject(key);
       }
      /** 
       * Finds a <code>ABTestGroupPOAttributeValuePO</code> object persistent instance 
       * in persistence by primary key.
       * @param key <code>ABTestGroupPOAttributeValuePOKey</code> primary key.
       * @return <code>ABTestGroupPOAttributeValuePO</code> found persistent object instance. Null if not found.
       * @see #findByPrimaryKey(ABTestGroupPOAttributeValuePOKey key)
       * @see ABTestGroupPOAttributeValuePO
       */
       public ABTestGroupPOAttributeValuePO getObjectByPrimaryKey(ABTestGroupPOAttributeValuePOKey key)
       {
          return (ABTestGroupPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
       }
      /** 
       * Finds a <code>ABTestGroupPOAttributeValuePO</code> object persistent instance 
       * in persistence by primary key.
       * @param key <code>ABTestGroupPOAttributeValuePOKey</code> primary key.
       * @param mode <code>FindMode</code> search mode
       * @return <code>ABTestGroupPOAttributeValuePO</code> found persistent object instance.
       * @throws FinderException key not valid
       * @see #findByPrimaryKey(ABTestGroupPOAttributeValuePOKey key )
       * @see #getObjectByPrimaryKey(ABTestGroupPOAttributeValuePOKey key , FindMode mode)
       * @see ABTestGroupPOAttributeValuePO
       */
       public ABTestGroupPOAttributeValuePO findByPrimaryKey(ABTestGroupPOAttributeValuePOKey key, FindMode mode) throws FinderException
       {
         return (ABTestGroupPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
       }
      /** 
       * Finds a <code>ABTestGroupPOAttributeValuePO</code> object persistent instance 
       * in persistence by primary key.
       * @param key <code>ABTestGroupPOAttributeValuePOKey</code> primary key.
       * @param mode <code>FindMode</code> search mode
       * @return <code>ABTestGroupPOAttributeValuePO</code> found persistent object instance. Null if not found.
       * @see #findByPrimaryKey(ABTestGroupPOAttributeValuePOKey key, FindMode mode)
       * @see #getObjectByPrimaryKey(ABTestGroupPOAttributeValuePOKey key)
       * @see ABTestGroupPOAttributeValuePO
       */
        public ABTestGroupPOAttributeValuePO getObjectByPrimaryKey(ABTestGroupPOAttributeValuePOKey key, FindMode mode)
       {
          return (ABTestGroupPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
       }

}
