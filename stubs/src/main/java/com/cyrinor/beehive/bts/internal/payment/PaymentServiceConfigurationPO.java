/* Stand-in of the host's persistent payment service configuration: its ID in its domain. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceConfiguration;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public class PaymentServiceConfigurationPO extends ExtensibleObjectPO implements PaymentServiceConfiguration
{
    public PaymentServiceConfigurationPO(ORMObjectFactory factory, PaymentServiceConfigurationPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getID()
    {
        return (String)getAttributeValueByName("ID");
    }

    /** The currency of the custom attribute "transactionCurrency", else the purchase currency. */
    @Override
    public Currency getTransactionCurrency(Currency purchaseCurrency)
    {
        String code = getString("transactionCurrency");
        return code == null ? purchaseCurrency : NamingMgr.getManager(CurrencyMgr.class).getCurrency(code);
    }

    @Override
    public String toString()
    {
        return "PaymentServiceConfiguration(" + getID() + ")";
    }
}
