/* Stand-in of the host's base class of the pipelets that are steps of a basket calculation: each runs on the
   line item container that is the dictionary's "Target". */
package com.cyrinor.beehive.bts.pipelet.orderprocess.calculation;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

public abstract class CalculationStep extends Pipelet
{
    public abstract int executeTarget(PipelineDictionary dict, LineItemCtnr target) throws PipeletExecutionException, SystemException;

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        LineItemCtnr target = (LineItemCtnr)dict.get("Target");
        if (target == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Target' not available in pipeline dictionary.");
        }
        return executeTarget(dict, target);
    }
}
