/*
 * Creates, removes and finds sales target objects through the ORM engine's persistence manager.
 * The constructor copies attribute and relation descriptions from the class description into
 * static fields of ContractSalesTargetPO, and that class's getters and setters read them, so this
 * factory must be built before any target is read or written. Lookups go by primary key (a UUID),
 * by alternate key (contract base UUID plus level) or by domain ID.
 */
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

public class ContractSalesTargetPOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.contract.orm.internal.contract.orm.ContractSalesTargetPO";

    public ContractSalesTargetPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // Each lookup string must match an attribute or relation name in the class description.
        // The static fields are shared by all targets and are replaced each time this constructor
        // runs.
        ContractSalesTargetPO.contractBaseUUIDAttribute = classDescription.getAttributeDescription("contractBaseUUID");
        ContractSalesTargetPO.invalidateTargetFlagAttribute = classDescription.getAttributeDescription("invalidateTargetFlag");
        ContractSalesTargetPO.amountUnitAttribute = classDescription.getAttributeDescription("amountUnit");
        ContractSalesTargetPO.actualAmountAttribute = classDescription.getAttributeDescription("actualAmount");
        ContractSalesTargetPO.targetAmountAttribute = classDescription.getAttributeDescription("targetAmount");
        ContractSalesTargetPO.contractLevelAttribute = classDescription.getAttributeDescription("contractLevel");
        ContractSalesTargetPO.priceListUUIDAttribute = classDescription.getAttributeDescription("priceListUUID");
        ContractSalesTargetPO.contractBasePORelation = classDescription.getRelationDescription("contractBasePO");
        ContractSalesTargetPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");

    }

    /**
     * Only the domain ID and the contract base relation are set here. Until the other attributes
     * are set, the getters of ContractSalesTargetPO return their defaults: "" for strings, 0 for
     * numbers and false for the flag.
     */
    public ContractSalesTargetPO create(String UUID, String domainID, ContractBasePO contractBasePO)
    {
        ContractSalesTargetPOKey key = new ContractSalesTargetPOKey(UUID);
        ContractSalesTargetPO instance = (ContractSalesTargetPO)this.getEngine().getPersistenceManager().createObject(key, this.getClassDescription());
        instance.setAttributeValue(ContractSalesTargetPO.domainIDAttribute, domainID);
        instance.setRelatedObject(ContractSalesTargetPO.contractBasePORelation, contractBasePO);
        return instance;
    }


    public ContractSalesTargetPO create(Domain domain, ContractBasePO contractBasePO)
    {
        // Generates a fresh UUID string on every call; domain must be non-null because its UUID is
        // read.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), contractBasePO);
    }


    public void remove(ContractSalesTargetPOKey key)
    {
        // A missing key is a no-op: the object is removed only when the lookup returns non-null.
        ContractSalesTargetPO object = this.getObjectByPrimaryKey(key);

        if (object != null)
        {
            object.remove();
        }
    }

    // Finder methods

    public ContractSalesTargetPO findByPrimaryKey(ContractSalesTargetPOKey key)
        throws FinderException
    {
        return (ContractSalesTargetPO)super.findByPrimaryKeyObject(key);
    }

    public ContractSalesTargetPO getObjectByPrimaryKey(ContractSalesTargetPOKey key)
    {
        return (ContractSalesTargetPO)super.getObjectByPrimaryKeyObject(key);
    }

    public ContractSalesTargetPO findByPrimaryKey(ContractSalesTargetPOKey key, FindMode mode)
        throws FinderException
    {
        return (ContractSalesTargetPO)super.findByPrimaryKeyObject(key, mode);
    }

    public ContractSalesTargetPO getObjectByPrimaryKey(ContractSalesTargetPOKey key,
                    FindMode mode)
    {
        return (ContractSalesTargetPO)super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * For example, new ContractSalesTargetPOAlternateKey(baseUUID, 2) selects the target of that
     * contract base at level 2.
     */
    public ContractSalesTargetPO getObjectByAlternateKey(ContractSalesTargetPOAlternateKey key)
    {
        return (ContractSalesTargetPO)super.getObjectByAlternateKeyObject(key);
    }

    public ContractSalesTargetPO getObjectByAlternateKey(ContractSalesTargetPOAlternateKey key, FindMode mode)
    {
        return (ContractSalesTargetPO)super.getObjectByAlternateKeyObject(key, mode);
    }

    /**
     * Wraps the domain collection with Collections.enumeration, which walks the collection's
     * current contents and returns a raw Enumeration.
     */
    public Enumeration findByDomainID(String value)
    {
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return (ORMObjectCollection)getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        ContractSalesTargetPO.domainIDAttribute, this.getClassDescription());
    }

    /**
     * Same query as above, but the caller's cache mode is passed through to the persistence
     * manager.
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return (ORMObjectCollection)getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        ContractSalesTargetPO.domainIDAttribute, this.getClassDescription(), cacheMode);
    }

}
