/*
 * Creates one department role per master role for a given department, through the organization
 * role manager that init looks up once and keeps in a field. execute reads three mandatory
 * dictionary inputs and walks the master-role iterator. It calls the manager for each role and
 * collects the results in input order. It then publishes an iterator over them under "Roles". init
 * must succeed before execute runs, because execute uses the manager without checking for null.
 */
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
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.Iterator;
import java.util.Vector;

/**
 * Pipelet to create department roles for a specified organization from the specifed master roles.
 */
public class CreateDepartmentRolesFromMasterRoles extends Pipelet
{
    /**
     * Expected to hold an Iterator of UserGroup objects; execute drains it, so a later pipelet
     * cannot reread the same iterator.
     */
    public static final String      IO_MASTERROLES_NAME   = "MasterRoles";   // IN
    public static final String      IO_ORGANIZATION_NAME  = "Organization";  // IN
    public static final String      IO_DEPARTMENT_NAME = "Department";  // IN
    public static final String      IO_ROLES_NAME      = "Roles";           // OUT

    /**
     * Assigned only in init, and execute relies on it being non-null.
     */
    private OrganizationRoleMgr     orgRoleMgr;

    /**
     * Constructor.
     */
    public CreateDepartmentRolesFromMasterRoles()
    {
    }

    /**
     * Initializes the pipelet.
     * 
     * @throws PipelineInitializationException
     * @throws SystemException
     */
    public void init()
                    throws PipelineInitializationException, SystemException
    {
        // initialize NamingMgr
        NamingMgr namingMgr = NamingMgr.getInstance();
        if (namingMgr == null)
        {
            throw new PipelineInitializationException("NamingMgr not found");
        }
        // Looks the manager up by its fully qualified interface name; a null result fails
        // initialization so that execute never sees a null manager.
        orgRoleMgr = (OrganizationRoleMgr) namingMgr.lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");
        if (orgRoleMgr == null)
        {
            throw new PipelineInitializationException("OrganizationRoleMgr not found");
        }
    }

    /**
     * Execute the pipelet method.
     * 
     * @param dict
     *            PipelineDictionary
     * @return int Returncode
     * @exception PipeletExecutionException
     * @exception SystemException
     */
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException, SystemException
    {
        // extract pipeline elements if they exist
        Iterator masterRoles = (Iterator) dict.get(IO_MASTERROLES_NAME);
        // The inputs are checked in the order MasterRoles, Organization, Department; the first
        // missing one throws before any role is created, so nothing is ever half-written.
        if (masterRoles == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_MASTERROLES_NAME
                            + "' not available in pipeline dictionary.");
        }

        Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);
        if (organization == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ORGANIZATION_NAME
                            + "' not available in pipeline dictionary.");
        }

        Department department = (Department) dict.get(IO_DEPARTMENT_NAME);
        if (department == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_DEPARTMENT_NAME
                            + "' not available in pipeline dictionary.");
        }

        // create the department roles
        Vector deptRoles = new Vector();
        // An empty input iterator still yields an empty "Roles" iterator rather than null.
        while (masterRoles.hasNext())
        {
            UserGroup masterRole = (UserGroup) masterRoles.next();
            // A failure for one master role is logged and skipped while the loop continues, so
            // three master roles with one failing give two department roles.
            try
            {
                UserGroup deptRole = orgRoleMgr.createDepartmentRoleFromDMR(department, masterRole);
                deptRoles.addElement(deptRole);
            }
            catch (OrganizationException oe)
            {
                Logger.log(LogScope.ERROR, "organization", this,
                                "organization.Exception", oe);
            }
        }

        // return new roles
        dict.put(IO_ROLES_NAME, deptRoles.iterator());
        // Returns PIPELET_NEXT even when every creation failed, so callers must inspect "Roles" to
        // detect that.
        return PIPELET_NEXT;
    }
}
