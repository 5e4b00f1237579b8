package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.foundation.capi.paging.PagingHelper;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.Iterator;

/**
 * This pipelet determines all access roles of an organization. These might be organization roles,
 * department roles for the given organization or cost center roles for the given organization.
 */
public class GetAccessRoles extends Pipelet
{
    /**
     * Name of the pipeline context hash table input parameter: The organization for which the roles
     * should be returned.
     */
    public static final String IO_ORGANIZATION_NAME           = "Organization";

    /**
     * Name of the pipeline context hash table output parameter: The list of roles.
     */
    public static final String IO_ROLES_NAME                  = "Roles";

    /**
     * Name of the pipeline context hash table input parameter: The solution prefix
     */
    public static final String IO_SOLUTIONPREFIX_NAME         = "SolutionPrefix";

    /**
     * Name of the pipeline context hash table input parameter: The organization type code.
     */
    public static final String IO_ORGANIZATIONTYPECODE_NAME   = "OrganizationTypeCode";

    /**
     * Zero is both the default and the fallback for an unparsable Pagesize, and it is passed
     * unchanged to PagingHelper.
     */
    private int                 cfg_pagesize = 0;

    /**
     * Constructor
     */
    public GetAccessRoles()
    {
    }

    /**
     * Initializes the pipelet.
     * 
     * @throws PipelineInitializationException
     */
    public void init()
                    throws PipelineInitializationException, SystemException
    {
        // evaluate page size
        if (this.getConfiguration().get("Pagesize") != null)
        {
            try
            {
                // The configured value must be a decimal string such as "20"; anything else is
                // logged and zero is kept.
                this.cfg_pagesize = Integer.valueOf((String) this.getConfiguration().get("Pagesize"));
            }
            catch (NumberFormatException ex)
            {
                Logger.error(this, "Invalid number format", ex);
                this.cfg_pagesize = 0;
            }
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
        // get mandatory input parameters
        Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);
        if (organization == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ORGANIZATION_NAME
                            + "' not available in pipeline dictionary.");
        }

        // get optional input parameters
        String solutionPrefix = (String) dict.get(IO_SOLUTIONPREFIX_NAME);
        String organizationTypeCode = (String) dict.get(IO_ORGANIZATIONTYPECODE_NAME);

        OrganizationRoleMgr mgr = (OrganizationRoleMgr) NamingMgr.getInstance().lookupManager(
                        OrganizationRoleMgr.class.getName());
        if (mgr == null)
        {
            throw new PipeletExecutionException("OrganizationRoleMgr not found");
        }

        UserGroupMgr userGroupMgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager(
                        "UserGroupMgr");
        if (userGroupMgr == null)
        {
            throw new PipeletExecutionException("UserGroupMgr not found");
        }

        // retrieve roles
        Iterator roles = null;
        // The prefix and type code are used only when both are non-empty; otherwise the roles for
        // the organization alone are returned.
        if ((solutionPrefix != null) && (solutionPrefix.length() > 0))
        {
            if ((organizationTypeCode != null) && (organizationTypeCode.length() > 0))
            {
                roles = mgr.createAccessRoleIterator(organization, solutionPrefix, organizationTypeCode);
            }
            else
            {
                // no organization type codes
                roles = mgr.createAccessRoleIterator(organization);
            }
        }
        else
        {
            roles = mgr.createAccessRoleIterator(organization);
        }

        // Create Pageable
        PageableIterator pageable = PagingHelper.createPageable(roles, this.cfg_pagesize);
        dict.put(IO_ROLES_NAME, pageable);

        return PIPELET_NEXT;
    }
}
