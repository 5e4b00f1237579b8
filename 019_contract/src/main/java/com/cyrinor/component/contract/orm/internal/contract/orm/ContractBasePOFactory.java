package com.cyrinor.component.contract.orm.internal.contract.orm;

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
 * Factory for ContractBasePO rows; its constructor also fills the static attribute and relation
 * descriptions that ContractBasePO accessors read, so those stay null until one instance of this
 * factory is built.
 */
public class ContractBasePOFactory extends Factory
{
    /**
     * Fully qualified name of the persistent class, not of this factory, so it can be matched
     * against getFactoryName values of the objects.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.contract.orm.internal.contract.orm.ContractBasePO";
    
    public ContractBasePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // These assignments overwrite shared static fields, so the latest factory built for the
        // class description wins for every ContractBasePO in the process.
        ContractBasePO.IDAttribute = classDescription.getAttributeDescription("ID");
        ContractBasePO.startDateAttribute = classDescription.getAttributeDescription("startDate");
        ContractBasePO.endDateAttribute = classDescription.getAttributeDescription("endDate");
        ContractBasePO.customerUUIDAttribute = classDescription.getAttributeDescription("customerUUID");
        ContractBasePO.typeCodeAttribute = classDescription.getAttributeDescription("typeCode");
        ContractBasePO.statusAttribute = classDescription.getAttributeDescription("status");
        ContractBasePO.notificationSentFlagAttribute = classDescription.getAttributeDescription("notificationSentFlag");
        ContractBasePO.notificationSentDateAttribute = classDescription.getAttributeDescription("notificationSentDate");
        ContractBasePO.contractRevenueAssignmentPOsRelation = classDescription.getRelationDescription("contractRevenueAssignmentPOs");
        ContractBasePO.contractSalesTargetPOsRelation = classDescription.getRelationDescription("contractSalesTargetPOs");
        ContractBasePO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }
    
    /**
     * Creates a new object in the database.
     * 
     * @param UUID
     *            The UUID.
     * @param domainID
     *            The domainID.
     * @param ID
     *            The ID.
     * @return The newly created object.
     */
    public ContractBasePO create(String UUID, String domainID, String ID)
    {
        // The key wraps only the UUID; domainID and ID are plain attributes set after the row
        // object exists.
        ContractBasePOKey objectKey = new ContractBasePOKey(UUID);
        ContractBasePO contractBasePO = (ContractBasePO)getEngine().getPersistenceManager().createObject(objectKey, getClassDescription());
        // domainIDAttribute is not set in this constructor, so it must already have been filled by
        // the inherited setup before create is called.
        contractBasePO.setAttributeValue(ContractBasePO.domainIDAttribute, domainID);
        contractBasePO.setAttributeValue(ContractBasePO.IDAttribute, ID);
        return contractBasePO;
    }
    
    /**
     * Creates a new object in db for this domain.
     * 
     * @param domain
     *            The domain.
     * @param ID
     *            The ID.
     * @return The newly created object.
     */
    public ContractBasePO create(Domain domain, String ID)
    {
        // A fresh UUID is drawn on every call, so two calls with the same domain and ID give two
        // separate objects.
        return this.create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), ID);
    }
    
    /**
     * Removes the object with the given primary key from db, if it exists.
     * 
     * @param key
     *            The primary key.
     */
    public void remove(ContractBasePOKey key)
    {
        // Uses the non-throwing lookup so that removing a missing key is a silent no-op instead of
        // a FinderException.
        ContractBasePO contractBasePO = getObjectByPrimaryKey(key);
        if (contractBasePO != null)
        {
            contractBasePO.remove();
        }
    }
    
    /**
     * Throws FinderException when no object matches, unlike getObjectByPrimaryKey, which is used
     * by remove for its null-on-missing result.
     */
    public ContractBasePO findByPrimaryKey(ContractBasePOKey key) throws FinderException
    {
        return (ContractBasePO)super.findByPrimaryKeyObject(key);
    }
    
    /**
     * Returns ContractBasePO object specified by the given primary key.
     */
    public ContractBasePO getObjectByPrimaryKey(ContractBasePOKey key)
    {
        return (ContractBasePO)super.getObjectByPrimaryKeyObject(key);
    }
    
    /**
     * Returns ContractBasePO object specified by the given primary key.
     */
    public ContractBasePO findByPrimaryKey(ContractBasePOKey key, FindMode findMode) throws FinderException
    {
        return (ContractBasePO)super.findByPrimaryKeyObject(key, findMode);
    }
    
    /**
     * Returns ContractBasePO object specified by the given primary key.
     */
    public ContractBasePO getObjectByPrimaryKey(ContractBasePOKey key, FindMode findMode)
    {
        return (ContractBasePO)super.getObjectByPrimaryKeyObject(key, findMode);
    }
    
    /**
     * Returns an enumeration of all objects which have the given domain ID.
     * 
     * @param value
     *            The value to search for.
     * @return Enumeration over all found objects.
     */
    public Enumeration findByDomainID(String value)
    {
        // Wraps the collection in a legacy Enumeration; it holds the same objects as
        // getObjectsByDomainID, with no filtering.
        return Collections.enumeration(getObjectsByDomainID(value));
    }
    
    /**
     * Returns ORMObjectCollection for all objects that have the same attribute
     * value.
     * 
     * @param value
     *            The value to search for.
     * @return ORMObjectCollection over all find objects.
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ContractBasePO.domainIDAttribute, getClassDescription());
    }
    
    /**
     * Returns ORMObjectCollection for all objects that have the same attribute
     * value, using the given cache mode.
     * 
     * @param value
     *            The value to search for.
     * @return ORMObjectCollection over all find objects.
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        // Same query as the one-argument variant, but lets the caller choose how the persistence
        // manager's cache is used.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ContractBasePO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
