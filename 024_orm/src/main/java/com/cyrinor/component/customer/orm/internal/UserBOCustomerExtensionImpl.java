package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * The customer of a user: the one that the customer repository of the current application holds for the user.
 */
public class UserBOCustomerExtensionImpl extends AbstractBusinessObjectExtension<UserBO> implements UserBOCustomerExtension
{
    public UserBOCustomerExtensionImpl(String extensionID, UserBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public CustomerBO getCustomerBO()
    {
        ApplicationBO applicationBO = (ApplicationBO)AppContextUtil.getCurrentAppContext().getVariable("CurrentApplicationBO");
        CustomerBORepository customerBORepository = (CustomerBORepository)applicationBO
                        .getRepository(CustomerBORepository.class.getSimpleName());
        return customerBORepository == null ? null : customerBORepository.getCustomerBO(getExtendedObject());
    }
}
