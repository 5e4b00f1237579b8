package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountTransaction;

import java.util.Collection;
import java.util.Iterator;

/**
 * Persistent account record. Its static descriptions stay null until an AccountPOFactory is
 * constructed, so no accessor here may run before that factory exists.
 */
public class AccountPO extends ExtensibleObjectPO implements Account
{
	public static AttributeDescription contextIDAttribute = null;

	public static AttributeDescription typeCodeAttribute = null;

	public static RelationDescription accountTransactionBindingPOsRelation = null;

	public static RelationDescription attributeValuePOsRelation = null;

	/**
	 * Creates an object.
	 */
	public AccountPO(ORMObjectFactory factory, AccountPOKey key)
	{
		super(factory, key);
	}

	/**
	 * Gets the factory name.
	 */
	public String getFactoryName()
	{
		return getClass().getName();
	}

	public void load()
	{
		refresh();
	}

	public void onChange()
	{
		super.onChange();
	}

	/**
	 * Gets the value of attribute 'contextID'.
	 * 
	 * @return  contextID
	 */
	public String getContextID()
	{
		// A null contextID is returned as an empty string, so callers cannot tell null from empty
		// here; use getContextIDNull for that.
		String value = (String)getAttributeValue(contextIDAttribute);
		if (value != null)
		{
			return value;
		}
		else return "";
	}

	/**
	 * Sets the value of attribute 'contextID'.
	 * 
	 * @param aValue new contextID
	 */
	public void setContextID(String aValue)
	{
		// onChange runs only when setAttributeValue reports true, so setting the value already
		// held does not mark the object changed.
		if (setAttributeValue(contextIDAttribute, aValue))
		{
			this.onChange();
		}
	}
	public boolean getContextIDNull()
	{
		return getAttributeValue(contextIDAttribute) == null;
	}

	/**
	 * Sets the value of attribute 'contextID' to null.
	 * 
	 * @param aFlag should be true
	 */
	public void setContextIDNull(boolean aFlag)
	{
		// The flag is ignored; the attribute is set to null whether true or false is passed.
		if (setAttributeValue(contextIDAttribute, null))
		{
			this.onChange();
		}
	}

	/**
	 * Gets the value of attribute 'typeCode'.
	 * 
	 * @return  typeCode
	 */
	public int getTypeCode()
	{
		// A null typeCode reads as 0, the same as a stored 0; getTypeCodeNull tells the two apart.
		Integer value = (Integer)getAttributeValue(typeCodeAttribute);
		if (value != null)
		{
			return value.intValue();
		}
		else return 0;
	}

	/**
	 * Sets the value of attribute 'typeCode'.
	 * 
	 * @param aValue new typeCode
	 */
	public void setTypeCode(int aValue)
	{
		if (setAttributeValue(typeCodeAttribute, new Integer(aValue)))
		{
			this.onChange();
		}
	}
	public boolean getTypeCodeNull()
	{
		return getAttributeValue(typeCodeAttribute) == null;
	}

	/**
	 * Sets the value of attribute 'typeCode' to null.
	 * 
	 * @param aFlag should be true
	 */
	public void setTypeCodeNull(boolean aFlag)
	{
		// As with contextID, aFlag is not consulted and the value always becomes null.
		if (setAttributeValue(typeCodeAttribute, null))
		{
			this.onChange();
		}
	}

	/**
	 * Gets the objects related to this object by the role 'accountTransactionBindingPOs'.
	 * @return {@link Collection Collection<AccountTransactionBindingPO>}, <code>not null</code>
	 */
	public Collection<AccountTransactionBindingPO> getAccountTransactionBindingPOs()
	{
		return getRelatedObjects(accountTransactionBindingPOsRelation);
	}

	/**
	 * Checks if an <tt>AccountTransactionBindingPO</tt> object is in the collection of
	 * objects related to this object by the role 'accountTransactionBindingPOs'.
	 * 
	 * @param anElement element to be checked
	 * @return true, if the element is in the collection of related objects
	 */
	public boolean isInAccountTransactionBindingPOs(AccountTransactionBindingPO anElement)
	{
		return getAccountTransactionBindingPOs().contains(anElement);
	}

	/**
	 * Gets the number of <tt>AccountTransactionBindingPO</tt>s related to this object
	 * by the role 'accountTransactionBindingPOs'.
	 * @return number of related <tt>AccountTransactionBindingPO</tt>s
	 */
	public int getAccountTransactionBindingPOsCount()
	{
		return getAccountTransactionBindingPOs().size();
	}

	/**
	 * Gets an iterator for collection of related objects 'accountTransactionBindingPOs'.
	 * 
	 * @return iterator of <tt>AccountTransactionBindingPO</tt>s
	 */
	public Iterator<AccountTransactionBindingPO> createAccountTransactionBindingPOsIterator()
	{
		return getAccountTransactionBindingPOs().iterator();
	}

	/**
	 * Gets the objects related to this object by the role 'attributeValuePOs'.
	 * @return {@link Collection Collection<AccountPOAttributeValuePO>}, <code>not null</code>
	 */
	public Collection<AccountPOAttributeValuePO> getAttributeValuePOs()
	{
		return getRelatedObjects(attributeValuePOsRelation);
	}

	/**
	 * Checks if an <tt>AccountPOAttributeValuePO</tt> object is in the collection of
	 * objects related to this object by the role 'attributeValuePOs'.
	 * 
	 * @param anElement element to be checked
	 * @return true, if the element is in the collection of related objects
	 */
	public boolean isInAttributeValuePOs(AccountPOAttributeValuePO anElement)
	{
		return getAttributeValuePOs().contains(anElement);
	}

	/**
	 * Gets the number of <tt>AccountPOAttributeValuePO</tt>s related to this object
	 * by the role 'attributeValuePOs'.
	 * @return number of related <tt>AccountPOAttributeValuePO</tt>s
	 */
	public int getAttributeValuePOsCount()
	{
		return getAttributeValuePOs().size();
	}

	/**
	 * Gets an iterator for collection of related objects 'attributeValuePOs'.
	 * 
	 * @return iterator of <tt>AccountPOAttributeValuePO</tt>s
	 */
	public Iterator<AccountPOAttributeValuePO> createAttributeValuePOsIterator()
	{
		return getAttributeValuePOs().iterator();
	}

	/**
	 * The argument must be an AccountPOAttributeValuePO; any other AttributeValue fails the cast
	 * with ClassCastException.
	 */
	public boolean isInAttributeValues(com.cyrinor.beehive.core.capi.domain.AttributeValue anElement)
	{
		return this.isInAttributeValuePOs((AccountPOAttributeValuePO) anElement);
	}

	public int getAttributeValuesCount()
	{
		return getAttributeValuePOsCount();
	}

	public java.util.Iterator<com.cyrinor.beehive.core.capi.domain.AttributeValue> createAttributeValuesIterator()
	{
		// The raw Iterator cast is needed because Iterator of the subtype is not assignable to
		// Iterator of AttributeValue under generics; elements are unchanged.
		return (java.util.Iterator<com.cyrinor.beehive.core.capi.domain.AttributeValue>)(java.util.Iterator)createAttributeValuePOsIterator();
	}

	/**
	 * Checks if an <tt>com.cyrinor.component.organization.capi.account.AccountTransaction</tt> object is in the collection of
	 * objects related to this object by the role 'transactions'.
	 * 
	 * @param anElement element to be checked
	 * @return true, if the element is in the collection of related objects
	 */
	public boolean isInTransactions(AccountTransaction anElement)
	{
		// Membership is tested with isIdenticalWith on each transaction rather than equals,
		// walking every binding; anElement must not be null.
		for (Iterator it = createTransactionsIterator(); it.hasNext(); )
		{
			AccountTransaction at = (AccountTransaction)it.next();
			if (anElement.isIdenticalWith(at))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets the number of <tt>com.cyrinor.component.organization.capi.account.AccountTransaction</tt>s related to this object
	 * by the role 'transactions'.
	 * @return number of related <tt>com.cyrinor.component.organization.capi.account.AccountTransaction</tt>s
	 */
	public int getTransactionsCount()
	{
		// The count is taken from the bindings, one per transaction, so it matches what
		// createTransactionsIterator yields only while each binding maps to a single transaction.
		return getAccountTransactionBindingPOsCount();
	}

	public Iterator createTransactionsIterator()
	{
		/* used iterator wrapper */
		return new AccountTransactionsIterator(getAccountTransactionBindingPOs());
	}

}
