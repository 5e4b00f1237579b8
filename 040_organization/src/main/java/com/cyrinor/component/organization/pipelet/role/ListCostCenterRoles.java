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
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.Iterator;

/**
 * This pipelet retrieves for the given Organization a list of all available Roles within the given cost center.
 * 
 * @input Organization The organization
 * @input CostCenter the cost center
 * 
 * @output Roles List of roles
 * @pipelet ListCostCenterRoles
 * @pipelet.comment This pipelet retrieves for the given Organization a list of all available Roles within the given
 *                  cost center.
 * @pipelet.input Organization [com.cyrinor.component.organization.capi.Organization] The Organization
 * @pipelet.input CostCenter [com.cyrinor.component.organization.capi.CostCenter] the cost center
 * 
 * @pipelet.output Roles [com.cyrinor.beehive.core.capi.paging.PageableIterator] <b>element:</b>
 *                                                                                [com.cyrinor.beehive.core.capi.
 *                                                                                user.UserGroup] List of roles
 * @pipelet.paging Roles The list of roles supports paging, documented by the attributes
 *                 <code>Pagesize</code><br> and <code>Page</code>.
 * @pipelet.type ROLE
 * 
 */
public class ListCostCenterRoles extends Pipelet
{
    /** Pipeline key for input parameter 'Organization'. */
    public static final String IO_ORGANIZATION_NAME = "Organization";

    /** Pipeline key for output parameter 'Roles'. */
    public static final String IO_ROLES_NAME = "Roles";

    /** Pipeline key for input parameter 'CostCenter'. */
    public static final String IO_COSTCENTER_NAME = "CostCenter";

    /**
     * The page size comes from configuration. It is 0 when the value is absent or not an integer,
     * and that 0 is passed unchanged to PagingHelper.createPageable.
     */
    private int cfg_pagesize = 0;

    public void init() throws PipelineInitializationException, SystemException
    {
        if (getConfiguration().get("Pagesize") != null)
        {
            try
            {
                // Integer.valueOf does not trim its input, so " 10" fails to parse and falls back
                // to 0. Negative values are accepted as they are.
                cfg_pagesize = Integer.valueOf((String) getConfiguration().get("Pagesize"));
            }
            catch (NumberFormatException ex)
            {
                // A bad page size is logged and the default is used, so it never blocks
                // initialization.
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

        CostCenter costCenter = (CostCenter) dict.get(IO_COSTCENTER_NAME);
        if (costCenter == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_COSTCENTER_NAME
                            + "' not available in pipeline dictionary.");
        }

        // The manager is resolved on every call. If NamingMgr.getInstance() returned null, this
        // call would throw before the manager check is reached.
        OrganizationRoleMgr mgr = (OrganizationRoleMgr) NamingMgr.getInstance().lookupManager(
                        "com.cyrinor.component.organization.capi.OrganizationRoleMgr");
        if (mgr == null)
        {
            throw new PipeletExecutionException("OrganizationRoleMgr not found");
        }

        // The roles are limited to the given cost center within the organization, and both objects
        // must be present.
        Iterator roles = mgr.createCostCenterRoleIterator(organization, costCenter);
        PageableIterator pageable = PagingHelper.createPageable(roles, cfg_pagesize);

        dict.put(IO_ROLES_NAME, pageable);

        return PIPELET_NEXT;
    }
}
