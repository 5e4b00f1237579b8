/* Stand-in of the host's legacy payment interface: a payment method of a domain, the configuration of a payment
   service for it (persistent: PaymentConfigurationPO). */
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.service.capi.service.ServiceConfiguration;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

import java.util.Iterator;
import java.util.Set;

public interface PaymentConfiguration extends ExtensibleObject
{
    String getID();

    String getDomainID();

    PaymentService getPaymentService();

    PaymentServiceConfiguration getServiceConfiguration();

    /** The costs of the configuration, in each currency (PaymentCostPOs). */
    <T extends PaymentCost> Iterator<T> getPaymentCosts();

    /** The service configuration of the service framework that the configuration belongs to, null if none. */
    ServiceConfiguration getManagedServiceConfiguration();

    /** The user groups that may pay with the configuration. */
    Iterator<UserGroup> getAssignedUserGroups();

    /** The position of the configuration among the payment methods of its domain. */
    int getPosition();

    Iterator<String> createApplicationIDsIterator();

    Set<Currency> getAssignedCurrencies();

    boolean isDefault();

    boolean isPiiSaveAllowed();
}
