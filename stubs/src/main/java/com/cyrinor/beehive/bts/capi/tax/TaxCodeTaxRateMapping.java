/* Stand-in of the host's mapping of tax codes to tax rates (in percent): the entries that a caller asks for, whose
   rates the tax manager looks up (TaxMgr.lookupTaxRates). */
package com.cyrinor.beehive.bts.capi.tax;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaxCodeTaxRateMapping
{
    private final Map<TaxCodeRef, BigDecimal> rates = new LinkedHashMap<>();

    /** Adds an entry of the tax code, without a rate. */
    public void createEntry(TaxCodeRef taxCodeRef)
    {
        rates.putIfAbsent(taxCodeRef, null);
    }

    public List<TaxCodeRef> getTaxCodeRefs()
    {
        return new ArrayList<>(rates.keySet());
    }

    /** The rate of the tax code, or null if it has none. */
    public BigDecimal getTaxRate(TaxCodeRef taxCodeRef)
    {
        return rates.get(taxCodeRef);
    }

    public void setTaxRate(TaxCodeRef taxCodeRef, BigDecimal rate)
    {
        rates.put(taxCodeRef, rate);
    }

    @Override
    public String toString()
    {
        return rates.toString();
    }
}
