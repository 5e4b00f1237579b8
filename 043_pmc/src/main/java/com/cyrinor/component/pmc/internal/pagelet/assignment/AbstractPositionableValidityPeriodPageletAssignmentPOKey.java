package com.cyrinor.component.pmc.internal.pagelet.assignment;

import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPOKey;

/**
 * Implementation of the PrimaryKey for the AbstractPositionableValidityPeriodPageletAssignmentPO.
 */
public class AbstractPositionableValidityPeriodPageletAssignmentPOKey extends AbstractPageletAssignmentPOKey
{
	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor.
	 */
	public AbstractPositionableValidityPeriodPageletAssignmentPOKey()
	{
		// Key identity, equality and serialization all come from the inherited pagelet assignment
		// key; this subclass adds no fields.
		super();
	}

	/**
	 * Constructor.
	 * @param UUID the value of the UUID attribute
	 */
	public AbstractPositionableValidityPeriodPageletAssignmentPOKey(final String UUID)
	{
		// The UUID alone identifies the assignment, shared with every other assignment type using
		// the parent key.
		super(UUID);
	}
}
