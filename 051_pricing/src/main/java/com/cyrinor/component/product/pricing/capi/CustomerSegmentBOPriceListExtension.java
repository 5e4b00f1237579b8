package com.cyrinor.component.product.pricing.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;

import java.util.Collection;

/**
 * The price lists of a customer segment (extension "PriceList" of customer segments).
 */
public interface CustomerSegmentBOPriceListExtension extends BusinessObjectExtension<CustomerSegmentBO>
{
    /**
     * Every customer of the segment gets these as implicit price lists.
     */
    Collection<PriceListBO> getPriceListBOs();
}
