package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Enumeration;

/**
 * The persistent object factory class for RequisitionAWFDefinitionPO.
 * 
 */
public class RequisitionAWFDefinitionPOFactory extends com.cyrinor.beehive.core.capi.common.Factory
{
   public static final String FACTORY_NAME = "com.cyrinor.component.requisition.internal.approval.RequisitionAWFDefinitionPO";

   /**
    * Constructor
    * @param engine
    * @param classDescription
    */
   public RequisitionAWFDefinitionPOFactory(ORMEngine engine, ClassDescription classDescription)
   {
      // The superclass is initialised first so the engine and class description are in place
      // before the static attribute handles on RequisitionAWFDefinitionPO are filled in.
      super(engine, classDescription);

      // These assignments overwrite static fields shared by every instance, so creating a second
      // factory rebinds them for all users; create and the finders read them and fail if no
      // factory has been built yet.
      RequisitionAWFDefinitionPO.IDAttribute = classDescription.getAttributeDescription("ID");
      RequisitionAWFDefinitionPO.ownerIDAttribute = classDescription.getAttributeDescription("ownerID");
      RequisitionAWFDefinitionPO.ownerHomeAttribute = classDescription.getAttributeDescription("ownerHome");
      RequisitionAWFDefinitionPO.typeAttribute = classDescription.getAttributeDescription("type");
      
      // Relation handles are looked up by name, so a renamed relation in the class description
      // leaves the static field holding whatever the lookup returns for an unknown name.
      RequisitionAWFDefinitionPO.sequencePOsRelation = classDescription.getRelationDescription("sequencePOs");
      RequisitionAWFDefinitionPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
   }

   /**
    * Creates a persistent object (RequisitionAWFDefinitionPO) without restrictions.
    *
    * @param domainID the given domain id.
    * @return the created RequisitionAWFDefinitionPO instance.
    */
   public RequisitionAWFDefinitionPO create(String UUID, String domainID, String ID, int type)
   {
      // The caller supplies the UUID, so uniqueness of the primary key is the caller's
      // responsibility; passing an existing UUID collides with the stored object.
      RequisitionAWFDefinitionPOKey key = new RequisitionAWFDefinitionPOKey(UUID);
      RequisitionAWFDefinitionPO instance = (RequisitionAWFDefinitionPO)  getEngine().getPersistenceManager().createObject(key, getClassDescription());
      // domainIDAttribute is not assigned in this constructor, so it must be bound elsewhere
      // before create runs or this write has no valid attribute handle.
      instance.setAttributeValue(RequisitionAWFDefinitionPO.domainIDAttribute,domainID);
      instance.setAttributeValue(RequisitionAWFDefinitionPO.IDAttribute, ID);
      // The primitive type is boxed because the attribute API stores objects.
      instance.setAttributeValue(RequisitionAWFDefinitionPO.typeAttribute, new Integer(type));
      return instance;
   }

   /**
    * Creates a persistent object (RequisitionAWFDefinitionPO) without restrictions.
    *
    * @param domain the given Domain.
    * @return the created RequisitionAWFDefinitionPO instance.
    */
   public RequisitionAWFDefinitionPO create(Domain domain, String ID, int type)
   {
       // Generates a fresh UUID per call, so two calls with the same domain, ID and type produce
       // two distinct objects rather than reusing one.
       return create(UUIDMgr.getInstance().createUUIDString(),domain.getUUID(), ID, type);
   }

   /**
    * Removes a persistent object (RequisitionAWFDefinitionPO) instance associated with the primary key.
    *
    * @param key The RequisitionAWFDefinitionPOKey identifying the object.
    */
   public void remove(RequisitionAWFDefinitionPOKey key)
   {
      // Uses the null-returning lookup instead of findByPrimaryKey, so removing a key that does
      // not exist is a silent no-op rather than a FinderException.
      RequisitionAWFDefinitionPO object = getObjectByPrimaryKey(key);
      if(object != null)
      {
         object.remove();
      }
   }

   /**
    * Returns persistent object (RequisitionAWFDefinitionPO) instance associated with the
    * primary key.
    *
    * @param key The RequisitionAWFDefinitionPOKey identifying the RequisitionAWFDefinitionPO object.
    * @return the RequisitionAWFDefinitionPO instance.
    * @exception FinderException is thrown if object with the given key does not exist.
    */
   public RequisitionAWFDefinitionPO findByPrimaryKey(RequisitionAWFDefinitionPOKey key)
   throws FinderException
   {
      return (RequisitionAWFDefinitionPO) super.findByPrimaryKeyObject(key);
   }

   /**
    * Returns persistent object (RequisitionAWFDefinitionPO) instance associated with the
    * primary key.
    *
    * @param key The RequisitionAWFDefinitionPOKey identifying the RequisitionAWFDefinitionPO object.
    * @return the RequisitionAWFDefinitionPO instance (may be null if the object does not exist).
    */
   public RequisitionAWFDefinitionPO getObjectByPrimaryKey(RequisitionAWFDefinitionPOKey key)
   {
      return (RequisitionAWFDefinitionPO) super.getObjectByPrimaryKeyObject(key);
   }

   /**
    * Returns persistent object (RequisitionAWFDefinitionPO) instance associated with the
    * primary key.
    *
    * @param key The RequisitionAWFDefinitionPOKey identifying the RequisitionAWFDefinitionPO object.
    * @param findMode define lazy loading, incremental loading or eager loading
    * @return the RequisitionAWFDefinitionPO instance.
    * @exception FinderException is thrown if object with the given key does not exist.
    */
   public RequisitionAWFDefinitionPO findByPrimaryKey( RequisitionAWFDefinitionPOKey key, FindMode findMode )
   throws FinderException
   {
      return (RequisitionAWFDefinitionPO) super.findByPrimaryKeyObject(key, findMode);
   }

   /**
    * Returns persistent object (RequisitionAWFDefinitionPO) instance associated with the
    * primary key.
    *
    * @param key The RequisitionAWFDefinitionPOKey identifying the RequisitionAWFDefinitionPO object.
    * @param findMode define lazy loading, incremental loading or eager loading
    * @return the RequisitionAWFDefinitionPO instance (may be null if the object does not exist).
    */
   public RequisitionAWFDefinitionPO getObjectByPrimaryKey(RequisitionAWFDefinitionPOKey key, FindMode findMode)
   {
      return (RequisitionAWFDefinitionPO ) super.getObjectByPrimaryKeyObject(key, findMode);
   }


   /**
    * Returns persistent objects for domainID
    *
    * @param domainID the domain ID reference
    * @return the find result
    */
   public Enumeration findByDomainID(String domainID)
   {
      // The enumeration wraps the collection returned by the persistence manager, so it reflects
      // that collection rather than a separate snapshot taken here.
      return java.util.Collections.enumeration(getObjectsByDomainID(domainID));
   }

   /**
    * @param domainID the domain ID reference
    * @return the ORMObjectCollection.
    */
   public ORMObjectCollection getObjectsByDomainID(String domainID)
   {
      // Matches on domainIDAttribute, which this factory's constructor never sets; its value
      // depends on initialisation outside this class.
      return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                    RequisitionAWFDefinitionPO.domainIDAttribute,
                    getClassDescription());
   }

   /**
    * @param domainID the domain ID reference
    * @param cacheMode to handle how to find and cache objects
    * @return the ORMObjectCollection.
    */
   public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
   {
      return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                    RequisitionAWFDefinitionPO.domainIDAttribute,
                    getClassDescription(),
                    cacheMode);
   }

   /**
    * Returns persistent objects for ID
    *
    * @param ID the ID reference
    * @return the find result
    */
   public Enumeration findByID(String ID) 
   {
      // ID is not a unique key: several definitions may share it, so callers get an enumeration,
      // possibly empty, not a single object.
      return java.util.Collections.enumeration(getObjectsByID(ID));
   }

   /**
    * @param ID the ID reference
    * @return the ORMObjectCollection.
    */
   public ORMObjectCollection getObjectsByID(String ID) 
   {
      return getEngine().getPersistenceManager().getObjectsByAttribute(ID,
                    RequisitionAWFDefinitionPO.IDAttribute,
                    getClassDescription());
   }

   /**
    * @param ID the ID reference
    * @param cacheMode to handle how to find and cache objects
    * @return the ORMObjectCollection.
    */
   public ORMObjectCollection getObjectsByID(String ID, CacheMode cacheMode) 
   {
      return getEngine().getPersistenceManager().getObjectsByAttribute(ID,
                    RequisitionAWFDefinitionPO.IDAttribute,
                    getClassDescription(),
                    cacheMode);
   }


   /**
    * Returns persistent objects for ownerID
    *
    * @param ownerID the ownerID reference
    * @return the find result
    */
   public Enumeration findByOwnerID(String ownerID)
   {
      return java.util.Collections.enumeration(getObjectsByOwnerID(ownerID));
   }

   /**
    * @param ownerID the ownerID reference
    * @return the ORMObjectCollection.
    */
   public ORMObjectCollection getObjectsByOwnerID(String ownerID)
   {
      // ownerHome is bound in the constructor but has no finder here, so owner lookups match on
      // ownerID alone.
      return getEngine().getPersistenceManager().getObjectsByAttribute(ownerID,
                    RequisitionAWFDefinitionPO.ownerIDAttribute,
                    getClassDescription());
   }

   /**
    * @param ownerID the ownerID reference
    * @param cacheMode to handle how to find and cache objects
    * @return the ORMObjectCollection.
    */
   public ORMObjectCollection getObjectsByOwnerID(String ownerID, CacheMode cacheMode)
   {
      return getEngine().getPersistenceManager().getObjectsByAttribute(ownerID,
                    RequisitionAWFDefinitionPO.ownerIDAttribute,
                    getClassDescription(),
                    cacheMode);
   }
}
