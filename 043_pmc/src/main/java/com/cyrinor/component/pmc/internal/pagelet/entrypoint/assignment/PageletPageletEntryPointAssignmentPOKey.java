package com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment;

import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractPositionableValidityPeriodPageletAssignmentPOKey;

/**
 * Generated persistent key class for persistent classes PageletPageletEntryPointAssignmentPO.
 * 
 */
public class PageletPageletEntryPointAssignmentPOKey extends AbstractPositionableValidityPeriodPageletAssignmentPOKey
{
	/**
	 * Serial.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Standard constructor.
	 */
	public PageletPageletEntryPointAssignmentPOKey()
	{
		// The UUID is left unset, so it has to be assigned before the key is used for a lookup.
		super();
	}

	/**
	 * Constructor with a given UUID, the class name will be initialized automatically.
	 * 
	 * @param UUID
	 */
	public PageletPageletEntryPointAssignmentPOKey(String UUID)
	{
		// The key is made from the UUID alone, so two keys built from the same UUID identify the
		// same assignment object.
		super(UUID);
	}

}
