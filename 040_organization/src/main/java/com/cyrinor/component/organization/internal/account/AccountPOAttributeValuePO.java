package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Attribute value row owned by an AccountPO; ownerRelation is filled in by
 * AccountPOAttributeValuePOFactory.
 */
public class AccountPOAttributeValuePO extends AttributeValuePO
{
	public static RelationDescription ownerRelation = null;

	/**
	 * Creates an object.
	 */
	public AccountPOAttributeValuePO(ORMObjectFactory factory, AccountPOAttributeValuePOKey key)
	{
		super(factory, key);
	}

	/**
	 * Gets the factory name.
	 */
	public String getFactoryName()
	{
		return getClass().getName();
	}

	public void load()
	{
		refresh();
	}

	public void onChange()
	{
		super.onChange();
	}

	/**
	 * Gets the object related to this object by the role 'owner'.
	 * 
	 * @return related {@link AccountPO}
	 */
	public AccountPO getOwner()
	{
		return (AccountPO)getRelatedObject(ownerRelation);
	}

}
