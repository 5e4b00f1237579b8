/* Stand-in of the host's legacy payment interface: a payment transaction of a payment instrument info: its service,
   amounts, status, order, payer and payee, and its history (persistent: PaymentTransactionPO). */
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Iterator;

public interface PaymentTransaction extends ExtensibleObject
{
    PaymentService getPaymentService();

    Iterator<PaymentHistory> createPaymentHistoryIterator();

    Money getAmount();

    void setAmount(Money amount);

    boolean getAmountNull();

    Money getAmountCaptured();

    void setAmountCaptured(Money amount);

    boolean getAmountCapturedNull();

    Money getAmountPaid();

    void setAmountPaid(Money amount);

    boolean getAmountPaidNull();

    String getDescription();

    void setDescription(String description);

    boolean getDescriptionNull();

    int getStatus();

    void setStatus(int status);

    boolean isStatusPending();

    void setStatusPending(boolean pending);

    String getServiceTransactionID();

    void setServiceTransactionID(String id);

    Money getAmountAuthorized();

    void setAmountAuthorized(Money amount);

    Money getAmountRefunded();

    void setAmountRefunded(Money amount);

    String getOrderID();

    /** A new entry of the history, of the event and now. */
    PaymentHistory addToPaymentHistory(String eventID);

    /** The entries of the history by their time. */
    Iterator<PaymentHistory> createSortedPaymentHistoryIterator();

    boolean getStatusNull();

    Order getOrder();

    void setOrder(Order order);

    boolean getOrderIDNull();

    User getPaymentPayer();

    void setPaymentPayer(User user);

    String getPaymentPayeeID();

    void setPaymentPayeeID(String payeeID);

    boolean getPaymentPayeeIDNull();
}
