package com.cyrinor.component.requisition.pipelet.orderinjection;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.rapi.orderprocess.DLineItem;

/**
 * Checks that a source <em>SourceLI</em> and a target <em>TargetLI</em> are available in the pipeline dictionary;
 * no addresses are copied.<br>
 * <br>
 * <strong>Input:</strong>
 * <ul>
 * <li>DLineItem</li>
 * <li>LineItem</li>
 * </ul>
 * <strong>Returns:</strong>
 * <ul>
 * <li>next</li>
 * </ul>
 * 
 */
public class CopyDLineItemAddresses extends Pipelet
{
    /**
     * Name of source line item pipeline dictionary entry (input).
     */
    public static final String IO_SOURCELI_NAME = "SourceLI";

    /**
     * Name of target line item pipeline dictionary entry (input).
     */
    public static final String IO_TARGETLI_NAME = "TargetLI";

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // The source is read as a DLineItem while the target is read as a bts LineItem; a wrong
        // type in either entry fails with a ClassCastException rather than the message below.
        DLineItem sourceLI = (DLineItem)dict.get(IO_SOURCELI_NAME);
        if (sourceLI == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + IO_SOURCELI_NAME + "' not available in pipeline dictionary.");
        }

        LineItem targetLI = (LineItem)dict.get(IO_TARGETLI_NAME);
        if (targetLI == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + IO_TARGETLI_NAME + "' not available in pipeline dictionary.");
        }

        // Both inputs are only checked; nothing is read from or written to either line item, and
        // no entry is added to the dictionary.
        return 1; // PIPELET_NEXT;
    }
}
