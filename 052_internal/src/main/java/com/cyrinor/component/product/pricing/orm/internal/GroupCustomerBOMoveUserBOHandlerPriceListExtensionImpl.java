/*
 * Moves a user's explicit price list assignments from the former customer to the new one using the
 * base class helpers.
 */
package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.GroupCustomerBOMoveUserBOHandler;
import com.cyrinor.component.user.capi.UserBO;

import javax.inject.Singleton;

/**
 * PriceList Handler to manage the price list assignment when a user move in another customer.
 * 
 */
@Singleton
public class GroupCustomerBOMoveUserBOHandlerPriceListExtensionImpl extends GroupCustomerBOHandlerPriceListExtensionBase
                implements GroupCustomerBOMoveUserBOHandler
{
    @Override
    public void moveUserBO(UserBO userBO, CustomerBO fromCustomerBO, CustomerBO toCustomerBO)
    {
        // Unassigning first means a price list held by both customers ends with the user still
        // assigned, since it is removed and then added again.
        unassignUserBOFromPriceListBOsOfCustomer(userBO, fromCustomerBO);
        assignUserBOToPriceListBOsOfCustomer(userBO, toCustomerBO);
    }
}
