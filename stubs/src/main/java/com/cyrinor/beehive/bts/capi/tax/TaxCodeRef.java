/* Stand-in of the host's reference of a tax code: the code (a tax class ID) in a domain, by its name. */
package com.cyrinor.beehive.bts.capi.tax;

import java.util.Objects;

public class TaxCodeRef
{
    private final String taxCode;
    private final String domainName;

    public TaxCodeRef(String taxCode, String domainName)
    {
        this.taxCode = taxCode;
        this.domainName = domainName;
    }

    public String getTaxCode()
    {
        return taxCode;
    }

    public String getDomainName()
    {
        return domainName;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof TaxCodeRef && Objects.equals(taxCode, ((TaxCodeRef)o).taxCode)
                        && Objects.equals(domainName, ((TaxCodeRef)o).domainName);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(taxCode, domainName);
    }

    @Override
    public String toString()
    {
        return taxCode + "@" + domainName;
    }
}
