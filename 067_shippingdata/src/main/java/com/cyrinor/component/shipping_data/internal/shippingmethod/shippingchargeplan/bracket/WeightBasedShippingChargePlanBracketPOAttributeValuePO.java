package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * The class WeightBasedShippingChargePlanBracketPOAttributeValuePO extends the class AttributeValuePO.
 * The responsibility of this class is to define a class object to manage the persistence
 * of the business object AttributeValuePO.
 *
 */
public class WeightBasedShippingChargePlanBracketPOAttributeValuePO extends AttributeValuePO
{

	// set by WeightBasedShippingChargePlanBracketPOAttributeValuePOFactory
	public static RelationDescription ownerRelation = null;

	/**
	 * The ORM engine instantiates this with its own factory and key.
	 */
	public WeightBasedShippingChargePlanBracketPOAttributeValuePO(ORMObjectFactory factory,
			WeightBasedShippingChargePlanBracketPOAttributeValuePOKey key) {
		super(factory, key);
	}

	/**
	 * Returns the persistent name of this object.
	 *
	 * @return the name as string
	 */
	public String getFactoryName()
	{
		// The runtime class name is used as the persistent name.
		return this.getClass().getName();
	}

	/**
	 * The main reason of this empty function is to trigger the instantiation
	 * of the object and avoid that such a call is done any time in a reflected manner.
	 */
	public void load()
	{
		// This forces the state to load at once, instead of on first access.
		refresh();
	}

	/**
	 * Notification callback, triggered when the definite
	 * end of ORM transaction occurs.
	 */
	@Override
	public void onChange()
	{
		super.onChange();
	}

	/**
	 * Returns the relation of this object.
	 * This is 1:n relation.
	 *
	 * @return the owner
	 */
	@Override
	public WeightBasedShippingChargePlanBracketPO getOwner()
	{
		// ownerRelation stays null until
		// WeightBasedShippingChargePlanBracketPOAttributeValuePOFactory has been constructed.
		return (WeightBasedShippingChargePlanBracketPO)this.getRelatedObject(ownerRelation);
	}

}
