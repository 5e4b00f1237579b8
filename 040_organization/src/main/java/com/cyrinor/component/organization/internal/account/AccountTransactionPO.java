/*
 * Persistent account transaction whose fields are stored as ORM attributes and relations, reached
 * through static descriptions. These descriptions start as null and are filled in by the
 * AccountTransactionPOFactory constructor, so that factory must be built before any getter or
 * setter here runs. Setters write through setAttributeValue and call onChange only when that call
 * returns true. Accounts linked to a transaction are reached through its
 * AccountTransactionBindingPO relation, which AccountsIterator maps to Account objects. Extra
 * attribute values live in the attributeValuePOs relation.
 */
package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountTransaction;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class AccountTransactionPO extends ExtensibleObjectPO implements AccountTransaction
{
    /**
     * Descriptions shared by every instance; each stays null until AccountTransactionPOFactory's
     * constructor assigns it.
     */
    public static  AttributeDescription typeCodeAttribute = null;
    public static  AttributeDescription timestampAttribute = null;
    public static  AttributeDescription amountCodeAttribute = null;
    public static  AttributeDescription amountValueAttribute = null;
    public static  RelationDescription accountTransactionBindingPOsRelation = null;
    public static  RelationDescription attributeValuePOsRelation = null;
    
     public AccountTransactionPO(ORMObjectFactory aFactory, AccountTransactionPOKey aKey)
    {
        super(aFactory,aKey);
    }
    
     public String getFactoryName()
    {
        // Returns the runtime class name, which for this exact class equals
        // AccountTransactionPOFactory.FACTORY_NAME.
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
    
     public int getTypeCode()
    {
        Integer value = (Integer)getAttributeValue(typeCodeAttribute);
        // An unset type code reads as 0, so use getTypeCodeNull to tell an unset value from a
        // stored 0.
        return value != null ? value.intValue() : 0;
    }
    
     public void setTypeCode(int aValue)
    {
        if (setAttributeValue(typeCodeAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }
    
     public boolean getTypeCodeNull()
    {
        return getAttributeValue(typeCodeAttribute) == null;
    }
    
     public void setTypeCodeNull(boolean aFlag)
    {
        // Stores null, after which getTypeCode returns 0 and getTypeCodeNull returns true.
        if (setAttributeValue(typeCodeAttribute, null))
        {
            onChange();
        }
    }
    
     public Date getTimestamp()
    {
        return (java.util.Date)getAttributeValue(timestampAttribute);
    }
    
     public void setTimestamp(Date aValue)
    {
        if (setAttributeValue(timestampAttribute, aValue))
        {
            onChange();
        }
    }
    
     public boolean getTimestampNull()
    {
        return getAttributeValue(timestampAttribute) == null;
    }
    
     public void setTimestampNull(boolean aFlag)
    {
        if (setAttributeValue(timestampAttribute, null))
        {
            onChange();
        }
    }
    
     public Money getAmount()
    {
        String code = (String)getAttributeValue(amountCodeAttribute);
        java.math.BigDecimal value = (java.math.BigDecimal)getAttributeValue(amountValueAttribute);
        // Missing parts are defaulted rather than returned as null. A stored value of 12.50 with
        // no currency code gives a Money with code "" and value 12.50, and nothing stored gives ""
        // and 0.
        return new com.cyrinor.beehive.foundation.quantity.Money(code != null ? code : "", value != null ? value : new java.math.BigDecimal("0"));
    }
    
     public void setAmount(Money aValue)
    {
        // The non-short-circuit | makes both setAttributeValue calls run, so the value is written
        // even when the currency code is unchanged. onChange runs if either call returns true, and
        // aValue must not be null.
        if (setAttributeValue(amountCodeAttribute, aValue.getCurrencyMnemonic())| setAttributeValue(amountValueAttribute, aValue.getValue()))
        {
            onChange();
        }
    }
    
     public boolean getAmountNull()
    {
        // True if either part is missing, even though getAmount still returns a defaulted Money in
        // that case.
        return getAttributeValue(amountCodeAttribute) == null || getAttributeValue(amountValueAttribute) == null;
    }
    
     public void setAmountNull(boolean aFlag)
    {
        // As in setAmount, the | clears both parts even when the first call returns false.
        if (setAttributeValue(amountCodeAttribute, null)| setAttributeValue(amountValueAttribute, null))
        {
            onChange();
        }
    }
    
     public Collection<AccountTransactionBindingPO> getAccountTransactionBindingPOs()
    {
        return (Collection<AccountTransactionBindingPO>)getRelatedObjects(accountTransactionBindingPOsRelation);
    }
    
     public boolean isInAccountTransactionBindingPOs(AccountTransactionBindingPO anElement)
    {
        return getAccountTransactionBindingPOs().contains(anElement);
    }
    
     public int getAccountTransactionBindingPOsCount()
    {
        return getAccountTransactionBindingPOs().size();
    }
    
     public Iterator<AccountTransactionBindingPO> createAccountTransactionBindingPOsIterator()
    {
        return getAccountTransactionBindingPOs().iterator();
    }
    
     public Collection<AccountTransactionPOAttributeValuePO> getAttributeValuePOs()
    {
        return (Collection<AccountTransactionPOAttributeValuePO>)getRelatedObjects(attributeValuePOsRelation);
    }
    
     public boolean isInAttributeValuePOs(AccountTransactionPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }
    
     public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }
    
     public Iterator<AccountTransactionPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }
    
     public boolean isInAttributeValues(AttributeValue anElement)
    {
        // Narrows the generic AttributeValue to this class's own value type; an AttributeValue of
        // another class raises ClassCastException.
        return isInAttributeValuePOs((AccountTransactionPOAttributeValuePO)anElement);
    }
    
     public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }
    
     public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The cast goes through the raw Iterator because
        // Iterator<AccountTransactionPOAttributeValuePO> cannot be cast straight to
        // Iterator<AttributeValue>.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }
    
     public boolean isInAccounts(Account anElement)
    {
        // A linear scan that compares with isIdenticalWith rather than equals; anElement must not
        // be null whenever any binding exists.
        Iterator i = createAccountsIterator();
        while (i.hasNext())
        {
            Account acc = (Account)i.next();
            if (anElement.isIdenticalWith(acc))
                return true;
        }
        return false;
    }
    
     public int getAccountsCount()
    {
        // Counts bindings, and AccountsIterator turns each binding into one Account, so this
        // matches the number of items createAccountsIterator yields.
        return getAccountTransactionBindingPOsCount();
    }
    
     public Iterator createAccountsIterator()
    {
        // Wraps a fresh iterator over the binding collection; its next() throws
        // NoSuchElementException if a binding's account cannot be loaded.
        return (Iterator)new AccountsIterator(getAccountTransactionBindingPOs());
    }
    
}
