/* Stand-in of the host's tax rate provider: the tax classes of a domain, and the tax rates that it assigns
   to the product line items of a line item container (with the prices of a price type). */
package com.cyrinor.beehive.bts.capi.tax;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Date;
import java.util.Iterator;

public interface TaxRateProvider extends Provider
{
    Iterator<TaxClass> createTaxClassIterator(Domain domain);

    /** Assigns the tax rates valid at the date; returns the number of line items that got one. */
    int assignTaxRates(LineItemCtnr container, Date date, String priceTypeRegistryName, String jurisdiction)
                    throws SystemException;

    int assignTaxRates(LineItemCtnr container, String priceTypeRegistryName, Date date) throws SystemException;
}
