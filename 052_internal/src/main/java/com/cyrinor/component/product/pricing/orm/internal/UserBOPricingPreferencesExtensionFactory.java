package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Registers the pricing preferences extension for user business objects; every created extension
 * carries the fixed ID "PricingPreferences".
 */
public class UserBOPricingPreferencesExtensionFactory extends AbstractBusinessObjectExtensionFactory<UserBO>
{
    private static final Class<?> EXTENSION_CLASS = UserBOPricingPreferencesExtensionImpl.class;
    private static final String EXTENSION_ID = "PricingPreferences";

    /**
     * Create extension instance for a business object.
     * 
     * @param object the object to create the extension for (must be from the type this factory handles)
     * @return must not be <code>null</code>
     */
    @Override
    public BusinessObjectExtension<UserBO> createExtension(UserBO object)
    {
        // A new instance is returned on each call, so the result is never null as the contract
        // requires.
        return new UserBOPricingPreferencesExtensionImpl(EXTENSION_ID, object);
    }

    @Override
    public Class<UserBO> getExtendedType()
    {
        return UserBO.class;
    }
}
