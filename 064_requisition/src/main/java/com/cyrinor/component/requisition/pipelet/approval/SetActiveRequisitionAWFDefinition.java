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
 * <p><strong>Description:</strong><br>
 * This pipelet is used to assigning Active Workflow Definition to an instance of
 * <code>com.cyrinor.beehive.core.capi.domain.PersistentObject</code>.</p>
 * <p><strong>Input Dictionary Parameters:</strong></p>
 * <ul><li>AWFDefinitionUsingObject: Object, which using the Active Workflow
 * Definition</li>
 * <li>AWFDefinition: Active Workflow Definition to assign</li>
 * <li>Type: Type of Active Workflow (see class PipeletConfigurationMapping, map
 * AWF_DEFINITION_TYPE_MAP for keys) [optional]</li>
 * </ul>
 * <p><strong>Output Dictionary Parameters:</strong><br>
 * <em>none</em></p>
 * <p><strong>Special Pipelet Configurations:</strong></p>
 * <ul><li>DefaultType: Default type for Active Workflow (see class
 * PipeletConfigurationMapping, map AWF_DEFINITION_TYPE_MAP for keys</li></ul>
 * 
 */
public class SetActiveRequisitionAWFDefinition extends Pipelet {
    /**
     * Object, which is using the Active Workflow Definition
     */
    public static final String IO_AWFDEFINITIONUSINGOBJECT_NAME = "AWFDefinitionUsingObject";
    
    /**
     * Active Workflow Definition to assign to object
     */
    public static final String IO_AWFDEFINITION_NAME = "AWFDefinition";
    
    /**
     * Type of Active Workflow
     */
    public static final String IO_TYPE_NAME = "Type";
    
    /**
     * Configuration parameter for the default workflow type (used, if the
     * dictionary value is not present)
     */
    private String cfg_defaultType;

    /**
     * Intialize this pipelet.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     * @throws PipelineInitializationException In case of at least one mandatory
     * pipelet configuration parameter was not available or an error during the
     * initialization happened.
     * @throws SystemException In case of managers can't be found
     */
    @Override
    public void init()
                 throws PipelineInitializationException, SystemException {
        // A missing DefaultType becomes "Untyped", so the fallback in execute is never null; a
        // blank configured value is rejected at run time.
        cfg_defaultType = (String)getConfiguration().get("DefaultType");
        if (cfg_defaultType == null) {
            cfg_defaultType = "Untyped";
        }
    }
    
    /**
     * Assigns the Active Workflow Definition of the given type to the object.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(
     *          com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     * @param pdict Pipeline dictionary, where the object, the workflow
     * definition and the workflow type can be found.
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException In case of the object or the workflow
     * definition can't be found, the manager can't be found or the workflow type
     * is missing or unknown.
     * @throws SystemException In case of a system error
     */
    public int execute(PipelineDictionary pdict)
                throws PipeletExecutionException, SystemException {
        // Both mandatory inputs are validated before the manager lookup, object first and then
        // definition, and the first missing one decides the error message.
        PersistentObject aWFDefinitionUsingObject = (PersistentObject)
                pdict.get(IO_AWFDEFINITIONUSINGOBJECT_NAME);
        if (aWFDefinitionUsingObject == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" +
                                                IO_AWFDEFINITIONUSINGOBJECT_NAME +
                                                "' not available in pipeline " +
                                                "dictionary.");
        }
        
        RequisitionAWFDefinition aWFDefinition = (RequisitionAWFDefinition)
                pdict.get(IO_AWFDEFINITION_NAME);
        if (aWFDefinition == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" +
                                                IO_AWFDEFINITION_NAME +
                                                "' not available in pipeline " +
                                                "dictionary.");
        }
        
        String type = (String)pdict.get(IO_TYPE_NAME);
        
        RequisitionAWFMgr mgr = (RequisitionAWFMgr)NamingMgr.getInstance().
                lookupManager(RequisitionAWFMgr.class.getName());
        if (mgr == null) {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }
        
        // A dictionary Type, even a blank one, overrides DefaultType; blank values fail instead of
        // falling back to the default.
        String typeStr = (type != null) ? type : cfg_defaultType;
        if (typeStr == null || typeStr.trim().length() == 0) {
            throw new PipeletExecutionException("Couldn't find workflow type identifier in dictionary and / or configuration.");
        }
        
        // The type is trimmed for both the containment check and the lookup, so surrounding spaces
        // are tolerated.
        if (!PipeletConfigurationMapping.AWF_DEFINITION_TYPE_MAP.containsKey(typeStr.trim())) {
            throw new PipeletExecutionException("Unkonwn workflow type identifier '" + typeStr + "'.");
        }
        else {
            // Every map value must be an Integer or this cast fails.
            int typeCode = ((Integer)PipeletConfigurationMapping.
                                            AWF_DEFINITION_TYPE_MAP.get(typeStr.trim())).intValue();
            try {
                mgr.setActiveAWFDefinition(aWFDefinitionUsingObject,
                                           aWFDefinition, typeCode);
            }
            catch (CreateException cex) {
                // A CreateException is logged at DEBUG level with its message and no stack
                // trace, and execution stops with a PipeletExecutionException.
                Logger.log(LogScope.DEBUG, "requisition", this,
                        "requisition.Info", cex.getMessage());
                throw new PipeletExecutionException("Couldn't assign workflow definition: " +
                                                    cex.getMessage());
            }
        }
        
        return PIPELET_NEXT;
    }
}
