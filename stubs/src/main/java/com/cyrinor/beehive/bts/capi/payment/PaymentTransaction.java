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

    boolean getAmountNull();

    Money getAmountCaptured();

    boolean getAmountCapturedNull();

    Money getAmountPaid();

    boolean getAmountPaidNull();

    String getDescription();

    boolean getDescriptionNull();

    int getStatus();

    boolean getStatusNull();

    Order getOrder();

    boolean getOrderIDNull();

    User getPaymentPayer();

    String getPaymentPayeeID();

    boolean getPaymentPayeeIDNull();
}
