package com.cyrinor.component.requisition.pipelet.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.util.Date;

public class SetRequisitionSubmitDate extends Pipelet
{
    /**
     * Descriptor name.
     */
    public static final String DN_REQUISITION = "Requisition";

    /**
     * This method executes the pipelet. It takes the requisition basket from the pipeline dictionary and sets its submit date to the current date.
     *
     * @param dict The pipelet dictionary passed by the pipeline execution.
     * @return an int result code which is used by the calling pipeline to determine
     *         the next pipeline path .
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

    	// try to retrieve the requisition & set its submit date
        Basket requisition = (Basket)dict.get(DN_REQUISITION);
        if ( requisition == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REQUISITION +
                                                "' could not be retrieved pipeline dictionary.");
        }

        // The submit date is the server time at the moment this pipelet runs, overwriting any
        // earlier value.
        requisition.setSubmitDate(new Date()); //current date

        return PIPELET_NEXT;
    }
}
