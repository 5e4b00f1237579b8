package com.cyrinor.component.pricing.internal.pricelist;

/**
 * Primary key class for type PriceScaleTableAssignmentPOAttributeValuePO.
 * @see com.cyrinor.beehive.core.capi.domain.AttributeValuePO
 */
public class PriceScaleTableAssignmentPOAttributeValuePOKey extends com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey
{
	private static final long serialVersionUID = 1L;

	/**
	 * This no-argument constructor leaves all parts unset; it is meant for frameworks that fill
	 * them in later.
	 */
	public PriceScaleTableAssignmentPOAttributeValuePOKey()
	{
		super();
	}

	/**
	 * Constructs a new PriceScaleTableAssignmentPOAttributeValuePOKey referencing an instance of type PriceScaleTableAssignmentPOAttributeValuePO.
	 * @param ownerID, the primary key reference of the owner of the PriceScaleTableAssignmentPOAttributeValuePO.
	 * @param name, the name of the Attribute.
	 * @param localeID, the locale ID.
	 */
	public PriceScaleTableAssignmentPOAttributeValuePOKey(String ownerID, String name, String localeID)
	{
		// Equality and hashing come from the base attribute value key.
		super(ownerID, name, localeID);
	}
}
