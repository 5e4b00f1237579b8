package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;

/**
 * <p><strong>Description:</strong><br>
 * This pipelet is used to remove Active Workflow Definition assignment to an
 * instance of <code>com.cyrinor.beehive.core.capi.domain.PersistentObject</code>.</p>
 * <p><strong>Input Dictionary Parameters:</strong></p>
 * <ul>
 * <li>AWFDefinitionUsingObject: Object, using the Active Workflow Definition</li>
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
public class RemoveActiveRequisitionAWFDefinitionAssignment extends Pipelet {
    /**
     * Object, which is using the Active Workflow Definition
     */
    public static final String IO_AWFDEFINITIONUSINGOBJECT_NAME = "AWFDefinitionUsingObject";
    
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
        // A missing DefaultType setting falls back to "Untyped", so the default is never null
        // after init; an empty or blank configured value is kept and only rejected later in
        // execute.
        cfg_defaultType = (String)getConfiguration().get("DefaultType");
        if (cfg_defaultType == null) {
            cfg_defaultType = "Untyped";
        }
    }
    
    /**
     * Removes the active workflow definition assignment of the given type from
     * the object.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(
     *          com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     * @param pdict Pipeline dictionary, where the object using the workflow
     * definition and the workflow type can be found.
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException In case of the object can't be found,
     * the manager can't be found or the workflow type is missing or unknown.
     * @throws SystemException In case of a system error
     */
    public int execute(PipelineDictionary pdict)
                throws PipeletExecutionException, SystemException {
        // The object is checked before the manager lookup, so a missing input fails with the
        // parameter message even when the manager is also unavailable.
        PersistentObject aWFDefinitionUsingObject = (PersistentObject)
                pdict.get(IO_AWFDEFINITIONUSINGOBJECT_NAME);
        if (aWFDefinitionUsingObject == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" +
                                                IO_AWFDEFINITIONUSINGOBJECT_NAME +
                                                "' not available in pipeline " +
                                                "dictionary.");
        }
        
        String type = (String)pdict.get(IO_TYPE_NAME);
        
        RequisitionAWFMgr mgr = (RequisitionAWFMgr)NamingMgr.getInstance().
                lookupManager(RequisitionAWFMgr.class.getName());
        if (mgr == null) {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }
        
        // A Type in the dictionary always wins over DefaultType, even when it is blank; a blank
        // Type fails the next check instead of falling back to the default.
        String typeStr = (type != null) ? type : cfg_defaultType;
        if (typeStr == null || typeStr.trim().length() == 0) {
            throw new PipeletExecutionException("Couldn't find workflow type identifier in dictionary and / or configuration.");
        }
        
        // The map lookup uses the trimmed type, so " Untyped " matches the "Untyped" key, while
        // the error message shows the value untrimmed.
        if (!PipeletConfigurationMapping.AWF_DEFINITION_TYPE_MAP.containsKey(typeStr.trim())) {
            throw new PipeletExecutionException("Unkonwn workflow type identifier '" + typeStr + "'.");
        }
        else {
            // The map value is cast to Integer, so every entry in AWF_DEFINITION_TYPE_MAP must
            // hold an Integer or this throws ClassCastException.
            int typeCode = ((Integer)PipeletConfigurationMapping.
                                            AWF_DEFINITION_TYPE_MAP.get(typeStr.trim())).intValue();
            try {
                mgr.removeActiveAWFDefinitionAssignment(aWFDefinitionUsingObject,
                                                        typeCode);
            }
            catch (RemoveException rex) {
                // A failed removal is only logged and the pipelet still returns PIPELET_NEXT, so
                // the calling pipeline cannot tell success from failure.
                Logger.log(LogScope.ERROR, "requisition", this,
                           "requisition.Exception", rex);
            }
        }
        
        return PIPELET_NEXT;
    }
}
