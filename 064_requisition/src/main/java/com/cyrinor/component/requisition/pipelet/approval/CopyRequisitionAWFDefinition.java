package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;

/**
 * <p>
 * The pipelet CopyRequisitionAWFDefinition creates a copy of a given <code>RequisitionAWFDefinition</code>. The new
 * <code>AWFDefinition</code> is returned in the output dictionary attribute named
 * "<code>AWFDefinition</code>".
 * <p>
 * Applications can use this pipelet to create new <code>AWFDefinitions</code> by using some already existing
 * <code>RequisitionAWFDefinition</code> as a template.
 * </p>
 * <p>
 * Behavior:
 * <ul>
 * <li>returns <code>PIPELET_NEXT</code> if the copy was created successfully</li>
 * <li>returns <code>PIPELET_ERROR</code> if the definition could not be created</li>
 * </ul>
 * </p>
 * <p>
 * Applications may extend this Pipelet and override the behaviour on the described return codes.
 * </p>
 * 
 * @see RequisitionAWFMgr
 * @see RequisitionAWFDefinition
 */
public class CopyRequisitionAWFDefinition extends Pipelet
{
    /**
     * The input dictionary parameter name which should reference the template <code>RequisitionAWFDefinition</code>.
     */
    public static final String IO_ORIGINALAWFDEFINITION_NAME = "OriginalAWFDefinition";

    /**
     * The input dictionary parameter name which specifies the owner of the new <code>RequisitionAWFDefinition</code>.
     * Optional.
     */
    public static final String IO_AWFOWNER_NAME = "AWFOwner";

    /**
     * The input dictionary parameter name which specifies the string id attribute of the new
     * <code>RequisitionAWFDefinition</code> object. Optional.
     */
    public static final String IO_ID_NAME = "ID";

    /**
     * The output dictionary parameter name which will reference the newly created
     * <code>RequisitionAWFDefinition</code>.
     */
    public static final String IO_AWFDEFINITION_NAME = "AWFDefinition";

    /**
     * Does nothing.
     * 
     * @throws PipelineInitializationException .
     * @throws SystemException .
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException {}

    /**
     * creates a copy of the specified <code>RequisitionAWFDefinition</code> and stores it into the pipeline dictionary.
     * 
     * @param dict The pipeline dictionary specifying the original <code>RequisitionAWFDefinition</code>. The
     *            resulting <code>RequisitionAWFDefinition</code> will be stored in the dictionary under the parameter
     *            $AWFDefinition$ .
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // check original AWF Definition
        RequisitionAWFDefinition origDefi = (RequisitionAWFDefinition)dict.get(IO_ORIGINALAWFDEFINITION_NAME);

        // Only the template is mandatory; the owner and ID are optional overrides.
        if (origDefi == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ORIGINALAWFDEFINITION_NAME
                            + "' not available in pipeline dictionary.");
        }

        // check other parameters
        PersistentObject owner = (PersistentObject)dict.get(IO_AWFOWNER_NAME);
        String id = (String)dict.get(IO_ID_NAME);

        // The manager is looked up on each call instead of once in init.
        RequisitionAWFMgr awfMgr = (RequisitionAWFMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");
        
        if (awfMgr == null)
        {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }
        
        // The duplicate-ID check only looks in the domain of the original definition.
        try
        {
            // check for existence of a definition with the same id if provided
            if ((id != null) && (awfMgr.getAWFDefinitionByID(origDefi.getDomain(), id) != null))
            {
                Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Info", "Can't create RequisitionAWFDefinition, the ID "
                                + id + " already in use.");
                // A taken ID gives PIPELET_ERROR before any copy is made, so nothing is created.
                return PIPELET_ERROR;
            }

            // make the copy of the original
            RequisitionAWFDefinition newDefi = awfMgr.copyAWFDefinition(origDefi);

            // adjust the id if provided
            if (id != null)
            {
                // ID and owner are changed after the copy exists; if either setter throws, the
                // copy already made stays in place.
                newDefi.setID(id);
            }
            // adjust the owner if provided
            if (owner != null)
            {
                newDefi.setOwner(owner);
            }

            // store the new definition back in the dictionary
            dict.put(IO_AWFDEFINITION_NAME, newDefi);
        }
        catch (CreateException e)
        {
            // Only CreateException is turned into PIPELET_ERROR; other exceptions pass up to the
            // caller.
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Info", e.getMessage());
            return PIPELET_ERROR;
        }

        return PIPELET_NEXT;
    }
}
