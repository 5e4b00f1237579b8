/*
 * Looks up one requisition approval workflow definition by its ID within a domain and places it in
 * the pipeline dictionary. Both inputs are mandatory and checked in turn before the manager is
 * fetched. A missing input or manager throws, but a definition that cannot be found only sends the
 * pipeline down the error exit.
 */
package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;

/**
 * Pipelet to get the RequisitionAWFDefinition with the given ID.
 * If no {@link RequisitionAWFDefinition} with the given scope and ID is found, the
 * pipelet returns on its error exit.
 */
public class GetRequisitionAWFDefinitionByID extends Pipelet
{
    /**
     * Input parameter name: AWFDefinitionID
     */
    public static final String IO_AWFDEFINITIONID_NAME = "AWFDefinitionID";

    /**
     * Input parameter name: Domain
     */
    public static final String IO_DOMAIN_NAME = "Domain";

    /**
     * Output parameter: AWFDefinition
     */
    public static final String IO_AWFDEFINITION_NAME = "AWFDefinition";

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    public void init() throws PipelineInitializationException, SystemException
    {}

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // The cast throws ClassCastException if the entry is present but not a String, so only a
        // null value reaches the explicit check.
        String aWFDefinitionID = (String)dict.get(IO_AWFDEFINITIONID_NAME);
        if (aWFDefinitionID == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_AWFDEFINITIONID_NAME + "' not available in pipeline dictionary.");
        }

        // The domain limits the lookup, so an ID that exists only in another domain leads to the
        // error exit, not to a match.
        Domain domain = (Domain)dict.get(IO_DOMAIN_NAME);
        if (domain == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_DOMAIN_NAME + "' not available in pipeline dictionary.");
        }

        // The manager is resolved by its interface name on every call; a null result aborts the
        // pipeline with an exception, unlike a definition that is not found.
        RequisitionAWFMgr mgr = (RequisitionAWFMgr)NamingMgr.getInstance().lookupManager( "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr" );
        if (mgr == null)
        {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }
        
        RequisitionAWFDefinition aWFDefinition = mgr.getAWFDefinitionByID(domain, aWFDefinitionID);
        // No output is written on this branch, so any earlier AWFDefinition entry in the
        // dictionary stays as it was.
        if (aWFDefinition == null)
        {
            return PIPELET_ERROR;
        }
        
        // The key matches the input name read by GetSortedRequisitionAWFSequences, so that pipelet
        // can run directly after this one.
        dict.put(IO_AWFDEFINITION_NAME, aWFDefinition);
        return PIPELET_NEXT;
    }
}
