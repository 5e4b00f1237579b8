package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

/**
 * Updates the state of a {@link PaymentTransactionBO}.
 */
public class UpdatePaymentTransaction extends Pipelet
{
    /**
     * Updates the state of the payment transaction.
     * 
     * @param dict
     *            The pipeline dictionary.
     * @return The next pipeline state.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        PaymentTransactionBO transaction = (PaymentTransactionBO)dict.getRequired("PaymentTransactionBO");
        String targetTransactionState = (String)dict.getRequired("TargetState");

        // Result and Reason are optional and may pass null to setStatus.
        @SuppressWarnings("unchecked")
        Result<?> result = (Result<Object>)dict.getOptional("Result");
        String reason = (String)dict.getOptional("Reason");
        // Pending defaults to false when absent, so the unboxing call below never sees null.
        Boolean pending = (Boolean)dict.getOptional("Pending", Boolean.FALSE);

        transaction.setStatus(targetTransactionState, pending.booleanValue(), reason, result);

        return PIPELET_NEXT;
    }
}
