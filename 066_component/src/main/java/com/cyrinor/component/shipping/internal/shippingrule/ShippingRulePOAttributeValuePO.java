package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/** This class contains the static portions of the coresponding persistent object.
 */
public class ShippingRulePOAttributeValuePO
extends     AttributeValuePO
{
	/** Initially assigned during factory construction. */
	public static RelationDescription ownerRelation = null;

	/** This constructor is required by the ORM framework. */
	public ShippingRulePOAttributeValuePO(ORMObjectFactory factory,
			ShippingRulePOAttributeValuePOKey key)
	{
		// The ORM layer builds instances through this constructor; new ones are made through
		// ShippingRulePOAttributeValuePOFactory.create.
		super(factory , key);
	}

	/** Returns the name of the factory responsible for this class.
	 *
	 * @return the class name of this object.
	 */
	public String getFactoryName()
	{
		// Returns this class's own name, which matches the factory's FACTORY_NAME.
		return this.getClass().getName();
	}

	/** Useful for reloading ORM objects in container. */
	public void load()
	{
		refresh();
	}

	/** This method is invoked by the infrastructure to indicate that changes
	 * occurred to this business object.
	 */
	@Override
	public void onChange()
	{
		super.onChange();
	}

	/** Get the attribute owner
	 * @return The associated owner object.
	 */
	@Override
	public ShippingRulePO getOwner()
	{
		// ownerRelation stays null until ShippingRulePOAttributeValuePOFactory has been
		// constructed.
		return (ShippingRulePO) this.getRelatedObject(ownerRelation);
	}
}
