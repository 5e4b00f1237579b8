/*
 * Lists the requisition AWF definitions owned by a persistent object, either all of them or only
 * those of one workflow type. The type name comes from the dictionary or from the DefaultType
 * configuration, which falls back to Any. The name Any, in any letter case, selects the unfiltered
 * manager query, and any other name is trimmed and mapped to a code through
 * PipeletConfigurationMapping.AWF_DEFINITION_TYPE_MAP. The resulting pageable iterator goes under
 * AWFDefinitions. The helpers isAny and parseType offer a fixed mapping from the TYPE_ constants
 * to RequisitionAWFConstants codes.
 */
package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFConstants;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;

/**
 * Returns a set of {@link RequisitionAWFDefinition} objects owned by the {@link AWFDefinitionOwner}
 * 
 */
public class GetOwnedRequisitionAWFDefinitions extends Pipelet
{
    /**
     * Owner of the requisition approval definition<br>
     * (<i>input parameter - mandatory</i>)
     */
    public static final String IO_AWFOWNER_NAME = "AWFOwner";

    /**
     * Approval type name<br>
     * (<i>input parameter - optional</i>)
     */
    public static final String IO_TYPE_NAME = "Type";

    /**
     * Returned requisition AWF definitions<br>
     * (<i>output parameter</i>)
     */
    public static final String IO_AWFDEFINITIONS_NAME = "AWFDefinitions";

    /**
     * Set in init to the DefaultType configuration value or to Any, so after init there is a
     * fallback whenever Type is absent.
     */
    private String cfg_defaultType;

    /**
     * Type names accepted by isAny and parseType, which compare them without regard to letter
     * case.
     */
    public static final String TYPE_ANY = "any";

    public static final String TYPE_DEPARTMENT = "department";

    public static final String TYPE_COSTCENTER = "costcenter";

    public static final String TYPE_COMMODITY = "commodity";

    /**
     * Creates an new instance of class GetOwnedRequisitionAWFDefinitions
     */
    public GetOwnedRequisitionAWFDefinitions()
    {
        super();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        cfg_defaultType = (String) getConfiguration().get("DefaultType");
        if ( cfg_defaultType == null )
            {
                // execute matches Any without regard to case, so this default lists every
                // definition of the owner.
                cfg_defaultType = "Any";
            }
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Input parameters
        PersistentObject aWFOwner = (PersistentObject) dict.get(IO_AWFOWNER_NAME);
        if ( aWFOwner == null )
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter '" + IO_AWFOWNER_NAME + "' not available in pipeline dictionary.");
            }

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
        // Only a null Type falls back to the default. A Type made of spaces trims to length zero
        // and throws here.
        if ( typeStr == null || typeStr.trim().length() == 0 )
            {
                throw new PipeletExecutionException(
                                "Couldn't find workflow type identifier in dictionary and / or "
                                                + "configuration.");
            }

        PageableIterator definitions = null;

        // This test compares the untrimmed name, so ANY or any take the unfiltered query, while a
        // name with surrounding spaces goes on to the map lookup.
        if ( "Any".equalsIgnoreCase(typeStr) )
            {
                definitions = mgr.getAWFDefinitions(aWFOwner);
            }
        else
            {
                if ( !PipeletConfigurationMapping.AWF_DEFINITION_TYPE_MAP.containsKey(typeStr
                                .trim()) )
                    {
                        throw new PipeletExecutionException("Unkonwn workflow type identifier '"
                                        + typeStr + "'.");
                    }
                int typeCode = ((Integer) PipeletConfigurationMapping.AWF_DEFINITION_TYPE_MAP
                                .get(typeStr.trim())).intValue();
                // The type code narrows the manager query to definitions of that one type.
                definitions = mgr.getAWFDefinitions(aWFOwner, typeCode);
            }
        dict.put(IO_AWFDEFINITIONS_NAME, definitions);

        return PIPELET_NEXT;
    }

    /**
     * Returns true if the given type is any, i.e. typeAny.
     * 
     * @param type
     *            the type to check
     * @return true if the type is any, false otherwise
     */
    protected boolean isAny(String type)
    {
        // Uses equalsIgnoreCase, so null gives false and Any, ANY and any all give true.
        return TYPE_ANY.equalsIgnoreCase(type);
    }

    /**
     * Parses the type for the type for the manager.
     * 
     * @param type
     * @throws PipeletExecutionException
     */
    protected int parseType(String type) throws PipeletExecutionException
    {
        // Checks each TYPE_ constant without regard to case; for example, CostCenter returns
        // DEFINITIONTYPE_COSTCENTER and commodity maps to DEFINITIONTYPE_COMMODITYGROUP.
        if ( TYPE_DEPARTMENT.equalsIgnoreCase(type) )
            {
                return RequisitionAWFConstants.DEFINITIONTYPE_DEPARTMENT;
            }
        else if ( TYPE_COSTCENTER.equalsIgnoreCase(type) )
            {
                return RequisitionAWFConstants.DEFINITIONTYPE_COSTCENTER;
            }
        else if ( TYPE_COMMODITY.equalsIgnoreCase(type) )
            {
                return RequisitionAWFConstants.DEFINITIONTYPE_COMMODITYGROUP;
            }
        // A name that matches none of the three, including null, ends in an exception rather than
        // a default code.
        throw new PipeletExecutionException("Type +" + type + " is not supported.");
    }
}
