package com.cyrinor.component.product.pricing.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;

import java.util.Collection;

/**
 * The price lists of a customer (extension "PriceList" of customers): those assigned to it (explicit) and those of
 * its customer segments (implicit).
 */
public interface CustomerBOPriceListExtension extends BusinessObjectExtension<CustomerBO>
{
    Collection<PriceListBO> getPriceListBOs();

    /**
     * Only the lists assigned to the customer itself.
     */
    Collection<PriceListBO> getExplicitPriceListBOs();

    /**
     * The lists that reach the customer through its customer segments and not through direct
     * assignment.
     */
    Collection<PriceListBO> getImplicitPriceListBOs();
}
