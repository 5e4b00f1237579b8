package com.cyrinor.component.pricing.internal.pricelist;

/**
 * Persistent assignment of a user group, identified by group ID and domain ID, to a price list.
 * The three-part key is also the whole identity, so none of its attributes has a setter here.
 */
public class PriceListUserGroupAssignmentPO extends com.cyrinor.beehive.orm.capi.common.ORMObject
{
	/**
	 * These descriptors stay null until the factory constructor fills them in, so any accessor
	 * used before the factory exists passes null to the ORM layer.
	 */
	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription priceListUUIDAttribute = null;
	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription userGroupIDAttribute = null;
	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription userGroupDomainIDAttribute = null;
	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription ocaAttribute = null;

	public static com.cyrinor.beehive.orm.capi.description.RelationDescription priceListPORelation = null;
	
	/**
	 * Creates a new instance of the ORM object
	 * @param factory, the factory
	 * @param key, the primary key
	 */
	public PriceListUserGroupAssignmentPO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory, PriceListUserGroupAssignmentPOKey key)
	{
		super(factory, key);
	}

	/**
	 * Returns the factory name.
	 * @return String, the factory name
	 */
	public String getFactoryName()
	{
		return this.getClass().getName();
	}

	/**
	 * Deployment hook
	 */
	public void load()
	{
		refresh();
	}


	/**
	 * Internal hook method stub.
	 */
	public void onChange()
	{
		// empty
	}

	public String getPriceListUUID()
	{
		String value = (String) getAttributeValue(priceListUUIDAttribute);
		// A missing value is returned as an empty string, so callers cannot tell null from a
		// stored empty value.
		return value != null ? value : "";	
	}
	
	public String getUserGroupID()
	{
		String value = (String) getAttributeValue(userGroupIDAttribute);
		return value != null ? value : "";	
	}
	
	public String getUserGroupDomainID()
	{
		String value = (String) getAttributeValue(userGroupDomainIDAttribute);
		return value != null ? value : "";	
	}
	
	public int getOca()
	{
		Integer value = (Integer) getAttributeValue(ocaAttribute);
		// A null oca reads as 0; use getOcaNull to tell the two apart.
		return value != null ? value.intValue() : 0;
	}

	/**
	 * This does nothing, so the oca attribute is never written through this class.
	 */
	public void setOca(final int aValue)
	{
		// empty
	}	
	
	public boolean getOcaNull()
	{
		return getAttributeValue(ocaAttribute) == null;
	}	
	
	public void setOcaNull(boolean aFlag)
	{
		// empty
	}

	/**
	 * Gets Price List.
	 */
	public PriceListPO getPriceListPO()
	{
		return (PriceListPO) getRelatedObject(priceListPORelation);
	}

	/**
	 * When overwriting this method, make sure to call super.remove().
	 */
	public void remove()
	{
		// The state is read with an optimistic lock. Removal is skipped when the object is already
		// in status 4 or 16, so calling it twice does not reach super.remove again.
		com.cyrinor.beehive.orm.internal.state.ObjectState state = getTransactionalState(com.cyrinor.beehive.orm.internal.common.LockMode.OPTIMISTIC, 0);

		if (state.isStatus(4))
		{
			return;
		}

		if (state.isStatus(16))
		{
			return;
		}

		// Subclasses that override remove must still reach this call.
		super.remove();
	}
}
