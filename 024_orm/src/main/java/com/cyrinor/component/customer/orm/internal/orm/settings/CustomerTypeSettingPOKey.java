package com.cyrinor.component.customer.orm.internal.orm.settings;

/**
 * <p>The primary key for objects from the class CustomerTypeSettingPO.</p>
 */
public class CustomerTypeSettingPOKey extends com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey
{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * <p>Creates a new, empty instance of this class.</p>
     */
    public CustomerTypeSettingPOKey()
    {
        super();
    }
    
    /**
     * <p>Creates a new instance of this class.</p>
     * @param UUID the UUID part of the primary key
     */
    public CustomerTypeSettingPOKey(String UUID)
    {
        // The UUID is the only part of the primary key; domain and type ID stay in the alternate
        // key.
        super(UUID);
    }
    
}
