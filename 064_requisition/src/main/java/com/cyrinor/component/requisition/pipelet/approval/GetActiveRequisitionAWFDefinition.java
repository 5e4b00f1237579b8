/*
 * Looks up the active requisition AWF definition of a persistent object for one workflow type. The
 * type name comes from the dictionary or, when absent there, from the DefaultType configuration
 * read in init. It is trimmed and turned into an integer code through
 * PipeletConfigurationMapping.AWF_DEFINITION_TYPE_MAP before the manager is asked. A found
 * definition goes under AWFDefinition, and finding none takes the error exit.
 */
package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;

/**
 * Returns an active {@link RequisitionAWFDefinition} object matching the {@link AWFDefinitionUsingObject}
 * and the workflow type identifier
 * 
 */
public class GetActiveRequisitionAWFDefinition extends Pipelet
{
    /**
     * Object using a {@link RequisitionAWFDefinition}<br>
     * (<i>input parameter - mandatory</i>)
     */
    public static final String IO_AWFDEFINITIONUSINGOBJECT_NAME = "AWFDefinitionUsingObject";

    /**
     * AWF definition type identifier<br>
     * (<i>input parameter - optional</i>)
     */
    public static final String IO_TYPE_NAME = "Type";

    /**
     * Returned requisition AWF definition<br>
     * (<i>output parameter</i>)
     */
    public static final String IO_AWFDEFINITION_NAME = "AWFDefinition";

    private String cfg_defaultType;

    /**
     * Creates an new instance of class GetActiveRequisitionAWFDefinition
     */
    public GetActiveRequisitionAWFDefinition()
    {
        super();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // When the configuration has no DefaultType the fallback is Untyped, so after init the
        // field holds a value.
        cfg_defaultType = (String) getConfiguration().get("DefaultType");
        if ( cfg_defaultType == null )
            {
                cfg_defaultType = "Untyped";
            }
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Input parameters
        PersistentObject aWFDefinitionUsingObject = (PersistentObject) dict
                        .get(IO_AWFDEFINITIONUSINGOBJECT_NAME);
        if ( aWFDefinitionUsingObject == null )
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter '" + IO_AWFDEFINITIONUSINGOBJECT_NAME + "' not available in pipeline dictionary.");
            }

        // Type is optional, and only a null value falls back to the configured default.
        String type = (String) dict.get(IO_TYPE_NAME);

        // Manager lookup
        RequisitionAWFMgr mgr = (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                        "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");
        if ( mgr == null )
            {
                throw new PipeletExecutionException("RequisitionAWFMgr not found.");
            }

        // Execute
        String typeStr = type != null ? type : cfg_defaultType;
        // A Type made only of spaces is not replaced by the default; it trims to length zero and
        // throws here.
        if ( typeStr == null || typeStr.trim().length() == 0 )
            {
                throw new PipeletExecutionException(
                                "Couldn't find workflow type identifier in dictionary and / or "
                                                + "configuration.");
            }

        // Lookups use the trimmed name, so a Type with surrounding spaces finds the same entry as
        // the bare name, while the error message shows the untrimmed text.
        if ( !PipeletConfigurationMapping.AWF_DEFINITION_TYPE_MAP.containsKey(typeStr.trim()) )
            {
                throw new PipeletExecutionException("Unkonwn workflow type identifier '"
                                + typeStr + "'.");
            }
        // The map values are Integer objects, unboxed here to the type code the manager expects.
        int typeCode = ((Integer) PipeletConfigurationMapping.AWF_DEFINITION_TYPE_MAP
                        .get(typeStr.trim())).intValue();

        // Execute
        RequisitionAWFDefinition r = mgr.getActiveAWFDefinition(aWFDefinitionUsingObject, typeCode);
        // Having no active definition for this object and type is not an exception. The pipelet
        // returns PIPELET_ERROR and leaves AWFDefinition unset, so the pipeline decides how to go
        // on from its error branch.
        if ( r == null )
            {
                return PIPELET_ERROR;
            }

        dict.put(IO_AWFDEFINITION_NAME, r);
        return PIPELET_NEXT;
    }
}
