package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.foundation.capi.paging.PagingHelper;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.Iterator;

/**
 * The Pipelet ListDepartmentRoles Generates a list of roles of a single department.
 * 
 * @input Organization the Organization to get roles for
 * @input Department The Department
 * 
 * @output Roles The list of roles (as iterator) - document the class support paging
 * @pipelet ListDepartmentRoles
 * @pipelet.comment The Pipelet ListDepartmentRoles Generates a list of roles of a single department.
 * @pipelet.input Organization [com.cyrinor.component.organization.capi.Organization] the Organization to get roles
 *                                                                                     for
 * @pipelet.input Department [com.cyrinor.component.organization.capi.Department] The Department
 * 
 * @pipelet.output Roles [com.cyrinor.beehive.core.capi.paging.PageableIterator] <b>element:</b>
 *                                                                                [com.cyrinor.beehive.core.capi.
 *                                                                                user.UserGroup] The list of roles (as
 *                                                                                iterator) - document the class
 *                                                                                support paging
 * 
 * @pipelet.paging Roles The list of roles supports paging, documented by the attributes
 *                 <code>Pagesize</code><br> and <code>Page</code>.
 * 
 * @pipelet.type ROLE
 * 
 */
public class ListDepartmentRoles extends Pipelet
{
    /** Pipeline key for input parameter 'Organization'. */
    public static final String IO_ORGANIZATION_NAME = "Organization";

    /** Pipeline key for input parameter 'Department'. */
    public static final String IO_DEPARTMENT_NAME = "Department";

    /** Pipeline key for output parameter 'Roles'. */
    public static final String IO_ROLES_NAME = "Roles";

    /**
     * Same configuration as in ListCostCenterRoles. The page size defaults to 0 when it is absent
     * or cannot be parsed, and the value is used as read.
     */
    private int cfg_pagesize = 0;

    public void init() throws PipelineInitializationException, SystemException
    {
        if (getConfiguration().get("Pagesize") != null)
        {
            try
            {
                // Parsing is strict, so "10 " or "ten" logs an error and keeps 0 instead of
                // failing initialization.
                cfg_pagesize = Integer.valueOf((String) getConfiguration().get("Pagesize"));
            }
            catch (NumberFormatException ex)
            {
                // The error is logged and the pipelet still initializes with the fallback page
                // size.
                Logger.error(this, "Invalid number format", ex);
                cfg_pagesize = 0;
            }
        }
    }

    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);
        if (organization == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ORGANIZATION_NAME
                            + "' not available in pipeline dictionary.");
        }

        // Both the organization and the department are mandatory, and a missing one throws and
        // does not take the error exit.
        Department department = (Department) dict.get(IO_DEPARTMENT_NAME);
        if (department == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_DEPARTMENT_NAME
                            + "' not available in pipeline dictionary.");
        }

        OrganizationRoleMgr mgr = (OrganizationRoleMgr) NamingMgr.getInstance().lookupManager(
                        "com.cyrinor.component.organization.capi.OrganizationRoleMgr");
        if (mgr == null)
        {
            throw new PipeletExecutionException("OrganizationRoleMgr not found");
        }

        // The roles are limited to the given department. The raw iterator is wrapped in a pageable
        // object under the 'Roles' key.
        Iterator roles = mgr.createDepartmentRoleIterator(organization, department);
        PageableIterator pageable = PagingHelper.createPageable(roles, cfg_pagesize);

        dict.put(IO_ROLES_NAME, pageable);

        return PIPELET_NEXT;
    }
}
