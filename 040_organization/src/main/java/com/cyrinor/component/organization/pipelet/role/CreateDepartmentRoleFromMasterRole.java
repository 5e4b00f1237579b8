package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

/**
 * This pipelet creates a department role from a department master role.
 */
public class CreateDepartmentRoleFromMasterRole extends Pipelet
{
    public static final String IO_MASTERROLE_NAME    = "MasterRole"; // STRING_LITERAL
    public static final String IO_DEPARTMENT_NAME    = "Department"; // STRING_LITERAL

    public static final String IO_ROLE_NAME = "Role"; // STRING_LITERAL

    private OrganizationRoleMgr orgRoleMgr = null;

    /**
     * @pipeline.method-fc PIPDOC:METH_INITIALIZE
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // Retrieving OrganizationRoleMgr
        orgRoleMgr = (OrganizationRoleMgr)
            NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr"); // STRING_LITERAL
        // Only the manager result is checked; NamingMgr.getInstance is used directly, unlike the
        // sibling pipelets.
        if (orgRoleMgr == null)
        {
             throw new PipelineInitializationException("OrganizationRoleMgr not found"); // STRING_LITERAL
        }
    }

    /**
     * @pipeline.method-fc PIPDOC:METH_EXECUTE
     *
     * Get MasterRole from pipeline dictionary and Department and create a new Role in
     * the specified Department as copy of the MasterRole.
     *
     * @param   dict    the input dictionary from the pipeline
     * @return   the pipelet routing value
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Get MasterRole
        UserGroup masterRole  = (UserGroup)dict.get(IO_MASTERROLE_NAME);
        // Both inputs are mandatory and missing ones throw, while a creation failure only routes
        // to the error exit.
        if(masterRole == null)
        {
             throw new PipeletExecutionException("Mandatory input parameter 'MasterRole' not available in pipeline dictionary."); // STRING_LITERAL
        }

        // Get Department
        Department department  = (Department)dict.get(IO_DEPARTMENT_NAME);
        if(department == null)
        {
             throw new PipeletExecutionException("Mandatory input parameter 'Department' not available in pipeline dictionary."); // STRING_LITERAL
        }

        // Create department role from master role
        try
        {
            // Role is written only on success, so a stale Role from earlier steps survives the
            // error exit.
            UserGroup deptRole = orgRoleMgr.createDepartmentRoleFromDMR(department,masterRole);
            dict.put(IO_ROLE_NAME, deptRole);
            return(PIPELET_NEXT);
        }
        catch (OrganizationException oe)
        {
            // The exception is logged before routing to PIPELET_ERROR so the cause remains
            // visible.
            Logger.log(LogScope.ERROR, "organization", this, "organization.Exception", oe); // STRING_LITERAL
            return PIPELET_ERROR;
        }
    }
}
