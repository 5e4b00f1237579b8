/* Stand-in of the host's product price change event: prices of a domain change at a date for a reason, caused
   by a changed object (a price list, a price scale table, a product, ...). */
package com.cyrinor.beehive.xcs.capi.price;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Date;

public class ProductPriceChangeEvent
{
    private final Domain domain;
    private final Date date;
    private final String reasonCode;
    private final PersistentObject object;

    public ProductPriceChangeEvent(Domain domain, Date date, String reasonCode, PersistentObject object)
    {
        this.domain = domain;
        this.date = date;
        this.reasonCode = reasonCode;
        this.object = object;
    }

    public Domain getDomain()
    {
        return domain;
    }

    public Date getDate()
    {
        return date;
    }

    public String getReasonCode()
    {
        return reasonCode;
    }

    public PersistentObject getObject()
    {
        return object;
    }

    @Override
    public String toString()
    {
        return reasonCode + "(" + object + " in " + (domain == null ? null : domain.getDomainName()) + " at " + date + ")";
    }
}
