package com.cyrinor.component.requisition.internal.requisition;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * @generated
 */
public class RecurringRequisitionPOAttributeValuePOKey extends AttributeValuePOKey
{

	/**
	 * @generated
	 *  required by Serializable
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new key.
	 */
	public RecurringRequisitionPOAttributeValuePOKey()
	{
	}

	/**
	 * Creates a new key initialized by the given primary key.
	 */
	public RecurringRequisitionPOAttributeValuePOKey(String ownerID, String name, String localeID)
	{
		super(ownerID, name, localeID);
	}
}
