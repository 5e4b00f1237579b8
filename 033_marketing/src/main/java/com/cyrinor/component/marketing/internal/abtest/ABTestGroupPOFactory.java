package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * A <code>ABTestGroupPOFactory</code> provides runtime access for a <code>ABTestGroupPO</code>,
 * allows find operations, is used to instantiate <code>ABTestGroupPO</code> implementations. 
 */
public class ABTestGroupPOFactory extends Factory
{

   public final static String FACTORY_NAME = "com.cyrinor.component.marketing.internal.abtest.ABTestGroupPO";
   /**
    * Constructs a <code>ABTestGroupPOFactory</code>
    * @param engine <code>ORMEngine</code> the factory is holding a reference to. Never null.
    * @param classDescription <code>ClassDescription</code> the factory is holding a reference to. Never null.
    */ 
   @Inject
   public ABTestGroupPOFactory(ORMEngine engine, ClassDescription classDescription)
   {
      super(engine,classDescription);
      // All attribute and relation descriptions are looked up by name from the class description
      // and cached in static fields of the persistent class; a name that does not match the class
      // description leaves that field without a valid description.
      ABTestGroupPO.abtestUUIDAttribute = classDescription.getAttributeDescription( "abtestUUID");
      ABTestGroupPO.ControlGroupFlagAttribute = classDescription.getAttributeDescription( "ControlGroupFlag");
      ABTestGroupPO.ratioAttribute = classDescription.getAttributeDescription( "ratio");
      ABTestGroupPO.externalIDAttribute = classDescription.getAttributeDescription( "externalID");
      ABTestGroupPO.userGroupIDAttribute = classDescription.getAttributeDescription( "userGroupID");
      ABTestGroupPO.testPORelation = classDescription.getRelationDescription( "testPO");
      ABTestGroupPO.testStatisticsPORelation = classDescription.getRelationDescription( "testStatisticsPO");
      ABTestGroupPO.pageletAssignmentPOsRelation = classDescription.getRelationDescription( "pageletAssignmentPOs");
      ABTestGroupPO.attributeValuePOsRelation = classDescription.getRelationDescription( "attributeValuePOs");
      
   }

   /**
    * Creates a new <code>ABTestGroupPO</code> object persistent instance 
    * @return <code>ABTestGroupPO</code> persistent object instance. 
    * @param UUID <code>String</code> primary key. Null is not allowed. 
    * @param domainID <code>String</code> unique id of domain
    * @param testPO <code>ABTestPO</code> the test the group belongs to
    * @see #getEngine()
    * @see #getClassDescription()
    */
   public ABTestGroupPO create(String UUID, String domainID, ABTestPO testPO )
   {
      ABTestGroupPOKey key = new ABTestGroupPOKey(UUID);
      // The UUID is wrapped in a key and the object is registered before the domain and test are
      // set, so the instance exists with its identity even if a later setter fails.
      ABTestGroupPO instance = (ABTestGroupPO) getEngine().getPersistenceManager().createObject( key,getClassDescription());
      // domainIDAttribute is not assigned in this constructor, so its value comes from elsewhere
      // in the persistent class hierarchy.
      instance.setAttributeValue(ABTestGroupPO.domainIDAttribute, domainID);
      instance.setRelatedObject(ABTestGroupPO.testPORelation, testPO);
      return instance;
   }


   /**
    * Creates a new <code>ABTestGroupPO</code> object persistent instance with a new UUID
    * @return <code>ABTestGroupPO</code> persistent object instance. 
    * @param domain <code>Domain</code> the new abtestgroup shall be created for
    * @param testPO <code>ABTestPO</code> the test the group belongs to
    * @see #create(String, String, ABTestPO)
    */
   public ABTestGroupPO create(Domain domain, ABTestPO testPO )
   {
           // Each call makes a fresh UUID, so two calls with the same domain and test always
           // create two distinct groups.
           String UUID = UUIDMgr.getInstance().createUUIDString();
           // A null domain throws here, after the UUID has been generated but before any object is
           // created.
           return create(UUID, domain.getUUID(), testPO);
   }

   /**
    * Removes a <code>ABTestGroupPO</code> object persistent instance 
    * from persistence. 
    * @param key <code>ABTestGroupPOKey</code> primary key.
    *    Key with no related instance in persistence will be ignored. 
    * @see #getObjectByPrimaryKey(ABTestGroupPOKey key)
    */
   public void remove(ABTestGroupPOKey key)
   {
      ABTestGroupPO object = getObjectByPrimaryKey(key);
      if(object != null)
      { 
         object.remove();
      }
   }

   /**
    * Finds a <code>ABTestGroupPO</code> object persistent instance 
    * in persistence by primary key.
    * @param key <code>ABTestGroupPOKey</code> primary key.
    * @return <code>ABTestGroupPO</code> found persistent object instance.
    * @throws FinderException key not valid
    * @see #findByPrimaryKey(ABTestGroupPOKey , FindMode )
    * @see #getObjectByPrimaryKey(ABTestGroupPOKey )
    * @see ABTestGroupPO
    */
    public ABTestGroupPO findByPrimaryKey(ABTestGroupPOKey key) throws FinderException
    {
      return (ABTestGroupPO) super.findByPrimaryKeyObject(key);
    }

   /**
    * Finds a <code>ABTestGroupPO</code> object persistent instance 
    * in persistence by primary key.
    * @param key <code>ABTestGroupPOKey</code> primary key.
    * @return <code>ABTestGroupPO</code> found persistent object instance. Null if not found.
    * @see #findByPrimaryKey(ABTestGroupPOKey )
    * @see ABTestGroupPO
    */
    public ABTestGroupPO getObjectByPrimaryKey(ABTestGroupPOKey key)
    {
       return (ABTestGroupPO) super.getObjectByPrimaryKeyObject(key);
    }

   /**
    * Finds a <code>ABTestGroupPO</code> object persistent instance 
    * in persistence by primary key.
    * @param key <code>ABTestGroupPOKey</code> primary key.
    * @param mode <code>FindMode</code> search mode
    * @return <code>ABTestGroupPO</code> found persistent object instance.
    * @throws FinderException key not valid
    * @see #findByPrimaryKey(ABTestGroupPOKey )
    * @see #getObjectByPrimaryKey(ABTestGroupPOKey , FindMode )
    * @see ABTestGroupPO
    */
    public ABTestGroupPO findByPrimaryKey(ABTestGroupPOKey key, FindMode mode) throws FinderException
    {
      return (ABTestGroupPO) super.findByPrimaryKeyObject(key, mode);
    }

   /**
    * Finds a <code>ABTestGroupPO</code> object persistent instance 
    * in persistence by primary key.
    * @param key <code>ABTestGroupPOKey</code> primary key.
    * @param mode <code>FindMode</code> search mode
    * @return <code>ABTestGroupPO</code> found persistent object instance. Null if not found.
    * @see #findByPrimaryKey(ABTestGroupPOKey , FindMode )
    * @see #getObjectByPrimaryKey(ABTestGroupPOKey )
    * @see ABTestGroupPO
    */
     public ABTestGroupPO getObjectByPrimaryKey(ABTestGroupPOKey key, FindMode mode)
    {
       return (ABTestGroupPO) super.getObjectByPrimaryKeyObject(key, mode);
    }


    /**
     * Finds all <code>ABTestGroupPO</code> objects with
     * the specified value for <code>domainIDAttribute</code>.
     * @return <code>Enumeration</code> of <code>ABTestGroupPO</code>
     * @param value domainID parameter value for
     *        <code>domainIDAttribute</code>.
     * @see #getObjectsByDomainID(String)
     */
   public Enumeration findByDomainID(String value)
   {
      // This wraps the collection from the ORM lookup; an empty result gives an empty enumeration,
      // not null.
      return Collections.enumeration(getObjectsByDomainID(value));
   }

    /**
     * Finds all <code>ABTestGroupPO</code> objects with
     * the specified value for <code>domainIDAttribute</code>.
     * @return <code>ORMObjectCollection</code> of <code>ABTestGroupPO</code>
     * @param value domainID parameter value for
     *        <code>domainIDAttribute</code>.
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
      return getEngine().getPersistenceManager().
          getObjectsByAttribute(value,
                                ABTestGroupPO.domainIDAttribute,
                                getClassDescription());
    }

    /**
     * Finds all <code>ABTestGroupPO</code> objects with
     * the specified value for <code>domainIDAttribute</code>.
     * @return <code>ORMObjectCollection</code> of <code>ABTestGroupPO</code>
     * @param value domainID parameter value for
     *        <code>domainIDAttribute</code>.
     * @param cacheMode cache mode determine behavior for cache after find.
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
       return getEngine().getPersistenceManager().
         getObjectsByAttribute(value,
                               ABTestGroupPO.domainIDAttribute,
                               getClassDescription(), cacheMode);
    }

    /**
     * Finds all <code>ABTestGroupPO</code> objects with
     * the specified value for <code>userGroupIDAttribute</code>.
     * @return <code>Enumeration</code> of <code>ABTestGroupPO</code>
     * @param value userGroupID parameter value for
     *        <code>userGroupIDAttribute</code>.
     * @see #getObjectsByUserGroupID(String)
     */
   public Enumeration findByUserGroupID(String value)
   {
      return Collections.enumeration(getObjectsByUserGroupID(value));
   }

    /**
     * Finds all <code>ABTestGroupPO</code> objects with
     * the specified value for <code>userGroupIDAttribute</code>.
     * @return <code>ORMObjectCollection</code> of <code>ABTestGroupPO</code>
     * @param value userGroupID parameter value for
     *        <code>userGroupIDAttribute</code>.
     */
    public ORMObjectCollection getObjectsByUserGroupID(String value)
    {
      return getEngine().getPersistenceManager().
          getObjectsByAttribute(value,
                                ABTestGroupPO.userGroupIDAttribute,
                                getClassDescription());
    }

    /**
     * Finds all <code>ABTestGroupPO</code> objects with
     * the specified value for <code>userGroupIDAttribute</code>.
     * @return <code>ORMObjectCollection</code> of <code>ABTestGroupPO</code>
     * @param value userGroupID parameter value for
     *        <code>userGroupIDAttribute</code>.
     * @param cacheMode cache mode determine behavior for cache after find.
     */
    public ORMObjectCollection getObjectsByUserGroupID(String value, CacheMode cacheMode)
    {
       return getEngine().getPersistenceManager().
         getObjectsByAttribute(value,
                               ABTestGroupPO.userGroupIDAttribute,
                               getClassDescription(), cacheMode);
    }

   /** 
    * Returns all test groups that have no statistics object.
    * 
    * @return list of <code>ABTestGroup</code> without statistics. Empty if none found.
    */
   public List<ABTestGroup> getAllTestGroupsWithoutStatistics() {
      List<ABTestGroup> groupsWithoutStatistics = new ArrayList<ABTestGroup>();
      // get all abtestgroups without statistics object
      ORMObjectCollection abTestGroups = getObjectsBySQLWhere("not exists (select abtestgroupuuid from abteststatistics stat where abtestgroup.uuid=stat.abtestgroupuuid)");
      // add all possible testgroups to result
      for (Iterator it = abTestGroups.iterator(); it
            .hasNext();) {
         // Every persistent group is cast to the ABTestGroup interface; an element of another type
         // would throw ClassCastException.
         groupsWithoutStatistics.add((ABTestGroup) it.next());
      }
      // The result is a new mutable list, so callers may change it without touching the ORM
      // collection.
      return groupsWithoutStatistics;
   }

}
