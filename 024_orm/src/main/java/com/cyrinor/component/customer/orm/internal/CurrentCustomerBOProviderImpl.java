package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.customer.capi.ApplicationBOCustomerExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.provider.CurrentCustomerBOProvider;

/**
 * Entry point for the retrieval of the current {@link CustomerBO}.
 */
public class CurrentCustomerBOProviderImpl implements CurrentCustomerBOProvider
{
    /**
     * Gets the CustomerBO for the current user in the current application
     *
     * @return current CustomerBO or null if there is no CustomerBO for the current user in the current application
     * @throws IllegalStateException when there is no current user available
     */
    @Override
    public CustomerBO getCurrentCustomerBO()
    {
        // Expects the application BO under the variable name "CurrentApplicationBO" and the
        // extension under the ID "Customer"; if either is absent, the call fails with a
        // NullPointerException.
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        ApplicationBO applicationBO = (ApplicationBO) appContext.getVariable("CurrentApplicationBO");
        ApplicationBOCustomerExtension applicationBOCustomerExtension = (ApplicationBOCustomerExtension) applicationBO
                        .getExtension("Customer");

        // Returns null when the current user has no customer; throws IllegalStateException when
        // there is no current user.
        return applicationBOCustomerExtension.getCurrentCustomerBO();
    }
}
