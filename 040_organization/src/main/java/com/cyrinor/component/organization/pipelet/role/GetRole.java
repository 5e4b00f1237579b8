package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

/**
 * This Pipelet retrieves a role by a given role id and organization.
 * 
 * @input Organization The Organization Entry
 * @input RoleID the id of the Role
 * @output Role The Role
 * 
 * @pipelet GetRole
 * 
 * @pipelet.comment This Pipelet retrieves a role by a given role id and organization.
 * @pipelet.input Organization The Organization Entry
 * @pipelet.input RoleID [java.lang.String] the id of the Role
 * @pipelet.output Role [com.cyrinor.beehive.core.capi.user.UserGroup] The Role
 * 
 * @pipelet.type ROLE
 * 
 */
public class GetRole extends Pipelet
{
    /** Pipeline key for input parameter 'Organization'. */
    public static final String IO_ORGANIZATION_NAME = "Organization";

    /** Pipeline key for input parameter 'RoleID'. */
    public static final String IO_ROLEID_NAME = "RoleID";

    /** Pipeline key for output parameter 'Role'. */
    public static final String IO_ROLE_NAME = "Role";

    public void init() throws PipelineInitializationException, SystemException
    {
    }

    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Both inputs are mandatory, and a missing one throws. An unknown role ID only takes the
        // error exit.
        Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);
        if (organization == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ORGANIZATION_NAME
                            + "' not available in pipeline dictionary.");
        }

        String roleID = (String) dict.get(IO_ROLEID_NAME);
        if (roleID == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ROLEID_NAME
                            + "' not available in pipeline dictionary.");
        }

        NamingMgr nmgr = NamingMgr.getInstance();
        if (nmgr == null)
        {
            throw new PipeletExecutionException("NamingMgr not found");
        }

        OrganizationRoleMgr mgr = (OrganizationRoleMgr) nmgr
                        .lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");
        if (mgr == null)
        {
            throw new PipeletExecutionException("OrganizationRoleMgr not found");
        }

        // The role is resolved through the organization role manager, scoped by the organization
        // instead of by its domain.
        UserGroup role = mgr.getRoleByID(organization, roleID);
        if (role == null)
        {
            // Nothing is logged here, and the role output is left unset, so callers must branch on
            // the error connector.
            return PIPELET_ERROR;
        }

        dict.put(IO_ROLE_NAME, role);
        return PIPELET_NEXT;
    }

}
