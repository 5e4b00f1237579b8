package com.cyrinor.component.requisition.internal.requisition;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * @generated
 */
public class RecurringRequisitionPOAttributeValuePO extends AttributeValuePO
{
	public static RelationDescription ownerRelation = null;

	/**
	 * Creates a new RecurringRequisitionPOAttributeValuePO instance.
	 */
	public RecurringRequisitionPOAttributeValuePO(ORMObjectFactory factory, RecurringRequisitionPOAttributeValuePOKey primaryKey)
	{
		super(factory, primaryKey);
	}

	/**
	 * @see com.cyrinor.beehive.core.capi.common.Persistent#getFactoryName()
	 */
	public String getFactoryName()
	{
		return getClass().getName();
	}

	/**
	 * @see com.cyrinor.beehive.core.capi.common.Persistent#load()
	 */
	public void load() 
	{
		refresh();
	}

	/**
	 * @see com.cyrinor.beehive.core.capi.domain.AttributeValuePO#onChange()
	 */
	@Override
	public void onChange()
	{
		super.onChange();
	}

	/**
	 * Returns the object related by getOwner.
	 */
	public RecurringRequisitionPO getOwner()
	{
		return (RecurringRequisitionPO)getRelatedObject(ownerRelation);
	}

}
