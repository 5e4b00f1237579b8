package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.component.address.orm.capi.AddressPOKey;

/**
 * Primary key for 'CustomerAddressPO'
 * 
 * ********
 * Generic ORM table representing an cyrinor.Address in conjunction with a foreign key to a customer.
 * ********
 */
public class CustomerAddressPOKey extends AddressPOKey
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
	public CustomerAddressPOKey()
	{
		/* default constructor for Java reflection. */
	}

	/**
	 * Creates a new primary key for the given data.
	 *
	 * @param UUID attribute value of CustomerAddressPOs UUID.
	 */
	public CustomerAddressPOKey(String UUID)
	{
		// The UUID alone identifies the address and is passed to AddressPOKey.
		super(UUID);
	}

}
