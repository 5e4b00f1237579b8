/*
 * Creates, removes and looks up AccountTransactionPO objects through the ORM engine's persistence
 * manager, including queries for all transactions in a domain. Its constructor copies attribute
 * and relation descriptions from the class description into AccountTransactionPO's static fields.
 * An instance of this factory must therefore be built before any transaction accessor is used, and
 * building another one overwrites those fields. New transactions get a UUID key and a domain ID,
 * and the domain queries match on that domain ID attribute.
 */
package com.cyrinor.component.organization.internal.account;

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

public class AccountTransactionPOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.account.AccountTransactionPO";
    
    /**
     * Initialisation code for static fields.
     */
    public AccountTransactionPOFactory(ORMEngine anORMEngine, ClassDescription classDescription)
    {
        super(anORMEngine, classDescription);
        // These strings are the lookup names in the class description; renaming an attribute or
        // relation there requires changing the matching string here.
        AccountTransactionPO.typeCodeAttribute = classDescription.getAttributeDescription("typeCode");
        AccountTransactionPO.timestampAttribute = classDescription.getAttributeDescription("timestamp");
        AccountTransactionPO.amountCodeAttribute = classDescription.getAttributeDescription("amountCode");
        AccountTransactionPO.amountValueAttribute = classDescription.getAttributeDescription("amountValue");
        AccountTransactionPO.accountTransactionBindingPOsRelation = classDescription.getRelationDescription("accountTransactionBindingPOs");
        AccountTransactionPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }
    
    /**
     * Creates AccountTransactionPO.
     *
     * @return   com.cyrinor.component.organization.internal.account.AccountTransactionPO
     * @param    UUID 
     * @param    domainID 
     */
     public AccountTransactionPO create(String UUID, String domainID)
    {
        AccountTransactionPOKey key = new AccountTransactionPOKey(UUID);
        AccountTransactionPO instance = (AccountTransactionPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // Set directly through setAttributeValue, so onChange is not called here.
        instance.setAttributeValue(AccountTransactionPO.domainIDAttribute, domainID);
        return instance;
    }
    
    /**
     * Creates AccountTransactionPO.
     *
     * @return   com.cyrinor.component.organization.internal.account.AccountTransactionPO
     * @param    domain 
     */
     public AccountTransactionPO create(Domain domain)
    {
        // Generates a fresh UUID string for the key and stores the domain's UUID as the domain ID,
        // so domain must not be null.
        return create(UUIDMgr.getInstance().createUUIDString(),domain.getUUID());
    }
    
    /**
     * Removes AccountTransactionPO.
     *
     * @param    key 
     */
     public void remove(AccountTransactionPOKey key)
    {
        // Uses the get variant, which declares no FinderException; a null result means there is
        // nothing to remove.
        AccountTransactionPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }
    
    /**
     * Finds AccountTransactionPO by its object ID.
     *
     * @return   com.cyrinor.component.organization.internal.account.AccountTransactionPO
     * @param    key 
     */
     public AccountTransactionPO findByPrimaryKey(AccountTransactionPOKey key) throws FinderException
    {
        // Narrows the base factory's result and, unlike getObjectByPrimaryKey, declares
        // FinderException.
        return (AccountTransactionPO)super.findByPrimaryKeyObject(key);
        
    }
    
    /**
     * Gets AccountTransactionPO by its object ID.
     *
     * @return   com.cyrinor.component.organization.internal.account.AccountTransactionPO
     * @param    key 
     */
     public AccountTransactionPO getObjectByPrimaryKey(AccountTransactionPOKey key)
    {
        return (AccountTransactionPO)super.getObjectByPrimaryKeyObject(key);
    }
    
    /**
     * Finds AccountTransactionPO by its object ID.
     *
     * @return   com.cyrinor.component.organization.internal.account.AccountTransactionPO
     * @param    key 
     * @param    mode 
     */
     public AccountTransactionPO findByPrimaryKey(AccountTransactionPOKey key, FindMode mode) throws FinderException
    {
        // Same as the single-argument form, with the FindMode passed through.
        return (AccountTransactionPO)super.findByPrimaryKeyObject(key, mode);
    }
    
    /**
     * Gets AccountTransactionPO by its object ID.
     *
     * @return   com.cyrinor.component.organization.internal.account.AccountTransactionPO
     * @param    key 
     * @param    mode 
     */
     public AccountTransactionPO getObjectByPrimaryKey(AccountTransactionPOKey key, FindMode mode)
    {
        return (AccountTransactionPO)super.getObjectByPrimaryKeyObject(key, mode);
    }
    
    /**
     * Finds AccountTransactionPO by DomainID
     *
     * @return   java.util.Enumeration
     * @param    domainID
     */
     public Enumeration findByDomainID(String domainID)
    {
        // Wraps the collection from getObjectsByDomainID in an Enumeration for callers that use
        // the legacy interface.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }
    
    /**
     * Gets AccountTransactionPO by DomainID
     *
     * @return   com.cyrinor.beehive.orm.capi.common.ORMObjectCollection
     * @param    domainID
     */
     public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        // Queries for objects of this class whose domainID attribute equals the given domainID.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, AccountTransactionPO.domainIDAttribute, getClassDescription());
    }
    
    /**
     * Gets AccountTransactionPO by DomainID with option to set the cache mode
     *
     * @return   com.cyrinor.beehive.orm.capi.common.ORMObjectCollection
     * @param    domainID
     * @param    cacheMode
     */
     public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        // Same query, with the caller's CacheMode passed to the persistence manager.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, AccountTransactionPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
    
}
