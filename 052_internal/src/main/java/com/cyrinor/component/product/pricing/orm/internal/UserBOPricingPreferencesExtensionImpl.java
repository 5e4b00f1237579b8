/*
 * Gives a user business object pricing preferences by supplying its own customer lookup to the
 * inherited customer pricing-preferences extension, so that lookup runs from the user instead of a
 * customer object.
 */
package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.pricing.capi.pricedisplay.PriceDisplayPreferences;
import com.cyrinor.component.product.pricing.capi.UserBOPricingPreferencesExtension;
import com.cyrinor.component.user.capi.UserBO;

public class UserBOPricingPreferencesExtensionImpl extends AbstractCustomerPricingPreferencesBOExtension<UserBO> implements UserBOPricingPreferencesExtension
{
    /**
     * Constructor for the extensions.
     * 
     * @param extensionID the ID of the extension
     * @param extendedObject the object that becomes extended
     */
    public UserBOPricingPreferencesExtensionImpl(String extensionID, UserBO extendedObject)
    {
        super(extensionID, extendedObject);
    }
    
    @Override
    public PriceDisplayPreferences getPriceDisplayPreferences()
    {
        // Delegates unchanged to the inherited implementation.
        return super.getPriceDisplayPreferences();
    }
    
    @Override
    protected CustomerBO getCustomerBO()
    {
        // The repository is fetched by name on every call, so no customer is cached between calls.
        CustomerBORepository customerBORepository = getRepositoryContext().getRepository("CustomerBORepository");
        
        // The customer is resolved from the extended user; whatever the repository returns is
        // passed back as is.
        CustomerBO customerBO = customerBORepository.getCustomerBO(getExtendedObject());
        
        return customerBO;
    }
}
