package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Attribute Value PO for holding key/value attribute pairs on the ABTestStatisticsPO.
 */
public class ABTestStatisticsPOAttributeValuePO extends AttributeValuePO
{

	/**
	 * Set by the factory constructor; until that factory is built this stays null and getOwner
	 * cannot resolve the owner.
	 */
	public static RelationDescription ownerRelation = null;

	/**
	 * Constructor for the supplied factory and primary key value.
	 *
	 * @param aFactory
	 *            ORMObjectFactory capable of creating or finding this object.
	 * @param aKey
	 *            Primary key Object uniquely representing this object.
	 */
	public ABTestStatisticsPOAttributeValuePO(ORMObjectFactory aFactory, ABTestStatisticsPOAttributeValuePOKey aKey)
	{
		super(aFactory, aKey);
	}

	/**
	 * Reports the name of the factory for this object type
	 *
	 * @return Name of factory for this object type
	 */
	public String getFactoryName()
	{
		return this.getClass().getName();
	}

	/**
	 * Ensures that the object is loaded
	 */
	public void load()
	{
		// Loading is done by refreshing from the persistence layer, so any unsaved in-memory
		// attribute state may be replaced.
		refresh();
	}

	/**
	 * This method is called when an attribute is changed.
	 */
	@Override
	public void onChange()
	{
		super.onChange();
	}

	/**
	 * Returns the owning {@link ABTestStatisticsPO}.
	 *
	 * @return the owner of this attribute value
	 */
	@Override
	public ABTestStatisticsPO getOwner()
	{
		// The cast holds because the factory only ever links an ABTestStatisticsPO as owner.
		return (ABTestStatisticsPO) getRelatedObject(ownerRelation);
	}

}
