package com.cyrinor.component.marketing.internal.promotion.restriction;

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
 * Class to retrieve RebateRestrictionDefinitionPO persistent objects
 * 
 */
public class RebateRestrictionDefinitionPOFactory extends Factory
{

  // static name of the factory for factory service lookup
  public 	static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.promotion.restriction.RebateRestrictionDefinitionPO";



    /**
     * Creates a new instance of the RebateRestrictionDefinitionPOFactory class
     */
    public RebateRestrictionDefinitionPOFactory( ORMEngine engine, ClassDescription classDescription )
    {
        // The superclass is set up before the static descriptions below are filled in.
        super( engine, classDescription );

    // static initialization of attributes
    		RebateRestrictionDefinitionPO.possibleApplicationsAttribute = classDescription.getAttributeDescription("possibleApplications");
        // These static fields are shared by all RebateRestrictionDefinitionPO instances, and a
        // later factory construction overwrites them.
        RebateRestrictionDefinitionPO.affectedObjectTypeAttribute = classDescription.getAttributeDescription("affectedObjectType");

    // static initialization of relations
        RebateRestrictionDefinitionPO.restrictionDescriptorAssignmentPOsRelation = classDescription.getRelationDescription("restrictionDescriptorAssignmentPOs");

    }

    /**
     * Creates a new instance of the RebateRestrictionDefinitionPO class and returns a wrapper for accessing it
     */
    public RebateRestrictionDefinitionPO create(String p_UUID, String p_domainID, String p_affectedObjectType)
    {
        // The UUID given here becomes the primary key; it is not checked for uniqueness at this
        // point.
        RebateRestrictionDefinitionPOKey key = new RebateRestrictionDefinitionPOKey(p_UUID);
        // createObject is given the key and this factory's class description.
        RebateRestrictionDefinitionPO instance = (RebateRestrictionDefinitionPO) getEngine().getPersistenceManager().createObject(key,getClassDescription());
        
        // Only the domain and affected type are set; possibleApplications stays null, which the
        // getter reads as 0.
        instance.setAttributeValue(RebateRestrictionDefinitionPO.domainIDAttribute, p_domainID);
        instance.setAttributeValue(RebateRestrictionDefinitionPO.affectedObjectTypeAttribute, p_affectedObjectType);


        return instance;
    }

    /**
     * Creates a new instance of the RebateRestrictionDefinitionPO class and returns a wrapper for accessing it
     */
    public RebateRestrictionDefinitionPO create(Domain domain, String p_affectedObjectType)
    {
        // A fresh UUID is generated for each call, so two calls never share a key.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), p_affectedObjectType );
    }

    /**
     * Removes the instance with the given primary key
     */
    public void remove(RebateRestrictionDefinitionPOKey key)
    {
        // Removing a key that does not exist does nothing.
        RebateRestrictionDefinitionPO object = this.getObjectByPrimaryKey(key);
        if( object != null )
        {
            object.remove();
        }
    }

    /**
     * searches the instance for the given primary key. throws a not found exception of the was not found.
     */
    public RebateRestrictionDefinitionPO findByPrimaryKey(RebateRestrictionDefinitionPOKey key)
            throws FinderException
    {
        // Throws FinderException when no object has this key; getObjectByPrimaryKey returns null
        // in that case instead.
        return (RebateRestrictionDefinitionPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * searches the instance for the given primary key. Returns null of the instance could not be found.
     */
    public RebateRestrictionDefinitionPO getObjectByPrimaryKey(RebateRestrictionDefinitionPOKey key)
    {
        return (RebateRestrictionDefinitionPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * searches the instance for the given primary key using the given find mode. throws a not found exception of the was not found.
     */
    public RebateRestrictionDefinitionPO findByPrimaryKey(RebateRestrictionDefinitionPOKey key, FindMode findMode)
            throws FinderException
    {
        return (RebateRestrictionDefinitionPO)super.findByPrimaryKeyObject(key,findMode);
    }

    /**
     * searches the instance for the given primary key using the given find mode. Returns null of the instance could not be found.
     */
    public RebateRestrictionDefinitionPO getObjectByPrimaryKey(RebateRestrictionDefinitionPOKey key, FindMode findMode)
    {
        return (RebateRestrictionDefinitionPO)super.getObjectByPrimaryKeyObject(key,findMode);
    }


    // attribute finder

    /**
     * Retrieves the RebateRestrictionDefinitionPO instances that match the given domainID
     */
    public Enumeration findByDomainID(String p_domainID)
    {
        // Wraps the same result as getObjectsByDomainID in an Enumeration.
        return Collections.enumeration(getObjectsByDomainID(p_domainID));
    }

    /**
     * Retrieves the RebateRestrictionDefinitionPO instances that match the given domainID
     */
    public ORMObjectCollection getObjectsByDomainID(String p_domainID)
    {
        // Matches on the inherited domainID attribute.
        return getEngine().getPersistenceManager().getObjectsByAttribute(p_domainID,RebateRestrictionDefinitionPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Retrieves the RebateRestrictionDefinitionPO instances that match the given domainID
     */
    public ORMObjectCollection getObjectsByDomainID(String p_domainID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(p_domainID,RebateRestrictionDefinitionPO.domainIDAttribute, getClassDescription(),cacheMode);
    }


}
