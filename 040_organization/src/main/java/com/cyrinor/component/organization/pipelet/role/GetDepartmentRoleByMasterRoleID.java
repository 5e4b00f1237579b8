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
 * Returns a department role for the given department. If no role is found, null is put
 * into the output parameter.
 *
 * <p>
 *
 * Input parameters of GetDepartmentRoleByMasterRoleID:
 *
 * <em>DepartmentMasterRoleID</em>: the master role used for identifying the department role of the
 * given department.
 *
 * <em>Department</em>: the department, where the role is searched for.
 *
 * <p>
 *
 * Output parameters of GetDepartmentRoleByMasterRoleID:
 *
 * <em>DepartmentRole</em>: the role found for the department.
 *
 */
public class GetDepartmentRoleByMasterRoleID extends Pipelet
{

    /**
     * Static reference to the input parameter.
     */
    public static final String IO_DEPARTMENTMASTERROLEID_NAME = "DepartmentMasterRoleID";

    /**
     * Static reference to the input parameter.
     */
    public static final String IO_DEPARTMENT_NAME = "Department";

    /**
     * Reference to the output parameter.
     */
    public static final String IO_DEPARTMENTROLE_NAME = "DepartmentRole";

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
        // Only presence is checked; an empty string is still passed to the lookup.
        String departmentMasterRoleID = (String) dict.get(IO_DEPARTMENTMASTERROLEID_NAME);
        if (departmentMasterRoleID == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'DepartmentMasterRoleID' not available in pipeline dictionary.");
        }
        Department department = (Department) dict.get(IO_DEPARTMENT_NAME);
        if (department == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Department' not available in pipeline dictionary.");
        }

        // Null is written when no role matches, so DepartmentRole exists in the dictionary even
        // then.
        UserGroup ug = orgRoleMgr.getDepartmentRoleByID(departmentMasterRoleID, department);
        dict.put(IO_DEPARTMENTROLE_NAME, ug);
        return PIPELET_NEXT;
    }


}
