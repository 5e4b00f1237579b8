/*
 * Primary key for an attribute value attached to a bonus point entry, made of the owning entry's
 * UUID, the attribute name and a locale ID, handed unchanged to AttributeValuePOKey.
 */
package com.cyrinor.component.marketing.internal.bonuspoint;

/**
 * ObjectPOKey for AttributeValuePO type BonusPointEntryPOAttributeValuePO
 */
@SuppressWarnings("javadoc")
public class BonusPointEntryPOAttributeValuePOKey extends com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey
{
       private static final long serialVersionUID = 1L;

    /**
     * Standard Constructor
     */
    public BonusPointEntryPOAttributeValuePOKey()
    {
    }

    /**
     * Constructor with arguments.
     */
    public BonusPointEntryPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(ownerID, name, localeID);
    }
}
