package com.cyrinor.component.customer.orm.internal.orm.settings;

/**
 * <p>The primary key for objects from the class CustomerTypeSettingPOAttributeValuePO.</p>
 */
public class CustomerTypeSettingPOAttributeValuePOKey extends com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;
    
    /**
     * <p>Creates a new, empty instance of this class.</p>
     */
    public CustomerTypeSettingPOAttributeValuePOKey()
    {
        super();
    }
    
    /**
     * <p>Creates a new instance of this class.</p>
     * @param ownerID the ownerID part of the primary key
     * @param name the name part of the primary key
     * @param localeID the localeID part of the primary key
     */
    public CustomerTypeSettingPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        // Key parts keep this order: owner UUID, attribute name, locale ID.
        super(ownerID, name, localeID);
    }
}
