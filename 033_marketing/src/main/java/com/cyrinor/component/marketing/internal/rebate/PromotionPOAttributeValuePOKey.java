/*
 * Primary key for PromotionPOAttributeValuePO that passes the owner UUID, attribute name and
 * locale ID to AttributeValuePOKey; the no-argument constructor passes none of them.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * primary key
 */
public class PromotionPOAttributeValuePOKey
    extends AttributeValuePOKey
{
	private static final long serialVersionUID = 1L;

	public PromotionPOAttributeValuePOKey()
	{
		super();
	}

	public PromotionPOAttributeValuePOKey(String ownerID, String name, String localeID)
	{
		super(ownerID, name, localeID);
	}
}
