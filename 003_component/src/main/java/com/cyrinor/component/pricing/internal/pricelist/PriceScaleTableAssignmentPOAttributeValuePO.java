package com.cyrinor.component.pricing.internal.pricelist;

/**
 * This persistent object represents a generic Attribute. 
 */
public class PriceScaleTableAssignmentPOAttributeValuePO extends com.cyrinor.beehive.core.capi.domain.AttributeValuePO
{

	/**
	 * The owner relation is set by the attribute value factory constructor and is null before
	 * that.
	 */
	public static com.cyrinor.beehive.orm.capi.description.RelationDescription ownerRelation = null;	
	
	/**
	 * Creates a new instance of the ORM object
	 * @param factory, the factory
	 * @param key, the primary key
	 */
	public PriceScaleTableAssignmentPOAttributeValuePO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory, PriceScaleTableAssignmentPOAttributeValuePOKey key)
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
		// call super hook
		super.onChange();
	}

	/**
	 * Returns the related PriceScaleTableAssignmentPO object
	 * @return the related object
	 */
	@Override	
	public PriceScaleTableAssignmentPO getOwner()
	{
		// The return type is narrowed, so callers get the assignment without casting.
		return (PriceScaleTableAssignmentPO) getRelatedObject(ownerRelation);
	}
	
}
