/* Stand-in of the host's legacy payment interface: a payment method of a domain, the configuration of a payment
   service for it (persistent: PaymentConfigurationPO). */
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.bts.internal.payment.PaymentCostPO;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public interface PaymentConfiguration extends ExtensibleObject
{
    String getID();

    String getDomainID();

    PaymentService getPaymentService();

    PaymentServiceConfiguration getServiceConfiguration();

    Collection<PaymentCostPO> getPaymentCosts();

    Iterator<String> createApplicationIDsIterator();

    Set<Currency> getAssignedCurrencies();

    boolean isDefault();

    boolean isPiiSaveAllowed();
}
