package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Join record linking one account to one transaction, keyed by both IDs.
 */
public class AccountTransactionBindingPO extends ORMObject
{
	public static AttributeDescription accountIDAttribute = null;

	public static AttributeDescription transactionIDAttribute = null;

	public static AttributeDescription ocaAttribute = null;

	public static RelationDescription accountPORelation = null;

	public static RelationDescription accountTransactionPORelation = null;

	/**
	 * Creates an object.
	 */
	public AccountTransactionBindingPO(ORMObjectFactory factory, AccountTransactionBindingPOKey key)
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

	/**
	 * Left empty, unlike AccountPO, so changes here do not go through the parent's change
	 * handling.
	 */
	public void onChange()
	{
	}

	/**
	 * Gets the value of attribute 'accountID'.
	 * 
	 * @return  accountID
	 */
	public String getAccountID()
	{
		// Null IDs read as empty strings.
		String value = (String)getAttributeValue(accountIDAttribute);
		if (value != null)
		{
			return value;
		}
		else return "";
	}

	/**
	 * Gets the value of attribute 'transactionID'.
	 * 
	 * @return  transactionID
	 */
	public String getTransactionID()
	{
		String value = (String)getAttributeValue(transactionIDAttribute);
		if (value != null)
		{
			return value;
		}
		else return "";
	}

	/**
	 * Gets the value of attribute 'oca'.
	 * 
	 * @return  oca
	 */
	public int getOca()
	{
		// A null oca reads as 0; getOcaNull distinguishes it.
		Integer value = (Integer)getAttributeValue(ocaAttribute);
		if (value != null)
		{
			return value.intValue();
		}
		else return 0;
	}

	/**
	 * Does nothing; the attribute 'oca' is not set through this object.
	 * 
	 * @param aValue new oca
	 */
	public void setOca(int aValue)
	{
	}

	public boolean getOcaNull()
	{
		return getAttributeValue(ocaAttribute) == null;
	}

	/**
	 * Does nothing; the attribute 'oca' is not set through this object.
	 * 
	 * @param aFlag should be true
	 */
	public void setOcaNull(boolean aFlag)
	{
	}

	/**
	 * Gets the object related to this object by the role 'accountPO'.
	 * 
	 * @return related {@link AccountPO}
	 */
	public AccountPO getAccountPO()
	{
		return (AccountPO)getRelatedObject(accountPORelation);
	}

	/**
	 * Gets the object related to this object by the role 'accountTransactionPO'.
	 * 
	 * @return related {@link AccountTransactionPO}
	 */
	public AccountTransactionPO getAccountTransactionPO()
	{
		return (AccountTransactionPO)getRelatedObject(accountTransactionPORelation);
	}

}
