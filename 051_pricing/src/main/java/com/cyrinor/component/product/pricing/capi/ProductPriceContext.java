package com.cyrinor.component.product.pricing.capi;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.user.capi.UserBO;

/**
 * What a product's price is determined for: the customer and user, the product in whose context it is shown, and
 * whether a price specific to an address is wanted.
 */
public interface ProductPriceContext
{
    /**
     * Null for an anonymous customer; the default getPrice passes it on as such.
     */
    CustomerBO getCustomerBO();

    UserBO getUserBO();

    ProductBO getContextProductBO();

    boolean isAddressSpecificPrice();
}
