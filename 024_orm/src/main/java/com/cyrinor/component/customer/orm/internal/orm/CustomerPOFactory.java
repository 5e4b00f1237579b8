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
import java.util.Enumeration;

/**
 * Factory for CustomerPO objects; its constructor fills the static attribute and relation
 * descriptions the persistent class reads.
 */
public class CustomerPOFactory extends Factory

{
    /**
     * Field <code> FACTORY_NAME</code> with factory name for this factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.customer.orm.internal.orm.CustomerPO";

    /**
     * Constructor.
     * 
     * @param engine ORMEngine
     */
    public CustomerPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // cache attribute descriptions
        CustomerPO.customerNoAttribute = classDescription.getAttributeDescription("customerNo");
        CustomerPO.customerTypeIDAttribute = classDescription.getAttributeDescription("customerTypeID");
        CustomerPO.approvalStatusAttribute = classDescription.getAttributeDescription("approvalStatus");
        CustomerPO.profileIDAttribute = classDescription.getAttributeDescription("profileID");

        // cache description elements
        CustomerPO.customerBasicProfileAssignmentsRelation = classDescription.getRelationDescription("customerBasicProfileAssignments");
        CustomerPO.customerCompanyProfileRelation = classDescription.getRelationDescription("customerCompanyProfile");
        CustomerPO.customerAddressesRelation = classDescription.getRelationDescription("customerAddresses");
        CustomerPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Create a new com.cyrinor.component.customer.orm.internal.orm.CustomerPO object.
     * 
     * @param UUID The object UUID
     * @param domainID The domain id
     * @param customerNo The customer number
     * @param customerTypeID The customer type id
     * @return com.cyrinor.component.customer.orm.internal.orm.CustomerPO
     */
    public CustomerPO create(String UUID, String domainID, String customerNo, String customerTypeID, String profileID)
    {
        // Only the UUID forms the primary key; domain ID and customer number form the alternate
        // key.
        CustomerPOKey key = new CustomerPOKey(UUID);
        CustomerPO instance = (CustomerPO) getEngine().getPersistenceManager().createObject(key,
                                                    getClassDescription());
        // domainIDAttribute is not assigned in this constructor, so it must be set up elsewhere
        // before create is called.
        instance.setAttributeValue(CustomerPO.domainIDAttribute, domainID);
        instance.setAttributeValue(CustomerPO.customerNoAttribute, customerNo);
        instance.setAttributeValue(CustomerPO.customerTypeIDAttribute, customerTypeID);
        instance.setAttributeValue(CustomerPO.profileIDAttribute, profileID);

        return instance;
    }

    /**
     * Create a new com.cyrinor.component.customer.orm.internal.orm.CustomerPO object with Domain.
     * 
     * @param domain
     * @param customerNo The customer number
     * @param customerTypeID The customer type id
     * @return com.cyrinor.component.customer.orm.internal.orm.CustomerPO
     */
    public CustomerPO create(Domain domain, String customerNo, String customerTypeID, String profileID)
    {
        // A fresh UUID is generated for every call, so repeated calls with the same customer
        // number and domain create separate objects with distinct primary keys.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), customerNo, customerTypeID, profileID);
    }

    /**
     * Remove object by primary key.
     * 
     * @param key com.cyrinor.component.customer.orm.internal.orm.CustomerPOKey
     */
    public void remove(CustomerPOKey key)
    {
        // Removing a key with no stored object does nothing rather than failing.
        CustomerPO object = getObjectByPrimaryKey(key);

        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Find object by primary key, which must exist in the database.
     * 
     * @param key com.cyrinor.component.customer.orm.internal.orm.CustomerPOKey
     * @return CustomerPO
     * @throws FinderException
     */
    public CustomerPO findByPrimaryKey(CustomerPOKey key)
    throws FinderException
    {
        return (CustomerPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Find object by primary key, may return null, if no object in the database exists.
     * 
     * @param key com.cyrinor.component.customer.orm.internal.orm.CustomerPOKey
     * @return com.cyrinor.component.customer.orm.internal.orm.CustomerPO (or null)
     */
    public CustomerPO getObjectByPrimaryKey(CustomerPOKey key)
    {
        return (CustomerPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Find object by primary key, which must exist in the database.
     * 
     * @param key com.cyrinor.component.customer.orm.internal.orm.CustomerPOKey
     * @return com.cyrinor.component.customer.orm.internal.orm.CustomerPO
     * @throws FinderException
     */
    public CustomerPO findByPrimaryKey(CustomerPOKey key,
                                     FindMode mode)
    throws FinderException
    {
        return (CustomerPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Find object by primary key, may return null, if no object in the database exists.
     * 
     * @param key com.cyrinor.component.customer.orm.internal.orm.CustomerPOKey
     * @return com.cyrinor.component.customer.orm.internal.orm.CustomerPO (or null)
     */
    public CustomerPO getObjectByPrimaryKey(CustomerPOKey key,
                                          FindMode mode)
    {
        return (CustomerPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Get an object by unique alternate key.
     * 
     * @param key com.cyrinor.component.customer.orm.internal.orm.CustomerPOAlternateKey
     * @return com.cyrinor.component.customer.orm.internal.orm.CustomerPO
     */
    public CustomerPO getObjectByAlternateKey(CustomerPOAlternateKey key)
    {
        // Lookup by customer number and domain; a key whose fields are both null never equals
        // another key.
        return (CustomerPO) super.getObjectByAlternateKeyObject(key);
    }

    /**
     * Get an object by unique alternate key.
     * 
     * @param key com.cyrinor.component.customer.orm.internal.orm.CustomerPOAlternateKey
     * @return com.cyrinor.component.customer.orm.internal.orm.CustomerPO
     */
    public CustomerPO getObjectByAlternateKey(CustomerPOAlternateKey key,
                                            FindMode mode)
    {
        return (CustomerPO) super.getObjectByAlternateKeyObject(key, mode);
    }

    /**
     * Find objects by attribute 'domainID' using value.
     * 
     * @param value The attribute value
     * @return java.util.Enumeration
     */
    public Enumeration findByDomainID(String value)
    {
        // Wraps the collection in an Enumeration for callers using the older finder style.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Find objects by attribute 'domainID'.
     * 
     * @param value The attribute value
     * @return com.cyrinor.beehive.orm.capi.common.ORMObjectCollection
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        // May return several customers, one per customer number within the domain.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, CustomerPO.domainIDAttribute,
                                                                         getClassDescription());
    }

    /**
     * Find objects by attribute 'domainID'.
     * 
     * @param value The attribute value
     * @return com.cyrinor.beehive.orm.capi.common.ORMObjectCollection
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, CustomerPO.domainIDAttribute,
                                                                         getClassDescription(), cacheMode);
    }

    /**
     * Find objects by attribute 'customerNo' using value.
     * 
     * @param value The attribute value
     * @return java.util.Enumeration
     */
    public Enumeration findByCustomerNo(String value)
    {
        return Collections.enumeration(getObjectsByCustomerNo(value));
    }

    /**
     * Find objects by attribute 'customerNo'.
     * 
     * @param value The attribute value
     * @return com.cyrinor.beehive.orm.capi.common.ORMObjectCollection
     */
    public ORMObjectCollection getObjectsByCustomerNo(String value)
    {
        // Customer numbers are looked up across all domains here, so several customers may match.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, CustomerPO.customerNoAttribute,
                                                                         getClassDescription());
    }

    /**
     * Find objects by attribute 'customerNo'.
     * 
     * @param value The attribute value
     * @return com.cyrinor.beehive.orm.capi.common.ORMObjectCollection
     */
    public ORMObjectCollection getObjectsByCustomerNo(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, CustomerPO.customerNoAttribute,
                                                                         getClassDescription(), cacheMode);
    }
}
