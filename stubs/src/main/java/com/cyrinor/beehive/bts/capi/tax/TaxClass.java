/* Stand-in of the host's tax class: a tax code and its rate in percent. */
package com.cyrinor.beehive.bts.capi.tax;

import java.math.BigDecimal;

public class TaxClass
{
    private final String taxCode;
    private final BigDecimal rate;

    public TaxClass(String taxCode, BigDecimal rate)
    {
        this.taxCode = taxCode;
        this.rate = rate;
    }

    public String getTaxCode()
    {
        return taxCode;
    }

    public BigDecimal getRate()
    {
        return rate;
    }

    @Override
    public String toString()
    {
        return taxCode + " " + rate.toPlainString() + "%";
    }
}
