package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.Iterator;

/**
 * The Pipelet ListOrganizationRoles retrieves for the given Organization a list of all available Roles. This list will
 * be provided in the output port 'Roles'.
 * 
 * @input Organization the organization
 * @output Roles The list of roles (as iterator)
 * 
 * @pipelet ListOrganizationRoles
 * @pipelet.comment The Pipelet ListOrganizationRoles retrieves for the given Organization a list of all available
 *                  Roles. This list will be provided in the output port 'Roles'.
 * @pipelet.input Organization [com.cyrinor.component.organization.capi.Organization] the organization
 * 
 * @pipelet.output Roles [java.util.Iterator] <b>element:</b> [com.cyrinor.beehive.core.capi.user.UserGroup] The list
 *                                                            of roles (as iterator)
 * 
 * @pipelet.type ROLE
 * 
 */
public class ListOrganizationRoles extends Pipelet
{
    /** Pipeline key for input parameter 'Organization'. */
    public static final String IO_ORGANIZATION_NAME = "Organization";

    /** Pipeline key for output parameter 'Roles'. */
    public static final String IO_ROLES_NAME = "Roles";

    public void init() throws PipelineInitializationException, SystemException
    {
    }

    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);
        if (organization == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ORGANIZATION_NAME
                            + "' not available in pipeline dictionary.");
        }

        // Each missing service is both logged under the organization message key and thrown, so it
        // appears in the log even if the exception is handled further up.
        NamingMgr naming = NamingMgr.getInstance();
        if (naming == null)
        {
            Logger.log(LogScope.ERROR, "organization", this, "organization.MgrNotFound", "NamingMgr");
            throw new PipeletExecutionException("NamingMgr not found");
        }

        OrganizationRoleMgr mgr = (OrganizationRoleMgr) naming.lookupManager(
                        "com.cyrinor.component.organization.capi.OrganizationRoleMgr");
        if (mgr == null)
        {
            Logger.log(LogScope.ERROR, "organization", this, "organization.MgrNotFound",
                            "OrganizationRoleMgr");
            throw new PipeletExecutionException("OrganizationRoleMgr not found");
        }

        // Returns all roles of the organization with no paging and no filter. The iterator can be
        // consumed only once.
        Iterator roles = mgr.createRoleIterator(organization);

        dict.put(IO_ROLES_NAME, roles);

        return PIPELET_NEXT;
    }
}
