/* Stand-in of the host's legacy payment interface: a payment transaction, as far as callers ask (its service). */
package com.cyrinor.beehive.bts.capi.payment;

public interface PaymentTransaction
{
    PaymentService getPaymentService();
}
