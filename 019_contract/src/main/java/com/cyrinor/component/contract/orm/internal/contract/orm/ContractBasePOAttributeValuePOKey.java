package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
* Primary key class for ContractBasePOAttributeValuePO.
*/
public class ContractBasePOAttributeValuePOKey extends AttributeValuePOKey
{

	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = 1L;


	/**
	* Creates new key
	*/
	public ContractBasePOAttributeValuePOKey(String ownerID, String name, String localeID)
	{
		// Owner UUID, attribute name and locale ID together form the key, matching the key the
		// factory builds in create.
		super(ownerID, name, localeID);

	}
    
	/** 
	* Creates an empty key.
	*/
	public ContractBasePOAttributeValuePOKey()
	{
		// The empty key has none of its parts set.
		super();
	}

}
