/*
 * Persistent attribute value that belongs to a PromotionPO and reaches its owner through a static
 * relation set by PromotionPOAttributeValuePOFactory.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * persistent class
 */
public class PromotionPOAttributeValuePO
    extends AttributeValuePO
{
	public static RelationDescription ownerRelation = null;

	public PromotionPOAttributeValuePO(ORMObjectFactory factory, PromotionPOAttributeValuePOKey key)
	{
		super(factory, key);
	}

	public String getFactoryName()
	{
		// For instances of exactly this class, the runtime class name equals the factory's
		// FACTORY_NAME.
		return this.getClass().getName();
	}

	public void load()
	{
		refresh();
	}

	@Override
    public void onChange()
	{
		super.onChange();
	}

	@Override
	public PromotionPO getOwner()
	{
		return (PromotionPO)this.getRelatedObject(ownerRelation);
	}
}
