package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

/**
 * Finds a cost center assigned role for the given cost center. If no role
 * was found, null is put into the output parameter.
 *
 * <p>
 *
 * Input parameters for GetCostCenterRoleByMasterRoleID:
 *
 * <em>CostCenterMasterRoleID</em>: the ID of the master role that identifies
 * the cost center role.
 *
 * <em>CostCenter</em>: the cost center, where the role is searched for.
 *
 * <p>
 *
 * Output parameters for GetCostCenterRoleByMasterRoleID:
 *
 * <em>CostCenterRole</em>: the cost center role or null.
 *
 */

public class GetCostCenterRoleByMasterRoleID extends Pipelet
{

    /**
     * Dictionary key for the CostCenterMasterRoleID input parameter.
     */
    public static final String IO_COSTCENTERMASTERROLEID_NAME = "CostCenterMasterRoleID";

    /**
     * Dictionary key for the CostCenter input parameter.
     */
    public static final String IO_COSTCENTER_NAME = "CostCenter";

    /**
     * Dictionary key for the CostCenterRole output parameter.
     */
    public static final String IO_COSTCENTERROLE_NAME = "CostCenterRole";


    private OrganizationRoleMgr orgRoleMgr;

    /**
     * Method called after the Pipelet is instantiated or reloaded.
     *
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        NamingMgr naming = NamingMgr.getInstance();
        orgRoleMgr = (OrganizationRoleMgr) naming.lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");

        if (orgRoleMgr == null)
        {
            throw new PipelineInitializationException("OrganizationRoleMgr not found");
        }
    }

    /**
     * Execution method of this pipelet.
     *
     * @param dict the pipeline dictionary
     * @return PIPELET_NEXT
     * @exception PipeletExecutionException if a mandatory input parameter is missing
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Only null is rejected; an empty ID string is passed on to the manager as it is.
        String costCenterMasterRoleID = (String) dict.get(IO_COSTCENTERMASTERROLEID_NAME);
        if (costCenterMasterRoleID == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'CostCenterMasterRoleID' not available in pipeline dictionary.");
        }
        CostCenter costCenter = (CostCenter) dict.get(IO_COSTCENTER_NAME);
        if (costCenter == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'CostCenter' not available in pipeline dictionary.");
        }

        // A null result is stored as is, so CostCenterRole may be present but null. Callers must
        // check for null rather than for absence.
        UserGroup ug = orgRoleMgr.getCostCenterRoleByID(costCenterMasterRoleID, costCenter);
        dict.put(IO_COSTCENTERROLE_NAME, ug);
        return PIPELET_NEXT;
    }


}
