/*
 * Primary key for an attribute value attached to a bonus point account, made of the owning
 * account's UUID, the attribute name and a locale ID, all handed unchanged to AttributeValuePOKey.
 */
package com.cyrinor.component.marketing.internal.bonuspoint;

/**
 * ObjectPOKey for AttributeValuePO type BonusPointAccountPOAttributeValuePO
 */
@SuppressWarnings("javadoc")
public class BonusPointAccountPOAttributeValuePOKey extends com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey
{
		private static final long serialVersionUID = 1L;

    /**
     * Standard Constructor
     */
    public BonusPointAccountPOAttributeValuePOKey()
    {
    }

    /**
     * Constructor with arguments.
     */
    public BonusPointAccountPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(ownerID, name, localeID);
    }
}
