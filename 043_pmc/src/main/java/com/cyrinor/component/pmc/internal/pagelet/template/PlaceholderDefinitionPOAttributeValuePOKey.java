/*
 * Composite primary key for placeholder definition attribute values, built from owner ID,
 * attribute name and locale ID; the factory's create method takes the owner ID from the owner's
 * UUID.
 */
package com.cyrinor.component.pmc.internal.pagelet.template;

public class PlaceholderDefinitionPOAttributeValuePOKey extends com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor for ORM
	 */
	public PlaceholderDefinitionPOAttributeValuePOKey()
	{
		
	}

	public PlaceholderDefinitionPOAttributeValuePOKey(String ownerID, String name, String localeID)
	{
		super(ownerID,name,localeID);
	}

}
