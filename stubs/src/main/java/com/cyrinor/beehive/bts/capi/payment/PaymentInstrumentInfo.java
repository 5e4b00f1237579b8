/* Stand-in of the host's payment instrument info: how a basket is paid, kept by a user (a user's own
   instrument) or by a basket (a copy, knowing the instrument it was made from). */
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

import java.util.Iterator;

public interface PaymentInstrumentInfo extends ExtensibleObject
{
    boolean getUserNull();

    void setUserNull(boolean flag);

    String getOriginUUID();

    void setOriginUUID(String uuid);

    /** A copy of the info with a new UUID. */
    PaymentInstrumentInfo clonePaymentInstrumentInfo();

    com.cyrinor.beehive.foundation.quantity.Money getAmountForPayment();

    void setAmountForPayment(com.cyrinor.beehive.foundation.quantity.Money value);

    com.cyrinor.beehive.foundation.quantity.Money getCalculatedPaymentAmount();

    void setCalculatedPaymentAmount(com.cyrinor.beehive.foundation.quantity.Money value);

    boolean isDefault();

    void setDefault(boolean value);

    String getPaymentService();

    void setPaymentService(String value);

    com.cyrinor.beehive.foundation.quantity.Money getTenderBalance();

    void setTenderBalance(com.cyrinor.beehive.foundation.quantity.Money value);

    String getOrganizationDomain();

    void setOrganizationDomain(String value);

    boolean getOrganizationDomainNull();

    void setOrganizationDomainNull(boolean flag);

    String getServiceConfigurationDomain();

    String getServiceConfigurationID();

    boolean getOriginUUIDNull();

    void setOriginUUIDNull(boolean flag);

    com.cyrinor.beehive.core.capi.user.User getUser();

    /** Makes the info one of the container's (an order's). */
    void setLineItemCtnr(com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr lineItemCtnr);

    Iterator<PaymentTransaction> createPaymentTransactionIterator();

    void setUser(com.cyrinor.beehive.core.capi.user.User user);
}
