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
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFConstants;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;

/**
 * <p>
 * The pipelet CreateRequisitionAWFDefinition creates a new <code>RequisitionAWFDefinition</code> object. The new
 * <code>AWFDefinition</code> is returned in the output dictionary attribute named "
 * <code>AWFDefinition</code>".
 * </p>
 * <p>
 * Applications will want to use this pipelet to create a new, empty <code>AWFDefinition</code> object with the given
 * owner and identifier. They will then have to assign new <code>AWFSequences</code> with their own
 * <code>RequisitionAWFConditions</code> to this object to finally use it successfully in an approval workflow
 * process.
 * </p>
 * <p>
 * Behavior:
 * <ul>
 * <li>returns <code>PIPELET_NEXT</code> if the definition was created successfully</li>
 * <li>returns <code>PIPELET_ERROR</code> if the definition could not be created</li>
 * </ul>
 * </p>
 * <p>
 * Applications may extend this Pipelet and override the behaviour on the described return codes.
 * </p>
 * 
 * @see RequisitionAWFMgr
 * @see RequisitionAWFSequence
 * @see RequisitionAWFDefinition
 */
public class CreateRequisitionAWFDefinition extends Pipelet
{
    /**
     * The dictionary parameter name which specifies the owner of the new <code>RequisitionAWFDefinition</code> object.
     * Mandatory.
     */
    public static final String IO_AWFOWNER_NAME = "AWFOwner";

    /**
     * The dictionary parameter name which specifies the id of the new <code>RequisitionAWFDefinition</code> object.
     * Mandatory.
     */
    public static final String IO_ID_NAME = "ID";

    /**
     * The dictionary parameter name which specifies the type of the new <code>RequisitionAWFDefinition</code> object.
     * If not set via dictionary, this parameter can be configured. Optional.
     */
    public static final String IO_TYPE_NAME = "Type";

    /*
     * the dictionary parameter name which will reference the resulting <code>RequisitionAWFDefinition</code> object.
     */
    public static final String IO_AWFDEFINITION_NAME = "AWFDefinition";

    /**
     * Default value for AWF definition type configuration key.
     */
    private String cfg_defaultType;

    /**
     * parseType matches these names ignoring case; execute uses the mapping table instead.
     */
    public static final String TYPE_DEPARTMENT = "department";
    public static final String TYPE_COSTCENTER = "costcenter";
    public static final String TYPE_COMMODITY = "commodity";

    /**
     * Gets the default type from configuration.
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        this.cfg_defaultType = (String)getConfiguration().get("DefaultType");

        if (this.cfg_defaultType == null)
        {
            // This default is capitalised and, unlike parseType, the mapping lookup in execute
            // matches exact keys, so it only resolves if the table holds that spelling.
            this.cfg_defaultType = "Department"; // use Department as default
        }
    }

    /**
     * creates a new <code>RequisitionAWFDefinition</code> with the given identifier, owner and type.
     * <p>
     * Uses the parameter specified via the dictionary or falls back to the pipelet configuration as specified by the
     * "DefaultType" configuration key.
     * </p>
     * 
     * @param dict The pipeline dictionary specifying the name, owner and type of the new
     *            <code>RequisitionAWFDefinition</code>. The newly created <code>RequisitionAWFDefinition</code> object
     *            will be returned as $AWFDefinition$ in case of a successful execution (PIPELET_NEXT).
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // check owner parameter
        PersistentObject owner = (PersistentObject)dict.get(IO_AWFOWNER_NAME);

        if (owner == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_AWFOWNER_NAME
                            + "' not available in pipeline dictionary.");
        }

        // check id parameter
        String id = (String)dict.get(IO_ID_NAME);

        if (id == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ID_NAME
                            + "' not available in pipeline dictionary.");
        }

        // get type
        String type = (String)dict.get(IO_TYPE_NAME);
        // Owner and ID are checked before the manager lookup, so missing inputs fail first.
        RequisitionAWFMgr awfMgr = (RequisitionAWFMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");

        if (awfMgr == null)
        {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }

        // get type from configuration
        String realType = type;

        if (realType == null)
        {
            realType = this.cfg_defaultType;
        }

        // check
        int iType;

        // The dictionary value wins even when it is blank; a blank value is rejected here and does
        // not fall back to the configuration.
        if (realType == null || realType.trim().length() == 0)
        {
            throw new PipeletExecutionException(
                            "Couldn't find workflow type identifier in dictionary and / or configuration.");
        }
        else if (PipeletConfigurationMapping.AWF_DEFINITION_TYPE_MAP.containsKey(realType.trim()))
        {
            // The trimmed name is the map key; for example " department " is looked up as
            // "department".
            iType = ((Integer)PipeletConfigurationMapping.AWF_DEFINITION_TYPE_MAP.get(realType.trim())).intValue();
        }
        else
        {
            // An unknown type throws instead of returning PIPELET_ERROR, so the pipeline stops
            // rather than taking the error branch.
            throw new PipeletExecutionException("Unkonwn workflow type identifier '" + realType + "'.");
        }

        // try to create the definition
        try
        {
            // If setType throws after this, the created definition stays without its type set.
            RequisitionAWFDefinition awfDefi = awfMgr.createAWFDefinition(id, owner);
            awfDefi.setType(iType);
            
            // fill output parameter
            dict.put(IO_AWFDEFINITION_NAME, awfDefi);
        }
        catch (CreateException e)
        {
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Info", e.getMessage());
            return PIPELET_ERROR;
        }

        return PIPELET_NEXT;
    }

    /**
     * Parses the type of the <code>RequisitionAWFDefinition</code> object and returns the matching type code.
     * 
     * @param type a <code>String</code> object representing the type. Valid type names are <code>
     *                     TYPE_COMMODITY, TYPE_COSTCENTER, TYPE_DEPARTMENT</code>.
     * @return 1 for department, 2 for cost center, 3 for commodity.
     * @throws PipeletExecutionException if no recognized type is specified.
     */
    protected int parseType(String type) throws PipeletExecutionException
    {
        // Matching ignores case: "Department" gives 1, "COSTCENTER" gives 2, "Commodity" gives 3.
        if (TYPE_DEPARTMENT.equalsIgnoreCase(type))
        {
            return RequisitionAWFConstants.DEFINITIONTYPE_DEPARTMENT;
        }
        else if (TYPE_COSTCENTER.equalsIgnoreCase(type))
        {
            return RequisitionAWFConstants.DEFINITIONTYPE_COSTCENTER;
        }
        else if (TYPE_COMMODITY.equalsIgnoreCase(type))
        {
            return RequisitionAWFConstants.DEFINITIONTYPE_COMMODITYGROUP;
        }
        else
        {
            throw new PipeletExecutionException("Type +" + type + " is not supported.");
        }
    }
}
