package com.cyrinor.component.product.pricing.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.user.capi.UserBO;

/**
 * The single users of a price list's customers (extension "User" of price lists).
 */
public interface PriceListBOUserExtension extends BusinessObjectExtension<PriceListBO>
{
    /**
     * Adds or removes one user rather than a whole customer.
     */
    void addUserBO(UserBO userBO);

    void removeUserBO(UserBO userBO);
}
