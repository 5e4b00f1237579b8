/* Stand-in of the host's payment instrument info: how a basket is paid, kept by a user (a user's own
   instrument) or by a basket (a copy, knowing the instrument it was made from). */
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Iterator;

public interface PaymentInstrumentInfo extends ExtensibleObject
{
    boolean getUserNull();

    void setUserNull(boolean flag);

    String getOriginUUID();

    void setOriginUUID(String uuid);

    boolean getOriginUUIDNull();

    void setOriginUUIDNull(boolean flag);

    User getUser();

    void setUser(User user);

    /** Whether the info is its user's default payment instrument. */
    boolean isDefault();

    void setDefault(boolean flag);

    /** The legacy payment service of the info. */
    PaymentService getPaymentService();

    void setPaymentService(PaymentService service);

    /** The ID of the service configuration that the info is paid with, and the name of its domain. */
    String getServiceConfigurationID();

    String getServiceConfigurationDomain();

    Money getAmountForPayment();

    void setAmountForPayment(Money amount);

    Money getCalculatedPaymentAmount();

    void setCalculatedPaymentAmount(Money amount);

    Money getTenderBalance();

    void setTenderBalance(Money amount);

    Domain getOrganizationDomain();

    void setOrganizationDomain(Domain domain);

    boolean getOrganizationDomainNull();

    void setOrganizationDomainNull(boolean flag);

    Iterator<PaymentTransaction> createPaymentTransactionIterator();

    /** Makes the line item container (a basket) the owner of the info. */
    void setLineItemCtnr(com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr lineItemCtnr);

    /** A copy of the info with a new UUID. */
    PaymentInstrumentInfo clonePaymentInstrumentInfo();
}
