/*
 * Looks up the limited-tender extension of the payment's service and asks it for the balance of
 * the payment's instrument. The result is stored under TenderBalance, and the exit depends on
 * whether that balance is usable.
 */
package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOLimitedTenderExtension;

/**
 * Pipelet determines the tender balance for the specified payment instrument.
 */
public class DetermineCurrentTenderBalance extends Pipelet
{
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        PaymentBO payment = (PaymentBO) dict.getRequired("PaymentBO");
        PaymentServiceBO paymentService = payment.getPaymentServiceBO();
        PaymentServiceBOLimitedTenderExtension<?> ext = paymentService
                        .getExtension(PaymentServiceBOLimitedTenderExtension.class);
        // A service without the extension goes straight to the error exit, and TenderBalance is
        // not written.
        if (ext != null)
        {
            Money determinedTenderBalance = ext.determineTenderBalance(payment.getPaymentInstrumentBO());
            // The balance is stored before it is checked, so the error exit also sees a null or
            // unavailable value here.
            dict.put("TenderBalance", determinedTenderBalance);
            if (determinedTenderBalance != null && determinedTenderBalance.isAvailable())
            {
                return PIPELET_NEXT;
            }
        }
        return PIPELET_ERROR;
    }
}
