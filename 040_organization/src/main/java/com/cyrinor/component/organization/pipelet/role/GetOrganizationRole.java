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
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.organization.capi.Organization;

/**
 * This Pipelet retrieves a Role for a given ID.
 * 
 * @input RoleID The Role ID
 * @input Organization The organization
 * @output OrganizationRole The found Role
 * 
 * @pipelet GetOrganizationRole
 * 
 * @pipelet.comment This Pipelet retrieves a Role for a given ID.
 * @pipelet.input RoleID [java.lang.String] The Role ID
 * @pipelet.input Organization The organization
 * @pipelet.output OrganizationRole [com.cyrinor.beehive.core.capi.user.UserGroup] The found Role
 * 
 * @pipelet.type ROLE
 * 
 */
public class GetOrganizationRole extends Pipelet
{
    /** Pipeline key for input parameter 'Role id'. */
    public static final String IO_ROLEID_NAME = "RoleID";

    /** Pipeline key for input parameter 'Organization'. */
    public static final String IO_ORGANIZATION_NAME = "Organization";

    /** Pipeline key for output parameter 'Role'. */
    public static final String IO_ORGANIZATIONROLE_NAME = "OrganizationRole";

    public void init() throws PipelineInitializationException, SystemException
    {
    }

    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Both inputs must be present. A missing input throws, while a role that cannot be found
        // only takes the error exit.
        String roleID = (String) dict.get(IO_ROLEID_NAME);
        if (roleID == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ROLEID_NAME
                            + "' not available in pipeline dictionary.");
        }

        Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);
        if (organization == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ORGANIZATION_NAME
                            + "' not available in pipeline dictionary.");
        }

        // The manager is looked up on every call. A null manager throws here, whereas GetRole and
        // the list pipelets use a different manager for the same kind of lookup.
        UserGroupMgr ugmgr = ((UserGroupMgr) NamingMgr.getInstance().lookupManager("UserGroupMgr"));
        if (ugmgr == null)
        {
            throw new PipeletExecutionException("UserGroupMgr not found.");
        }

        // The role is looked up only in the organization's domain, so an ID from another domain
        // gives null.
        UserGroup role = ugmgr.getUserGroup(roleID, organization.getDomain());
        if (role == null)
        {
            Logger.log(LogScope.ERROR, "organization", this, "organization.MissingValue", "Role '"
                            + roleID + "'");
            // A missing role is a normal outcome, handled through the error connector, and the
            // role output is left unset.
            return PIPELET_ERROR;
        }

        dict.put(IO_ORGANIZATIONROLE_NAME, role);
        return PIPELET_NEXT;
    }
}
