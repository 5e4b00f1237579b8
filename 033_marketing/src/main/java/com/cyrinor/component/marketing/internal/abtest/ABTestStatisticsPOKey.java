package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Key class for {@link ABTestStatisticsPO}.
 */
public class ABTestStatisticsPOKey extends ExtensibleObjectPOKey
{

	/**
	 * Required implementation on Serializable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default empty constructor for Serializable.
	 */
	public ABTestStatisticsPOKey()
	{
	}

	/**
	 * Default constructor.
	 * 
	 * @param UUID
	 *            the UUID of the statistics object
	 */
	public ABTestStatisticsPOKey(String UUID)
	{
		// The UUID is the only key part.
		super(UUID);
	}

}
