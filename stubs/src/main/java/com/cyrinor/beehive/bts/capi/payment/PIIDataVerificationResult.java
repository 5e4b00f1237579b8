/* Stand-in of the host's legacy payment interface: the verification of a payment instrument's data by a payment
   service, holding the data verified. */
package com.cyrinor.beehive.bts.capi.payment;

import java.util.Map;

public class PIIDataVerificationResult
{
    private final PaymentService paymentService;
    private final Map<String, String> data;

    public PIIDataVerificationResult(PaymentService paymentService, Map<String, String> data)
    {
        this.paymentService = paymentService;
        this.data = data;
    }

    public PaymentService getPaymentService()
    {
        return paymentService;
    }

    public Map<String, String> getData()
    {
        return data;
    }
}
