/*
 * Stores one extra named, localized attribute value for an AccountTransactionPO and links back to
 * it through the owner relation. ownerRelation stays null until the
 * AccountTransactionPOAttributeValuePOFactory constructor sets it, so getOwner depends on that
 * factory having been built first.
 */
package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class AccountTransactionPOAttributeValuePO extends AttributeValuePO
{
    public static  RelationDescription ownerRelation = null;
    
     public AccountTransactionPOAttributeValuePO(ORMObjectFactory aFactory, AccountTransactionPOAttributeValuePOKey aKey)
    {
        super(aFactory,aKey);
    }
    
     public String getFactoryName()
    {
        return getClass().getName();
    }
    
    /**
     * Loads this object.
     */
    public void load()
    {
        refresh();
    }
    
    public void onChange()
    {
        super.onChange();
    }
    
     public AccountTransactionPO getOwner()
    {
        return (AccountTransactionPO)getRelatedObject(ownerRelation);
    }
    
}
