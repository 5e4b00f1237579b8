/*
 * Finds the requisition AWF sequence of a definition that matches a given money amount, by passing
 * both to the requisition AWF manager. Both inputs are mandatory, and a missing manager aborts
 * with an exception. Unlike the other lookups here, finding nothing is not an error, and the
 * pipelet still continues normally.
 */
package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFSequence;

/**
 * Gets a matching {@link RequisitionAWFSequence} object for given {@link RequisitionAWFDefinition} and
 * amount of money
 * 
 */
public class GetMatchingRequisitionAWFSequence extends Pipelet
{
    /**
     * {@link RequisitionAWFDefinition} object<br>
     * (<i>input parameter - mandatory</i>)
     */
    public static final String IO_AWFDEFINITION_NAME = "AWFDefinition";

    /**
     * Amount of money, the sequence has to limit<br>
     * (<i>input parameter - mandatory</i>)
     */
    public static final String IO_COSTS_NAME = "Costs";

    /**
     * Requisition AWF sequence, matching the input parameters<br>
     * (<i>output parameter</i>)
     */
    public static final String IO_AWFSEQUENCE_NAME = "AWFSequence";

    /**
     * Creates a new instance of class GetMatchingRequisitionAWFSequence
     */
    public GetMatchingRequisitionAWFSequence()
    {
        super();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    public void init() throws PipelineInitializationException, SystemException
    {
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Input parameters
        RequisitionAWFDefinition aWFDefinition = (RequisitionAWFDefinition) dict
                        .get(IO_AWFDEFINITION_NAME);
        // The definition is checked before the costs, so with both missing the error names
        // AWFDefinition.
        if ( aWFDefinition == null )
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter '" + IO_AWFDEFINITION_NAME + "' not available in pipeline dictionary.");
            }

        Money costs = (Money) dict.get(IO_COSTS_NAME);
        // Costs must be a Money value, since any other type under that key fails the cast above
        // with a ClassCastException.
        if ( costs == null )
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter '" + IO_COSTS_NAME + "' not available in pipeline dictionary.");
            }

        // Find manager
        RequisitionAWFMgr mgr = (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                        "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");
        // The manager is looked up by its interface name on every call. Without it the pipelet
        // throws instead of returning an exit code.
        if ( mgr == null )
            {
                throw new PipeletExecutionException("RequisitionAWFMgr not found.");
            }

        // Execute
        RequisitionAWFSequence r = mgr.getMatchingAWFSequence(aWFDefinition, costs);

        // AWFSequence is written only when the manager returns a match, so later steps must test
        // for its presence rather than rely on the exit code.
        if ( r != null )
            {
                dict.put(IO_AWFSEQUENCE_NAME, r);
            }

        // PIPELET_NEXT is returned whether or not a sequence matched.
        return PIPELET_NEXT;
    }
}
