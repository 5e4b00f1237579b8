package com.cyrinor.component.pmc.internal.constraint.assignment;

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
 * ORM object factory repository for PageletConstraintCtnrPageletEntryPointAssignmentPO.
 *
 */
public class PageletConstraintCtnrPageletEntryPointAssignmentPOFactory extends Factory
{
    /**
    * Factory name to lookup a factory for objects of class {@link PageletConstraintCtnrPageletEntryPointAssignmentPO}
    *
    */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPageletEntryPointAssignmentPO";

   /**
    * Constructor used to initialize the factory and persistence manager. The
    * attributeDescriptor for this factory will be intialized, too.
    *
    * @param engine - engine to be associated with this factory.
    * @param classDescription - description of the extension this
    * factory is responsible for.
    */
   public PageletConstraintCtnrPageletEntryPointAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
   {
      super(engine, classDescription);
      // The attribute descriptors are static fields on the PO class, so they must be set here
      // before any instance reads or writes these attributes; creating another factory overwrites
      // them for all instances.
      PageletConstraintCtnrPageletEntryPointAssignmentPO.pageletConstraintCtnrIDAttribute = classDescription.getAttributeDescription("pageletConstraintCtnrID");
      PageletConstraintCtnrPageletEntryPointAssignmentPO.pageletEntryPointIDAttribute = classDescription.getAttributeDescription("pageletEntryPointID");
   }

   /**
    * creates a new {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} object.
    *
    * @param UUID UUID
    * @param domainID domainID
    * @param pageletConstraintCtnrID pageletConstraintCtnrID
    * @param pageletEntryPointID pageletEntryPointID
    *
    * @return the new {@link PageletConstraintCtnrPageletEntryPointAssignmentPO}
    */
   public PageletConstraintCtnrPageletEntryPointAssignmentPO create(String UUID, String domainID, String pageletConstraintCtnrID, String pageletEntryPointID)
   {
       // The primary key wraps only the UUID; domain and the two IDs are ordinary attributes set
       // after the object exists.
       PageletConstraintCtnrPageletEntryPointAssignmentPOKey key = new PageletConstraintCtnrPageletEntryPointAssignmentPOKey(UUID);
       // The persistence manager builds the instance from the class description, so the cast holds
       // only while that description maps to this PO class.
       PageletConstraintCtnrPageletEntryPointAssignmentPO instance = (PageletConstraintCtnrPageletEntryPointAssignmentPO)
           getEngine().getPersistenceManager().createObject(key, getClassDescription());
       // domainIDAttribute is not assigned in this constructor and must already be set before
       // create is called.
       instance.setAttributeValue(PageletConstraintCtnrPageletEntryPointAssignmentPO.domainIDAttribute, domainID);
       instance.setAttributeValue(PageletConstraintCtnrPageletEntryPointAssignmentPO.pageletConstraintCtnrIDAttribute, pageletConstraintCtnrID);
       instance.setAttributeValue(PageletConstraintCtnrPageletEntryPointAssignmentPO.pageletEntryPointIDAttribute, pageletEntryPointID);
       return instance;
   }

   /**
    * creates a new {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} object.
    *
    * @param domain owning domain of the assignment
    * @param pageletConstraintCtnrID pageletConstraintCtnrID
    * @param pageletEntryPointID pageletEntryPointID
    *
    * @return the new {@link PageletConstraintCtnrPageletEntryPointAssignmentPO}
    */
   public PageletConstraintCtnrPageletEntryPointAssignmentPO create(Domain domain, String pageletConstraintCtnrID, String pageletEntryPointID)
   {
       // A fresh UUID is generated on every call, so calling this twice with the same IDs gives
       // two distinct assignments rather than one.
       return this.create(UUIDMgr.getInstance().createUUIDString(),
                   domain.getUUID(), pageletConstraintCtnrID, pageletEntryPointID);
   }

   /**
    * Removes an {@link PageletConstraintCtnrPageletEntryPointAssignmentPO}. If the object does
    * not exist, this will result in a no-op.
    *
    * @param key The key to specify the {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} which should be removed.
    */
   public void remove(PageletConstraintCtnrPageletEntryPointAssignmentPOKey key)
   {
      // The lookup returns null for a missing key instead of throwing, which is what makes
      // removing an absent object a no-op.
      PageletConstraintCtnrPageletEntryPointAssignmentPO object = getObjectByPrimaryKey(key);
      if (object != null)
      {
         object.remove();
      }
   }

   /**
    * Find an {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} for the given primary key.
    *
    * @param key The key to specify the {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} to be returned.
    * @return The {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} identified by the given primary key. If no object was found for
    * the given primary key, a {@link FinderException} will be thrown.
    * @exception FinderException if the object with the specified primary key does not exist.
    */
   public PageletConstraintCtnrPageletEntryPointAssignmentPO findByPrimaryKey(PageletConstraintCtnrPageletEntryPointAssignmentPOKey key)
      throws FinderException
   {
      // Unlike getObjectByPrimaryKey, this throws FinderException when nothing matches the key.
      return (PageletConstraintCtnrPageletEntryPointAssignmentPO)super.findByPrimaryKeyObject(key);
   }

   /**
    * Get an {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} identified by the given primary key.
    *
    * @param key The key to specify the {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} to be returned.
    * @return The {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} identified by the given primary key or <code>null</code> if no object was found
    * for the given primary key
    */
   public PageletConstraintCtnrPageletEntryPointAssignmentPO getObjectByPrimaryKey(PageletConstraintCtnrPageletEntryPointAssignmentPOKey key)
   {
      // Returns null rather than throwing when no object matches the key.
      return (PageletConstraintCtnrPageletEntryPointAssignmentPO)super.getObjectByPrimaryKeyObject(key);
   }

   /**
    * Find an {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} for the given primary key and find mode.
    *
    * @param key The key to specify the {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} to be returned.
    * @param mode The find mode defines which cached object types are allowed as result.
    * @return The {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} identified by the given primary key. If no object was found for
    * the given primary key, a {@link FinderException} will be thrown.
    * @exception FinderException if the object with the specified primary key does not exist.
    * @see com.cyrinor.beehive.orm.capi.common.FindMode
    */
   public PageletConstraintCtnrPageletEntryPointAssignmentPO findByPrimaryKey(PageletConstraintCtnrPageletEntryPointAssignmentPOKey key, FindMode mode)
      throws FinderException
   {
      // The find mode limits which cached object types may be returned; a missing object still
      // throws FinderException.
      return (PageletConstraintCtnrPageletEntryPointAssignmentPO)super.findByPrimaryKeyObject(key, mode);
   }

   /**
    * Get an {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} identified by the given primary key and find mode.
    *
    * @param key The key to specify the {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} to be returned.
    * @param mode The find mode defines which cached object types are allowed as result.
    * @return The {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} identified by the given primary key or <code>null</code> if no object was found
    * for the given primary key
    * @see com.cyrinor.beehive.orm.capi.common.FindMode
    */
   public PageletConstraintCtnrPageletEntryPointAssignmentPO getObjectByPrimaryKey(PageletConstraintCtnrPageletEntryPointAssignmentPOKey key, FindMode mode)
   {
      return (PageletConstraintCtnrPageletEntryPointAssignmentPO)super.getObjectByPrimaryKeyObject(key, mode);
   }

   /**
    * Find all {@link PageletConstraintCtnrPageletEntryPointAssignmentPO} for the given domainID.
    *
    * @param value the domainID
    * @return an enumeration of {@link PageletConstraintCtnrPageletEntryPointAssignmentPO}s matching the search criterions.
    */
    public Enumeration findByDomainID(String value)
    {
         // The enumeration wraps the full collection returned by getObjectsByDomainID and is not
         // loaded lazily here.
         return Collections.enumeration(getObjectsByDomainID(value));
    }

   /**
    * Find all {@link PageletConstraintCtnrPageletEntryPointAssignmentPO}s for the given domainID.
    *
    * @param value the domainID
    * @return a collection of {@link PageletConstraintCtnrPageletEntryPointAssignmentPO}s matching the search criterions.
    */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        // Matches on the domainID attribute only, with the default cache behaviour.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, PageletConstraintCtnrPageletEntryPointAssignmentPO.domainIDAttribute, getClassDescription());
    }

   /**
    * Find all {@link PageletConstraintCtnrPageletEntryPointAssignmentPO}s for the given domainID.
    *
    * @param value the domainID
    * @param cacheMode The cache mode defines how the result of this find should affect the cache of the underlying layer.
    *
    * @return a collection of {@link PageletConstraintCtnrPageletEntryPointAssignmentPO}s matching the search criterions.
    * @see com.cyrinor.beehive.orm.capi.common.CacheMode
    */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        // Same query as the one-argument form, except the caller decides how the result affects
        // the cache.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, PageletConstraintCtnrPageletEntryPointAssignmentPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

}
