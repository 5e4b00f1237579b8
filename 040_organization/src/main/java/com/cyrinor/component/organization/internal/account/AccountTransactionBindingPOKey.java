package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * Composite key of account ID and transaction ID; both must be non-null before hashCode or equals
 * is used.
 */
public class AccountTransactionBindingPOKey extends ORMObjectKey
{
	/**
	 * ID for serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key attribute.
	 */
	private String accountID;

	/**
	 * Primary key attribute.
	 */
	private String transactionID;

	/**
	 * Default constructor, does nothing.
	 */
	public AccountTransactionBindingPOKey()
	{
		super();
	}

	/**
	 * Constructor taking key attributes.
	 */
	public AccountTransactionBindingPOKey(String accountID, String transactionID)
	{
		super();
		this.accountID = accountID;
		this.transactionID = transactionID;
	}

	/**
	 * Gets the key value of attribute 'accountID'.
	 * 
	 * @return primary key attribute
	 */
	public String getAccountID()
	{
		return accountID;
	}

	/**
	 * Sets the key value of attribute 'accountID'.
	 * 
	 * @param value for identification
	 */
	public void setAccountID(String value)
	{
		accountID = value;
	}

	/**
	 * Gets the key value of attribute 'transactionID'.
	 * 
	 * @return primary key attribute
	 */
	public String getTransactionID()
	{
		return transactionID;
	}

	/**
	 * Sets the key value of attribute 'transactionID'.
	 * 
	 * @param value for identification
	 */
	public void setTransactionID(String value)
	{
		transactionID = value;
	}

	/**
	 * Gets the hash code value.
	 */
	public int hashCode()
	{
		int hash = 0;
		// XOR makes the hash symmetric, so keys with accountID and transactionID swapped share a
		// hash even though equals tells them apart.
		hash ^= accountID.hashCode();
		hash ^= transactionID.hashCode();
		return hash;
	}

	/**
	 * Compares to another key object.
	 */
	public boolean equals(Object anObject)
	{
		// identical objects
		if (this == anObject)
		{
			return true;
		}

		// not of the same type
		if (anObject == null || !(anObject instanceof AccountTransactionBindingPOKey))
		{
			return false;
		}
		AccountTransactionBindingPOKey that = (AccountTransactionBindingPOKey)anObject;

		// attribute accountID not identical
		if (!this.accountID.equals(that.accountID))
		{
			return false;
		}

		// attribute transactionID not identical
		if (!this.transactionID.equals(that.transactionID))
		{
			return false;
		}

		return true;
	}

	/**
	 * Gets a string representation for debugging purposes.
	 */
	public String toString()
	{
		// Output looks like ClassName[accountID, transactionID]; null IDs print as null.
		StringBuilder buf = new StringBuilder(getClass().getName());
		buf.append("[");
		buf.append(this.accountID);
		buf.append(", ");
		buf.append(this.transactionID);
		buf.append("]");
		return buf.toString();
	}

}
