package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.product.pricing.capi.CustomerBOPriceListExtension;
import com.cyrinor.component.product.pricing.capi.PriceListBOUserExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * Base class of the group customer handlers that manage the price list assignments of users.
 */

public class GroupCustomerBOHandlerPriceListExtensionBase
{

    /**
     * Assign a user business object to all existing shared price list business objects of a customer.
     * 
     * @param userBO
     *            the userBO to assign
     * @param customerBO
     *            the customerBO
     */
    protected void assignUserBOToPriceListBOsOfCustomer(UserBO userBO, CustomerBO customerBO)
    {
        // Only explicit assignments are used; price lists reached through customer segments are
        // left untouched.
        Collection<PriceListBO> priceListBOs = getExplicitPriceListsOfCustomer(customerBO);

        for (PriceListBO priceListBO : priceListBOs)
        {
            // Every price list business object must provide a PriceListBOUserExtension.
            PriceListBOUserExtension userExtension = (PriceListBOUserExtension) priceListBO
                            .getExtension(PriceListBOUserExtension.class);
            userExtension.addUserBO(userBO);
        }
    }

    /**
     * Unassign a user business object from all existing shared price list business objects of a customer.
     * 
     * @param userBO
     *            the userBO to unassign
     * @param customerBO
     *            the customerBO
     */
    protected void unassignUserBOFromPriceListBOsOfCustomer(UserBO userBO, CustomerBO customerBO)
    {
        Collection<PriceListBO> priceListBOs = getExplicitPriceListsOfCustomer(customerBO);

        for (PriceListBO priceListBO : priceListBOs)
        {
            PriceListBOUserExtension userExtension = (PriceListBOUserExtension) priceListBO
                            .getExtension(PriceListBOUserExtension.class);
            userExtension.removeUserBO(userBO);
        }
    }

    private Collection<PriceListBO> getExplicitPriceListsOfCustomer(CustomerBO customerBO)
    {
        CustomerBOPriceListExtension extension = (CustomerBOPriceListExtension) customerBO
                        .getExtension(CustomerBOPriceListExtension.class);
        return extension.getExplicitPriceListBOs();
    }
}
