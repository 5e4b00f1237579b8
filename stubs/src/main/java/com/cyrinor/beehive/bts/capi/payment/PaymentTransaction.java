/* Stand-in of the host's payment transaction: a payment of an order through a payment instrument info, with
   its amounts, payer and payee, its history and its payment service. A value not set reads as null (get...Null). */
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Iterator;

public interface PaymentTransaction extends ExtensibleObject
{
    String getDescription();

    void setDescription(String description);

    boolean getDescriptionNull();

    int getStatus();

    void setStatus(int status);

    boolean getStatusNull();

    Order getOrder();

    void setOrder(Order order);

    boolean getOrderIDNull();

    Money getAmount();

    void setAmount(Money amount);

    boolean getAmountNull();

    Money getAmountCaptured();

    void setAmountCaptured(Money amount);

    boolean getAmountCapturedNull();

    Money getAmountPaid();

    void setAmountPaid(Money amount);

    boolean getAmountPaidNull();

    User getPaymentPayer();

    void setPaymentPayer(User user);

    String getPaymentPayeeID();

    void setPaymentPayeeID(String payeeID);

    boolean getPaymentPayeeIDNull();

    Iterator<PaymentHistory> createPaymentHistoryIterator();

    PaymentService getPaymentService();
}
