package com.cyrinor.component.pmc.internal.constraint.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * This class represents the primary key object for the entity
 * PageletConstraintCtnrPlaceholderDefinitionAssignment.
 * 
 * @generated
 */
public class PageletConstraintCtnrPlaceholderDefinitionAssignmentPOKey extends PersistentObjectPOKey
{
	/** @generated */
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor.
	 * 
	 * @generated
	 */
	public PageletConstraintCtnrPlaceholderDefinitionAssignmentPOKey()
	{
		super();
	}

	/**
	 * The constructor expecting the primary key value(s).
	 * 
	 * @param id
	 * 
	 * @generated
	 */
	public PageletConstraintCtnrPlaceholderDefinitionAssignmentPOKey(String id)
	{
		super(id);
	}
}
