/* Stand-in of the host's validity period of a product price: from a start date to an end date, either of
   which may be open (null). */
package com.cyrinor.beehive.xcs.capi.price;

import java.io.Serializable;
import java.util.Date;

public class ProductPriceValidityPeriod implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Date startDate;
    private Date endDate;

    public ProductPriceValidityPeriod(Date startDate, Date endDate)
    {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    @Override
    public String toString()
    {
        return "[" + startDate + " .. " + endDate + "]";
    }
}
