package com.cyrinor.component.pmc.internal.pagelet.overloading;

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
 * 
 * Factory instantiates/finds/creates instances of class DerivedPageletPO.
 * 
 */
public class DerivedPageletPOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPO";

    public DerivedPageletPOFactory(ORMEngine factoryManager, ClassDescription classDescription)
    {
        super(factoryManager, classDescription);
        // These static descriptions are what every DerivedPageletPO accessor reads; the factory
        // must exist before any instance attribute is used.
        DerivedPageletPO.basePageletIDAttribute = classDescription.getAttributeDescription("basePageletID");
        DerivedPageletPO.validToAttribute = classDescription.getAttributeDescription("validTo");
        DerivedPageletPO.validFromAttribute = classDescription.getAttributeDescription("validFrom");
        DerivedPageletPO.onlineFlagAttribute = classDescription.getAttributeDescription("onlineFlag");
        DerivedPageletPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    public DerivedPageletPO create(String UUID, String domainID, String definitionQualifiedName, String resourceSetId, String basePageletID)
    {
        DerivedPageletPOKey key = new DerivedPageletPOKey(UUID);
        // The UUID must be new; it becomes the primary key.
        DerivedPageletPO instance = (DerivedPageletPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The base class attribute descriptions are used for domain, definition and resource set.
        instance.setAttributeValue(DerivedPageletPO.domainIDAttribute, domainID);
        instance.setAttributeValue(DerivedPageletPO.definitionQualifiedNameAttribute, definitionQualifiedName);
        instance.setAttributeValue(DerivedPageletPO.resourceSetIdAttribute, resourceSetId);
        // Set directly so no onChange is triggered while the object is being created.
        instance.setAttributeValue(DerivedPageletPO.basePageletIDAttribute, basePageletID);
        return instance;
    }


    public DerivedPageletPO create(Domain domain, String definitionQualifiedName, String resourceSetId, String basePageletID)
    {
        // A fresh UUID is generated, so each call creates a distinct object even for the same
        // domain and base pagelet.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), definitionQualifiedName,
                        resourceSetId, basePageletID);
    }

    /**
     * This method removes given pagelet.
     * 
     */
    public void remove(DerivedPageletPOKey key)
    {
        DerivedPageletPO object = getObjectByPrimaryKey(key);
        // A missing object is silently skipped.
        if (object != null)
        {
            object.remove();
        }
    }

    // Primary Key.
    /**
     * Searches and returns a DerivedPageletPO whose primary key is equal to the parameter key and throws FinderException if object is not found.
     * 
     * @param key
     *            DerivedPageletPOKey key value
     * @return DerivedPageletPO object if it is found
     */
    public DerivedPageletPO findByPrimaryKey(DerivedPageletPOKey key) throws FinderException
    {
        return (DerivedPageletPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Searches and returns a DerivedPageletPO whose primary key is equal to the parameter key and returns null if object is not found.
     * 
     * @param key
     *            DerivedPageletPOKey key value
     * @return DerivedPageletPO object if it is found
     */
    public DerivedPageletPO getObjectByPrimaryKey(DerivedPageletPOKey key)
    {
        return (DerivedPageletPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Searches and returns a DerivedPageletPO whose primary key is equal to the parameter key and throws FinderException if object is not found.
     * 
     * @param key
     *            DerivedPageletPOKey key value
     * @param findMode
     *            How to find object
     * @return DerivedPageletPO object if it is found
     */
    public DerivedPageletPO findByPrimaryKey(DerivedPageletPOKey key, FindMode findMode) throws FinderException
    {
        return (DerivedPageletPO)super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Searches and returns a DerivedPageletPO whose primary key is equal to the parameter key and returns null if object is not found.
     * 
     * @param key
     *            DerivedPageletPOKey key value
     * @param findMode
     *            How to find object
     * @return DerivedPageletPO object if it is found
     */
    public DerivedPageletPO getObjectByPrimaryKey(DerivedPageletPOKey key, FindMode findMode)
    {
        return (DerivedPageletPO)super.getObjectByPrimaryKeyObject(key, findMode);
    }

    /**
     * Searches and returns a DerivedPageletPO from the alternate key
     * 
     * @param key
     *            DerivedPageletPOAlternateKey key value
     * @return DerivedPageletPO object if it is found
     */
    public DerivedPageletPO getObjectByAlternateKey(DerivedPageletPOAlternateKey key)
    {
        // Returns null when no derived pagelet exists for the base pagelet and domain pair.
        return (DerivedPageletPO)super.getObjectByAlternateKeyObject(key);
    }

    /**
     * Searches and returns a DerivedPageletPO from the alternate key
     * 
     * @param key
     *            DerivedPageletPOAlternateKey key value
     * @param findMode
     *            How to find object
     * @return DerivedPageletPO object if it is found
     */
    public DerivedPageletPO getObjectByAlternateKey(DerivedPageletPOAlternateKey key, FindMode findMode)
    {
        return (DerivedPageletPO)super.getObjectByAlternateKeyObject(key, findMode);
    }

    // Find by attribute DomainID.

    public Enumeration findByDomainID(String value)
    {
        // Wraps the collection for callers that need an Enumeration.
        return Collections.enumeration(this.getObjectsByDomainID(value));
    }

    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return super.getEngine().getPersistenceManager().getObjectsByAttribute(value, DerivedPageletPO.domainIDAttribute, getClassDescription());
    }

    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return super.getEngine().getPersistenceManager().getObjectsByAttribute(value, DerivedPageletPO.domainIDAttribute, getClassDescription(), cacheMode);
    }


}
