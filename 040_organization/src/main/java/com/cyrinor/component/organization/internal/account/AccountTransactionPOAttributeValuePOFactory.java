/*
 * Creates, removes and looks up AccountTransactionPOAttributeValuePO objects through the ORM
 * engine's persistence manager. Its constructor fills
 * AccountTransactionPOAttributeValuePO.ownerRelation from the class description, so value objects
 * can resolve their owner only after this factory exists. Keys combine the owner's UUID with the
 * attribute name and locale ID. The find methods declare FinderException, while remove relies on
 * the get methods and treats a null result as absent.
 */
package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class AccountTransactionPOAttributeValuePOFactory extends Factory
{
    /**
     * Matches the fully qualified name that AccountTransactionPOAttributeValuePO.getFactoryName
     * returns.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.account.AccountTransactionPOAttributeValuePO";
    
    /**
     * Initialisation code for static fields.
     */
    public AccountTransactionPOAttributeValuePOFactory(ORMEngine anORMEngine, ClassDescription classDescription)
    {
        super(anORMEngine, classDescription);
        // Must run before any owner lookup, since ownerRelation starts as null.
        AccountTransactionPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }
    
    /**
     * Creates AccountTransactionPOAttributeValuePO.
     *
     * @return   com.cyrinor.component.organization.internal.account.AccountTransactionPOAttributeValuePO
     * @param    name 
     * @param    localeID 
     * @param    type 
     * @param    owner 
     */
     public AccountTransactionPOAttributeValuePO create(String name, String localeID, int type, AccountTransactionPO owner)
    {
        // The key uses the owner's UUID, so owner must be non-null and already have one. For
        // example, an owner with UUID "u1", name "note" and locale "en" gives the key (u1, note,
        // en).
        String ownerID = owner.getUUID();
        AccountTransactionPOAttributeValuePOKey key = new AccountTransactionPOAttributeValuePOKey(ownerID, name, localeID);
        AccountTransactionPOAttributeValuePO instance = (AccountTransactionPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The type and the owner are set after createObject because the key carries only the owner
        // ID, name and locale.
        instance.setAttributeValue(AccountTransactionPOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(AccountTransactionPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }
    
    /**
     * Removes AccountTransactionPOAttributeValuePO.
     *
     * @param    key 
     */
     public void remove(AccountTransactionPOAttributeValuePOKey key)
    {
        // Uses the get variant, which declares no FinderException; a null result means nothing is
        // removed.
        AccountTransactionPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }
    
    /**
     * Finds AccountTransactionPOAttributeValuePO by its object ID.
     *
     * @return   com.cyrinor.component.organization.internal.account.AccountTransactionPOAttributeValuePO
     * @param    key 
     */
     public AccountTransactionPOAttributeValuePO findByPrimaryKey(AccountTransactionPOAttributeValuePOKey key) throws FinderException
    {
        // Narrows the base factory's result and, unlike getObjectByPrimaryKey, declares
        // FinderException.
        return (AccountTransactionPOAttributeValuePO)super.findByPrimaryKeyObject(key);
        
    }
    
    /**
     * Gets AccountTransactionPOAttributeValuePO by its object ID.
     *
     * @return   com.cyrinor.component.organization.internal.account.AccountTransactionPOAttributeValuePO
     * @param    key 
     */
     public AccountTransactionPOAttributeValuePO getObjectByPrimaryKey(AccountTransactionPOAttributeValuePOKey key)
    {
        return (AccountTransactionPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }
    
    /**
     * Finds AccountTransactionPOAttributeValuePO by its object ID.
     *
     * @return   com.cyrinor.component.organization.internal.account.AccountTransactionPOAttributeValuePO
     * @param    key 
     * @param    mode 
     */
     public AccountTransactionPOAttributeValuePO findByPrimaryKey(AccountTransactionPOAttributeValuePOKey key, FindMode mode) throws FinderException
    {
        // Same lookup, with the FindMode passed through to the base factory.
        return (AccountTransactionPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
    }
    
    /**
     * Gets AccountTransactionPOAttributeValuePO by its object ID.
     *
     * @return   com.cyrinor.component.organization.internal.account.AccountTransactionPOAttributeValuePO
     * @param    key 
     * @param    mode 
     */
     public AccountTransactionPOAttributeValuePO getObjectByPrimaryKey(AccountTransactionPOAttributeValuePOKey key, FindMode mode)
    {
        return (AccountTransactionPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
    }
    
}
