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

public class ContractRevenueAssignmentPOFactory extends Factory
{
    /**
     * Deprecated, but still matches what ContractRevenueAssignmentPO.getFactoryName returns.
     */
    @Deprecated
    public static final String FACTORY_NAME = "com.cyrinor.component.contract.orm.internal.contract.orm.ContractRevenueAssignmentPO";
    
    public ContractRevenueAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // Shared static fields: each new factory replaces the descriptions used by all
        // ContractRevenueAssignmentPO instances.
        ContractRevenueAssignmentPO.contractBaseUUIDAttribute = classDescription.getAttributeDescription("contractBaseUUID");
        ContractRevenueAssignmentPO.orderUUIDAttribute = classDescription.getAttributeDescription("orderUUID");
        ContractRevenueAssignmentPO.orderDocumentNoAttribute = classDescription.getAttributeDescription("orderDocumentNo");
        ContractRevenueAssignmentPO.productLineItemUUIDAttribute = classDescription.getAttributeDescription("productLineItemUUID");
        ContractRevenueAssignmentPO.revenueCodeAttribute = classDescription.getAttributeDescription("revenueCode");
        ContractRevenueAssignmentPO.revenueValueAttribute = classDescription.getAttributeDescription("revenueValue");
        ContractRevenueAssignmentPO.contractBasePORelation = classDescription.getRelationDescription("contractBasePO");
        ContractRevenueAssignmentPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }
    
    /**
     * Creates a new object in the database.
     * 
     * @param UUID
     *            The UUID.
     * @param domainID
     *            The domainID.
     * @param contractBasePO
     *            The related contract base.
     * @return The newly created object.
     */
    public ContractRevenueAssignmentPO create(String UUID, String domainID, ContractBasePO contractBasePO)
    {
        // Only the UUID forms the key; the contract link is set as a relation, not as part of
        // identity.
        ContractRevenueAssignmentPOKey objectKey = new ContractRevenueAssignmentPOKey(UUID);
        ContractRevenueAssignmentPO contractRevenueAssignmentPO = (ContractRevenueAssignmentPO)getEngine().getPersistenceManager().createObject(objectKey, getClassDescription());
        contractRevenueAssignmentPO.setAttributeValue(ContractRevenueAssignmentPO.domainIDAttribute, domainID);
        // Passing null for contractBasePO is not rejected here; the object is created first, then
        // linked.
        contractRevenueAssignmentPO.setRelatedObject(ContractRevenueAssignmentPO.contractBasePORelation, contractBasePO);
        return contractRevenueAssignmentPO;
    }
    
    /**
     * Creates a new object in db for this domain.
     * 
     * @param domain
     *            The domain.
     * @param contractBasePO
     *            The related contract base.
     * @return The newly created object.
     */
    public ContractRevenueAssignmentPO create(Domain domain, ContractBasePO contractBasePO)
    {
        // Generates a new UUID per call, so repeated calls create separate assignments for the
        // same contract.
        return this.create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), contractBasePO);
    }
    
    /**
     * Removes the object with the given primary key from db, if it exists.
     * 
     * @param key
     *            The primary key.
     */
    public void remove(ContractRevenueAssignmentPOKey key)
    {
        // Non-throwing lookup, so removing an absent key does nothing.
        ContractRevenueAssignmentPO contractRevenueAssignmentPO = getObjectByPrimaryKey(key);
        if (contractRevenueAssignmentPO != null)
        {
            contractRevenueAssignmentPO.remove();
        }
    }
    
    /**
     * Throws FinderException on a miss; getObjectByPrimaryKey is the non-throwing counterpart.
     */
    @Deprecated
    public ContractRevenueAssignmentPO findByPrimaryKey(ContractRevenueAssignmentPOKey key)
        throws FinderException
    {
        return (ContractRevenueAssignmentPO)super.findByPrimaryKeyObject(key);
    }
    
    /**
     * Returns ContractRevenueAssignmentPO object specified by the given primary key.
     */
    public ContractRevenueAssignmentPO getObjectByPrimaryKey(ContractRevenueAssignmentPOKey key)
    {
        return (ContractRevenueAssignmentPO)super.getObjectByPrimaryKeyObject(key);
    }
    
    /**
     * Returns ContractRevenueAssignmentPO object specified by the given primary key.
     */
    @Deprecated
    public ContractRevenueAssignmentPO findByPrimaryKey(ContractRevenueAssignmentPOKey key, FindMode findMode)
        throws FinderException
    {
        return (ContractRevenueAssignmentPO)super.findByPrimaryKeyObject(key, findMode);
    }
    
    /**
     * Returns ContractRevenueAssignmentPO object specified by the given primary key.
     */
    public ContractRevenueAssignmentPO getObjectByPrimaryKey(ContractRevenueAssignmentPOKey key, FindMode findMode)
    {
        return (ContractRevenueAssignmentPO)super.getObjectByPrimaryKeyObject(key, findMode);
    }
    
    /**
     * Returns an enumeration of all objects which have the given domain ID.
     * 
     * @param value
     *            The value to search for.
     * @return Enumeration over all found objects.
     */
    @Deprecated
    public Enumeration findByDomainID(String value)
    {
        // Deprecated Enumeration wrapper over the same result as getObjectsByDomainID.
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
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ContractRevenueAssignmentPO.domainIDAttribute, getClassDescription());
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
        // Same lookup as above with caller-chosen cache behaviour.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ContractRevenueAssignmentPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
