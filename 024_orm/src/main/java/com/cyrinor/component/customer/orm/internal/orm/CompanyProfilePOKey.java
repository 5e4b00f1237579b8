package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key for 'CompanyProfilePO'
 */
public class CompanyProfilePOKey extends ExtensibleObjectPOKey
{

	/**
	 * Version for serialized objects, to be changed exactly if the stored data becomes incompatible. 
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates an instance of a primary key. Required for Java reflection.
	 * 
	 * @see java.beans.Beans#instantiate(java.lang.ClassLoader, java.lang.String)
	 */
	public CompanyProfilePOKey()
	{
		/* default constructor for Java reflection. */
	}

	/**
	 * Creates a new primary key for the given data.
	 *
	 * @param UUID attribute value of CompanyProfilePOKeys UUID.
	 */
	public CompanyProfilePOKey(String UUID)
	{
		// The UUID is handed unchanged to the inherited key, so equality and hashing follow the
		// rules of ExtensibleObjectPOKey.
		super(UUID);
	}

}
