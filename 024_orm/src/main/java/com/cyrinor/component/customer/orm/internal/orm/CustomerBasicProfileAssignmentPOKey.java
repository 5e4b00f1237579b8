package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * Primary key for 'CustomerBasicProfileAssignmentPO', consisting of the profile ID.
 */
public class CustomerBasicProfileAssignmentPOKey extends ORMObjectKey
{

	/**
	 * Version for serialized objects, to be changed exactly if the stored data becomes incompatible. 
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The property profileID in this key.
	 */
	private String profileID;

	/**
	 * Creates an instance of a primary key. Required for Java reflection.
	 * 
	 * @see java.beans.Beans#instantiate(java.lang.ClassLoader, java.lang.String)
	 */
	public CustomerBasicProfileAssignmentPOKey()
	{
		/* default constructor for Java reflection. */
	}

	/**
	 * Creates a new primary key for the given data.
	 *
	 * @param profileID attribute value of CustomerBasicProfileAssignmentPOs ID.
	 */
	public CustomerBasicProfileAssignmentPOKey(String profileID)
	{
		// The key holds only profileID, which must not be null for hashCode, equals or toString to
		// work as shown.
		super();
		this.profileID = profileID;
	}

	/**
	 * Getter for the primary key's attribute profileID.
	 * 
	 * @return the value of the profileID for the PO CustomerBasicProfileAssignmentPO
	 */
	public String getProfileID()
	{
		return this.profileID;
	}

	/**
	 * Setter for the primary key's attribute profileID.
	 * 
	 * @param profileID the value of the profileID for the PO CustomerBasicProfileAssignmentPO
	 */
	public void setProfileID(String profileID)
	{
		// The setter changes the key in place, so a key already used in a hash-based collection
		// must not be modified.
		this.profileID = profileID;
	}

	/**
	 * Return a hashcode for the primary key, computed from the profileID.
	 * 
	 * @see java.lang.Object#hashCode()
	 * 
	 * @return computed hashcode for this key
	 */
	public int hashCode()
	{
		// Starting at 0 and XOR-ing in one value gives exactly profileID.hashCode(); for example
		// "A" gives 65.
		int intHashValue = 0;
		
		/*default implementation*/
		intHashValue ^= profileID.hashCode();
		return intHashValue;
	}
	
	/**
	 * Test if aObject represents the same primary key.
	 *
	 * @param anObject Comparison object
	 * @return boolean true for equal, false for different
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object anObject)
	{
		// test typical cases
		if (this == anObject)
		{
			return true;
		}
		
		// The instanceof test also accepts subclasses; it already rules out null, so that check is
		// redundant.
		if (anObject == null || !(anObject instanceof CustomerBasicProfileAssignmentPOKey))
		{
			return false;
		}
	
		// test for the primary key attribute
		CustomerBasicProfileAssignmentPOKey that = (CustomerBasicProfileAssignmentPOKey)anObject;
		
		/*default implementation*/
		boolean isEqual = true;
		// A null profileID in this key throws NullPointerException here.
		isEqual = isEqual && profileID.equals(that.profileID);
		
		return isEqual;
	}

	@Override
	public String toString()
	{
		// The output looks like the class name followed by the ID in brackets, e.g. ...Key[p1].
		StringBuilder buf = new StringBuilder(getClass().getName());
		buf.append("[");
		buf.append(profileID);
		buf.append("]");
		return buf.toString();
	}
}
