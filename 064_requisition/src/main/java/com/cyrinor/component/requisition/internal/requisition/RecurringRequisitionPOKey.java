package com.cyrinor.component.requisition.internal.requisition;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * @generated
 */
public class RecurringRequisitionPOKey extends ExtensibleObjectPOKey
{

	/**
	 * @generated
	 *  required by Serializable
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new key.
	 */
	public RecurringRequisitionPOKey()
	{
	}

	/**
	 * Creates a new key initialized by the given primary key.
	 */
	public RecurringRequisitionPOKey(String UUID)
	{
		super(UUID);
	}
}
