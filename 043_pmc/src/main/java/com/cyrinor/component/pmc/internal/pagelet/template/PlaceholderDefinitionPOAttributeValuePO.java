package com.cyrinor.component.pmc.internal.pagelet.template;

/**
 * Localized custom attribute value owned by a PlaceholderDefinitionPO.
 */
public class PlaceholderDefinitionPOAttributeValuePO extends com.cyrinor.beehive.core.capi.domain.AttributeValuePO
{

	/**
	 * Assigned by PlaceholderDefinitionPOAttributeValuePOFactory's constructor and null until
	 * then.
	 */
	public static com.cyrinor.beehive.orm.capi.description.RelationDescription ownerRelation = null;

	public PlaceholderDefinitionPOAttributeValuePO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory, PlaceholderDefinitionPOAttributeValuePOKey primaryKey)
	{
		super(factory,primaryKey);
	}

	/**
	 * Returns the name of the modeled type of this persistent object.
	 * 
	 * @pre none
	 * @post none
	 */
	public String getFactoryName()
	{
		return this.getClass().getName();
	}

	/**
	 * Loads data from the persistent store for this object
	 * into this object's memory.
	 * 
	 * @pre none
	 * @post none
	 */
	public void load()
	{
		refresh();
	}

	/**
	 * Invalidates cached data after the persistent object has been changed.
	 * Reactivates the object if it has been deactivated.
	 * 
	 * @pre none
	 * @post none
	 */
	@Override
	public void onChange()
	{
		super.onChange();
	}


	/**
	 * @pre none
	 * @post none
	 */
	@Override
	public PlaceholderDefinitionPO getOwner()
	{
		// The cast is valid because the factory's create method sets the owner to a
		// PlaceholderDefinitionPO.
		return (PlaceholderDefinitionPO) getRelatedObject(ownerRelation);
	}

}
