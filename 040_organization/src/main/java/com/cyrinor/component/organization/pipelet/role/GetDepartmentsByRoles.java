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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Retrieves an Iterator of departments corresponding to the given roles.
 *
 * <p>
 *
 * Input parameters of GetDepartmentsByRoles:
 *
 * <em>Roles</em>: the roles to select departments from.
 *
 * <p>
 *
 * Output parameters of GetDepartmentsByRoles:
 *
 * <em>Departments</em>: an Iterator of departments.
 *
 * <em>DepartmentsMap</em>: map of departments accessible. The key for the map
 *     contains the role ID and the value contains the appropriate department.
 *
 */
public class GetDepartmentsByRoles extends Pipelet
{

    /**
     * The input parameter.
     */
    public static final String IO_ROLES_NAME = "Roles";


    /**
     * Map of org department roles to departments
     */
    public static final String IO_DEPARTMENTSMAP_NAME = "DepartmentsMap";

    /**
     * The output iterator of departments.
     */
    public static final String IO_DEPARTMENTS_NAME = "Departments";

    private OrganizationRoleMgr orgRoleMgr;

    /**
     * Method called after the Pipelet is instantiated or reloaded.
     *
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        NamingMgr naming = NamingMgr.getInstance();
        if (naming == null)
        {
            throw new PipelineInitializationException("NamingMgr not found");
        }
        orgRoleMgr = (OrganizationRoleMgr) naming.lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");

        if (orgRoleMgr == null)
        {
            throw new PipelineInitializationException("OrganizationRoleMgr not found");
        }
    }

    /**
     * Execution method of this pipelet. Retrieves the department corresponding to each role and adds it to the list.
     *
     * @param dict the pipeline dictionary
     * @return PIPELET_NEXT
     * @exception PipeletExecutionException if a mandatory input parameter is missing
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Iterator roles = (Iterator) dict.get(IO_ROLES_NAME);
        if (roles == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Roles' not available in pipeline dictionary.");
        }
        // Keyed by role ID. Two roles mapping to the same department give two map entries and a
        // duplicate in the list.
        HashMap departmentsMap = new HashMap();

        ArrayList departmentsList = new ArrayList();

        while (roles.hasNext())
        {
            UserGroup role = (UserGroup) roles.next();

            Department department = orgRoleMgr.getDepartmentByRole(role);
            // Roles without a department are dropped from both outputs, so the list can be shorter
            // than the input. For example, 3 roles with 1 unassigned give 2 departments.
            if (department != null)
            {
                departmentsMap.put(role.getID(), department);
                // The list keeps input order and duplicates, unlike the map, where a later role
                // with the same ID replaces the earlier one.
                departmentsList.add(department);
            }
        }
        dict.put(IO_DEPARTMENTSMAP_NAME, departmentsMap);
        dict.put(IO_DEPARTMENTS_NAME, departmentsList.iterator());
        return PIPELET_NEXT;
    }


}
