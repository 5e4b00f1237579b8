package com.cyrinor.component.customer.orm.internal.orm;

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
import java.util.Date;
import java.util.Enumeration;

/**
 * The object factory for the persistence class <code>CompanyProfilePO</code>.<br>
 * This factory class is responsible for finding/ creating persistence objects depending on an primary key or the
 * iterator methods for attributes or related objects.<br>
 */
public class CompanyProfilePOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.customer.orm.internal.orm.CompanyProfilePO";

    public CompanyProfilePOFactory(ORMEngine anEngine, ClassDescription classDescription)
    {
        // The static attribute descriptions on CompanyProfilePO are filled here, and its getters
        // and setters depend on them. domainIDAttribute is not set in this list.
        super(anEngine, classDescription);

        // for speed access initialize attribute and relation description references for this class

        CompanyProfilePO.customerIDAttribute         = classDescription.getAttributeDescription("customerID");
        // Each string must match an attribute name in the class description, or the field is set
        // to whatever that lookup returns for an unknown name.
        CompanyProfilePO.companyNameAttribute        = classDescription.getAttributeDescription("companyName");
        CompanyProfilePO.companyName2Attribute       = classDescription.getAttributeDescription("companyName2");
        CompanyProfilePO.taxationIDAttribute         = classDescription.getAttributeDescription("taxationID");
        CompanyProfilePO.industryAttribute           = classDescription.getAttributeDescription("industry");
        CompanyProfilePO.descriptionAttribute        = classDescription.getAttributeDescription("description");
        CompanyProfilePO.creationDateAttribute       = classDescription.getAttributeDescription("creationDate");
        CompanyProfilePO.disabledFlagAttribute       = classDescription.getAttributeDescription("disabledFlag");

        CompanyProfilePO.companyCustomerRelation=classDescription.getRelationDescription("companyCustomer");

        CompanyProfilePO.attributeValuePOsRelation=classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates a CompanyProfilePO instance.
     */
    public CompanyProfilePO create(String anUUID, String aDomainID, String aCompanyName, Date aCreationDate,
                                   CustomerPO aCompanyCustomer)
    {
        CompanyProfilePOKey key = new CompanyProfilePOKey(anUUID);
        CompanyProfilePO instance = (CompanyProfilePO)getEngine().getPersistenceManager().createObject(key,
                                                                                                       getClassDescription());
        // Only domain, company name and creation date are set at creation. The other attributes
        // stay null, and their getters return "" or false.
        instance.setAttributeValue(CompanyProfilePO.domainIDAttribute, aDomainID);
        instance.setAttributeValue(CompanyProfilePO.companyNameAttribute, aCompanyName);
        instance.setAttributeValue(CompanyProfilePO.creationDateAttribute, aCreationDate);

        // Setup the relation values to pre-defined values.
        instance.setRelatedObject(CompanyProfilePO.companyCustomerRelation, aCompanyCustomer);
        return instance;
    }

    /**
     * Creates a CompanyProfilePO instance.
     */
    public CompanyProfilePO create(Domain aDomain, String aCompanyName, Date aCreationDate,
                                   CustomerPO aCompanyCustomer)
    {
        // Generates a new UUID for each call, so every call creates a separate profile.
        return create(UUIDMgr.getInstance().createUUIDString(), aDomain.getUUID(), aCompanyName, aCreationDate,
                      aCompanyCustomer);
    }

    /**
     * Removes an object as depending on its primary key.
     *
     * @param key the primary key of the object
     */
    public void remove(CompanyProfilePOKey key)
    {
        // Removing a key that does not exist does nothing.
        CompanyProfilePO theObject = getObjectByPrimaryKey(key);
        if (theObject != null)
        {
            theObject.remove();
        }
    }

    /**
     * Finds a CompanyProfilePO instance by primary key.
     *
     * @param key the primary key of the object
     * @return the object found with this primary key
     * @throws FinderException the object with the given primary key was not found
     */
    public CompanyProfilePO findByPrimaryKey(CompanyProfilePOKey key) throws FinderException
    {
        return (CompanyProfilePO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Tries to get a CompanyProfilePO instance by primary key. If no object with the given primary key was found, the return
     * value is null in oppose to the <code>findByPrimaryKey</code> methods.
     *
     * @param key the primary key of the object
     * @return the object found with this primary key or <code>null</code> if no object was found.
     */
    public CompanyProfilePO getObjectByPrimaryKey(CompanyProfilePOKey key)
    {
        return (CompanyProfilePO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a CompanyProfilePO instance by primary key. Find mode may enforce a lock.
     *
     * @param key the primary key of the object
     * @param findMode the find mode for this query. Determine if the target is locked.
     * @return the object found with this primary key
     * @throws FinderException the object with the given primary key was not found
     */
    public CompanyProfilePO findByPrimaryKey(CompanyProfilePOKey key, FindMode findMode) throws FinderException
    {
        return (CompanyProfilePO)super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Tries to get a CompanyProfilePO instance by primary key. Find mode may enforce a lock. If no object with the given primary key was found, the return value is null in oppose to the
     * <code>findByPrimaryKey</code> methods.
     *
     * @param key the primary key of the object
     * @param findMode the find mode for this query. Determine if the target is locked.
     * @return the object found with this primary key or <code>null</code> if no object was found.
     */
    public CompanyProfilePO getObjectByPrimaryKey(CompanyProfilePOKey key, FindMode findMode)
    {
        return (CompanyProfilePO)super.getObjectByPrimaryKeyObject(key, findMode);
    }

    /**
     * Finds a Enumeration of CompanyProfilePO instances by domainID.
     *
     * @param domainID the requested attribute value of the object
     */
    public Enumeration findByDomainID(String domainID)
    {
        // This wraps the full collection that getObjectsByDomainID returns.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Finds a collection of CompanyProfilePO instances by domainID.
     *
     * @param domainID the requested attribute value of the object
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        // Finds the objects whose domainID attribute equals the given value.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                                                                         CompanyProfilePO.domainIDAttribute,
                                                                         getClassDescription());
    }

    /**
     * Finds a collection of CompanyProfilePO instances by domainID with a given CacheMode.
     *
     * @param domainID the requested attribute value of the object
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                                                                         CompanyProfilePO.domainIDAttribute,
                                                                         getClassDescription(),
                                                                         cacheMode);
    }

    /**
     * Finds a Enumeration of CompanyProfilePO instances by companyName.
     *
     * @param companyName the requested attribute value of the object
     */
    public Enumeration findByCompanyName(String companyName)
    {
        return Collections.enumeration(getObjectsByCompanyName(companyName));
    }

    /**
     * Finds a collection of CompanyProfilePO instances by companyName.
     *
     * @param companyName the requested attribute value of the object
     */
    public ORMObjectCollection getObjectsByCompanyName(String companyName)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(companyName,
                                                                         CompanyProfilePO.companyNameAttribute,
                                                                         getClassDescription());
    }

    /**
     * Finds a collection of CompanyProfilePO instances by companyName with a given CacheMode.
     *
     * @param companyName the requested attribute value of the object
     */
    public ORMObjectCollection getObjectsByCompanyName(String companyName, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(companyName,
                                                                         CompanyProfilePO.companyNameAttribute,
                                                                         getClassDescription(),
                                                                         cacheMode);
    }

    /**
     * Finds a Enumeration of CompanyProfilePO instances by taxationID.
     *
     * @param taxationID the requested attribute value of the object
     */
    public Enumeration findByTaxationID(String taxationID)
    {
        return Collections.enumeration(getObjectsByTaxationID(taxationID));
    }

    /**
     * Finds a collection of CompanyProfilePO instances by taxationID.
     *
     * @param taxationID the requested attribute value of the object
     */
    public ORMObjectCollection getObjectsByTaxationID(String taxationID)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(taxationID,
                                                                         CompanyProfilePO.taxationIDAttribute,
                                                                         getClassDescription());
    }

    /**
     * Finds a collection of CompanyProfilePO instances by taxationID with a given CacheMode.
     *
     * @param taxationID the requested attribute value of the object
     */
    public ORMObjectCollection getObjectsByTaxationID(String taxationID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(taxationID,
                                                                         CompanyProfilePO.taxationIDAttribute,
                                                                         getClassDescription(),
                                                                         cacheMode);
    }
}
