/* Stand-in of the host server's persistent license transaction (a counted transaction of a licensed feature,
   table LicenseTransaction). */
package com.cyrinor.beehive.core.internal.license.counting;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObject;

public class LicenseTransactionPO extends ORMObject
{
    public LicenseTransactionPO(LicenseTransactionPOFactory factory, LicenseTransactionPOKey key)
    {
        super(factory, key);
    }

    private void set(String name, Object value)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value);
    }

    public void setGrandTotalGrossPrice(Money price)
    {
        set("grandTotalGrossPriceValue", price == null ? null : price.getValue());
        set("grandTotalGrossPriceCode", price == null ? null : price.getCurrencyMnemonic());
    }

    public void setGrandTotalNetPrice(Money price)
    {
        set("grandTotalNetPriceValue", price == null ? null : price.getValue());
        set("grandTotalNetPriceCode", price == null ? null : price.getCurrencyMnemonic());
    }

    public void setLineItemCounter(int count)
    {
        set("lineItemCounter", count);
    }
}
