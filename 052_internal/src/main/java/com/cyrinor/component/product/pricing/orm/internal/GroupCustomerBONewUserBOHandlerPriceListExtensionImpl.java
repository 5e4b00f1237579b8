package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.GroupCustomerBONewUserBOHandler;
import com.cyrinor.component.user.capi.UserBO;

import javax.inject.Singleton;

/**
 * PriceList Handler to manage the price list assignment when a new user will be assigned to a customer.
 * 
 */
@Singleton
public class GroupCustomerBONewUserBOHandlerPriceListExtensionImpl extends GroupCustomerBOHandlerPriceListExtensionBase
                implements GroupCustomerBONewUserBOHandler
{
    @Override
    public void assignUserBO(UserBO userBO, CustomerBO customerBO)
    {
        // Assigns the new user to every price list explicitly assigned to the customer.
        assignUserBOToPriceListBOsOfCustomer(userBO, customerBO);
    }

}
