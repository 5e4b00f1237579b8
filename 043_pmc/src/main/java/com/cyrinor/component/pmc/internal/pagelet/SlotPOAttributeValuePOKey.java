package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key for the {@link SlotPOAttributeValuePO} class.
 */
public class SlotPOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates a SlotPOAttributeValuePOKey.
     */
    public SlotPOAttributeValuePOKey()
    {
        // The no-argument constructor leaves the fields to be filled in later, for example during
        // deserialization.
        super();
    }

    /**
     * Creates a SlotPOAttributeValuePOKey.
     *
     * @param ownerID the ID of the AttributeDefinedExtensibleObject.
     * @param name the name of the AttributeDefinition
     * @param localeID the locale ID of the AttributeValue
     */
    public SlotPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        // All three parts form the identity; two values that differ only in locale get different
        // keys.
        super(ownerID, name, localeID);
    }
}
