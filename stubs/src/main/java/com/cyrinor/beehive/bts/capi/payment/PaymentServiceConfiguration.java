/* Stand-in of the host's legacy payment interface: the configuration of a payment service in a domain
   (persistent: PaymentServiceConfigurationPO). */
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

public interface PaymentServiceConfiguration extends ExtensibleObject
{
    String getID();

    /** The currency that the service takes payments of the purchase currency in. */
    Currency getTransactionCurrency(Currency purchaseCurrency);
}
