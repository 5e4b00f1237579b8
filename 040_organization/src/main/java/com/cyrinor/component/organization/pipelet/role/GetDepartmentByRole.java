package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

/**
 * Returns the department for a given role. If no department is assigned, ERROR is returned.
 *
 * <p>
 *
 * Input parameters of GetDepartmentByRole:
 *
 * <em>Role</em>: the role for which the department is searched.
 *
 * <p>
 *
 * Output parameters of GetDepartmentByRole:
 *
 * <em>Department</em>: the department object for this role.
 *
 */

public class GetDepartmentByRole extends Pipelet
{

    /**
     * Static reference to the input parameter.
     */
    public static final String IO_ROLE_NAME = "Role";

    /**
     * Static reference to the output parameter.
     */
    public static final String IO_DEPARTMENT_NAME = "Department";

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
     * @return PIPELET_NEXT, or PIPELET_ERROR if the role has no department
     * @exception PipeletExecutionException if a mandatory input parameter is missing
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        UserGroup role = (UserGroup) dict.get(IO_ROLE_NAME);
        if (role == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Role' not available in pipeline dictionary.");
        }
        // A role without a department yields PIPELET_ERROR, and the Department output is not
        // written, so it keeps any value from earlier in the pipeline.
        Department r = orgRoleMgr.getDepartmentByRole(role);
        if (r == null)
        {
            return PIPELET_ERROR;
        }
        dict.put(IO_DEPARTMENT_NAME, r);
        return PIPELET_NEXT;
    }


}
