package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.user.capi.UserBO;

/**
 * The extension "Customer" of an application: its customer repositories and the current customer.
 */
public interface ApplicationBOCustomerExtension extends BusinessObjectExtension<ApplicationBO>
{
    /**
     * Takes the organization whose customer repository is wanted.
     */
    CustomerBORepository getCustomerBORepository(Organization organization);

    UserBO getCurrentUserBO();

    CustomerBO getCurrentCustomerBO();
}
