package com.cyrinor.component.ruleengine.internal.repository;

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
 * Persistent factory of RHSOperationParameterPO objects.
 */
@SuppressWarnings("nls")
public class RHSOperationParameterPOFactory
               extends Factory
{
   /**
    * Factory name.
    */
   public final static String FACTORY_NAME =
      "com.cyrinor.component.ruleengine.internal.repository.RHSOperationParameterPO";

   /**
    * Constructor of RHSOperationParameterPOFactory
    */
   public RHSOperationParameterPOFactory(ORMEngine engine,
                                               ClassDescription classDescription)
   {
      // These statics are shared by every RHSOperationParameterPO; until this constructor runs
      // they are null and the accessors cannot work.
      super(engine, classDescription);

      /* Create the attribute descriptions. */
      RHSOperationParameterPO.operationIdAttribute = classDescription.getAttributeDescription("operationId");
      // The strings must match the names in the class description, otherwise the lookup leaves the
      // field unusable.
      RHSOperationParameterPO.bindingIdAttribute = classDescription.getAttributeDescription("bindingId");
      RHSOperationParameterPO._literalValueAttribute = classDescription.getAttributeDescription("_literalValue");
      RHSOperationParameterPO._literalTypeAttribute = classDescription.getAttributeDescription("_literalType");
      RHSOperationParameterPO.bindingFunctionAttribute = classDescription.getAttributeDescription("bindingFunction");
      RHSOperationParameterPO.ruleFunctionIdAttribute = classDescription.getAttributeDescription("ruleFunctionId");

      /* Create the relation descriptions. */
      RHSOperationParameterPO.operationPORelation = classDescription.getRelationDescription("operationPO");
      // The relation names follow the same rule as the attribute names above.
      RHSOperationParameterPO.bindingPORelation = classDescription.getRelationDescription("bindingPO");
      RHSOperationParameterPO.ruleFunctionPORelation = classDescription.getRelationDescription("ruleFunctionPO");
      RHSOperationParameterPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
   }

   /**
    * Creates a new RHSOperationParameterPO object.
    */
   public RHSOperationParameterPO create(String UUID, String domainID)
   {
      RHSOperationParameterPOKey key = new RHSOperationParameterPOKey(UUID);
      RHSOperationParameterPO instance = (RHSOperationParameterPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
      // Only the domain is set at creation; operation, binding and function links are left for the
      // caller.
      instance.setAttributeValue(RHSOperationParameterPO.domainIDAttribute, domainID);
      return instance;
   }

   /**
    * Creates a new RHSOperationParameterPO object.
    */
   public RHSOperationParameterPO create(Domain domain)
   {
      // A fresh UUID is generated each call, so repeated calls always give distinct objects in the
      // same domain.
      return this.create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());
   }

   /**
    * Removes a persistent operationParameterPO object by primary key.
    */
   public void remove(RHSOperationParameterPOKey key)
   {
      // Deleting a missing key silently does nothing.
      RHSOperationParameterPO object = getObjectByPrimaryKey(key);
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
   public RHSOperationParameterPO findByPrimaryKey(RHSOperationParameterPOKey key)
          throws FinderException
   {
      return (RHSOperationParameterPO) super.findByPrimaryKeyObject(key);
   }

   /**
    * Finds an instance by primary key.
    *
    * @param key primary key.
    * @return persistent object or null.
    */
   public RHSOperationParameterPO getObjectByPrimaryKey(RHSOperationParameterPOKey key)
   {
      return (RHSOperationParameterPO) super.getObjectByPrimaryKeyObject(key);
   }

   /**
    * Finds an instance by primary key.
    *
    * @param key primary key.
    * @param mode Determine if the objects will be searched in the cache only or in the database.
    * @return persistent object.
    * @throws FinderException if no object found
    */
   public RHSOperationParameterPO findByPrimaryKey(RHSOperationParameterPOKey key, FindMode mode) throws FinderException
   {
      return (RHSOperationParameterPO) super.findByPrimaryKeyObject(key, mode);
   }

   /**
    * Finds an instance by primary key.
    *
    * @param key primary key.
    * @param mode Determine if the objects will be searched in the cache only or in the database.
    * @return persistent object or null.
    */
   public RHSOperationParameterPO getObjectByPrimaryKey(RHSOperationParameterPOKey key, FindMode mode)
   {
      return (RHSOperationParameterPO) super.getObjectByPrimaryKeyObject(key, mode);
   }

   /**
    * Returns an Enumeration of all RHSOperationParameterPO objects with the given 'domainID'. 
    */
   public Enumeration findByDomainID(String value)
   {
      // Wraps the collection from the lookup below; the whole result is fetched before enumeration
      // starts.
      return Collections.enumeration(getObjectsByDomainID(value));
   }

   /**
    * Returns all RHSOperationParameterPO objects with the given 'domainID'.
    *
    * @return list of matching objects.
    */
   public ORMObjectCollection getObjectsByDomainID(String value)
   {
      return getEngine().getPersistenceManager().getObjectsByAttribute(value, RHSOperationParameterPO.domainIDAttribute, getClassDescription());
   }

   /**
    * Returns all RHSOperationParameterPO objects with the given 'domainID'.
    *
    * @param cacheMode Determine if the objects will be searched in the cache only or in the database.
    * @return list of matching objects.
    */
   public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
   {
      // Same lookup, but the cache mode decides whether only cached objects or the database are
      // searched.
      return getEngine().getPersistenceManager().getObjectsByAttribute(value, RHSOperationParameterPO.domainIDAttribute, getClassDescription(), cacheMode);
   }
}
