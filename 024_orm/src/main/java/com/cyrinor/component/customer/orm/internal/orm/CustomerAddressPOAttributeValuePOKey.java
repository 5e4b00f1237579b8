package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key for 'CustomerAddressPOAttributeValuePO'
 */
public class CustomerAddressPOAttributeValuePOKey extends AttributeValuePOKey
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
	public CustomerAddressPOAttributeValuePOKey()
	{
		/* default constructor for Java reflection. */
	}

	/**
	 * Creates a new primary key for the given data.
	 *
	 * @param ownerID ID of the owner of the attribute value.
	 * @param name name of the attribute.
	 * @param localeID locale ID of the attribute value.
	 */
	public CustomerAddressPOAttributeValuePOKey(String ownerID, String name, String localeID)
	{
		// The order of the three parts is owner, name, locale; swapping them gives a different
		// key.
		super(ownerID, name, localeID);
	}

}
