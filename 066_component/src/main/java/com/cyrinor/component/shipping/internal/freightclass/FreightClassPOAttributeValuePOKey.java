package com.cyrinor.component.shipping.internal.freightclass;

/**
 * The primary key for extended attributes ({@link FreightClassPOAttributeValuePO}.) of a {@link FreightClass}.
 */
public class FreightClassPOAttributeValuePOKey extends com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey
{

    private static final long serialVersionUID = 1L;

    /**
     * FreightClassPOAttributeValuePOKey - Constructor used by ORM.
     */
    public FreightClassPOAttributeValuePOKey()
    {
        // Default constructor for ORM interaction.
    }

    /**
     * FreightClassPOAttributeValuePOKey - Constructor.
     * 
     * @param ownerID The ID of the corresponding {@link FreightClassPO}.
     * @param name The name of the property.
     * @param localeID The locale name.
     */
    public FreightClassPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        // Argument order must be owner ID, name, locale ID, as used by the factory create method.
        super(ownerID, name, localeID);
    }

}
