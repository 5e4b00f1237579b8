package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * PromotionOrderAssignmentPOKey class extends from PersistentObjectPOKey class. PromotionOrderAssignmentPOKey class is a
 * specialized PersistentObjectPOKey that allows the identification of a PersistentObjectPO.
 */
public class PromotionOrderAssignmentPOKey extends PersistentObjectPOKey
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public PromotionOrderAssignmentPOKey()
	{
		// empty constructor
	}

	/**
	 * Constructor.
	 * 
	 * @param UUID The UUID of the persistent object.
	 */
	public PromotionOrderAssignmentPOKey(String UUID)
	{
		// All key handling is inherited from PersistentObjectPOKey; this subclass only gives the
		// key its own type for this object class.
		super(UUID);
	}
}
