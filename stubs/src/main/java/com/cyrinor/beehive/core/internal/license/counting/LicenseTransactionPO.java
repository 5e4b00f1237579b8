/* Stand-in of the host's persistent license transaction (a billing record of an order or other transaction):
   its domain, document number, type, date, grand totals and line item count are attributes. */
package com.cyrinor.beehive.core.internal.license.counting;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

import java.util.Date;

public class LicenseTransactionPO extends PersistentObjectPO
{
    public LicenseTransactionPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }

    void set(String name, Object value)
    {
        setAttributeValue(getClassDescription().getAttributeDescription(name), value);
    }

    public String getDocumentNo()
    {
        return (String)getAttributeValueByName("documentNo");
    }

    public String getType()
    {
        return (String)getAttributeValueByName("type");
    }

    public Date getTransactionDate()
    {
        return (Date)getAttributeValueByName("transactionDate");
    }

    public Money getGrandTotalGrossPrice()
    {
        return (Money)getAttributeValueByName("grandTotalGrossPrice");
    }

    public void setGrandTotalGrossPrice(Money money)
    {
        set("grandTotalGrossPrice", money);
    }

    public Money getGrandTotalNetPrice()
    {
        return (Money)getAttributeValueByName("grandTotalNetPrice");
    }

    public void setGrandTotalNetPrice(Money money)
    {
        set("grandTotalNetPrice", money);
    }

    public int getLineItemCounter()
    {
        Object counter = getAttributeValueByName("lineItemCounter");
        return counter == null ? 0 : (Integer)counter;
    }

    public void setLineItemCounter(int counter)
    {
        set("lineItemCounter", counter);
    }

    @Override
    public String toString()
    {
        return "LicenseTransaction(" + getType() + " " + getDocumentNo() + ", " + getGrandTotalGrossPrice() + " gross, "
                        + getGrandTotalNetPrice() + " net, " + getLineItemCounter() + " line items)";
    }
}
