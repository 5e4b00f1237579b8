/*
 * Finds the organization a user belongs to. It goes from the user to its registration domain via
 * UserMgr, and from that domain to an organization via OrganizationStructureMgr. Both managers are
 * looked up once in init and kept in protected fields for execute.
 */
package com.cyrinor.component.organization.pipelet.organization;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

public class GetOrganizationByUser extends Pipelet
{

    public static final String IO_USER_NAME = "User";

    public static final String IO_ORGANIZATION_NAME = "Organization";

    public static final String IO_ORGANIZATIONDOMAIN_NAME = "OrganizationDomain";

    protected OrganizationStructureMgr orgMgr = null;

    protected UserMgr userMgr = null;

    public void init()
                    throws PipelineInitializationException, SystemException
    {
        this.orgMgr = ((OrganizationStructureMgr)NamingMgr.getInstance()
                        .lookupManager(OrganizationStructureMgr.class.getName()));

        this.userMgr = ((UserMgr)NamingMgr.getInstance()
                        .lookupManager("UserMgr"));
    }

    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException, SystemException
    {
        User user = (User)dict.getRequired("User");
        Domain domain = this.userMgr.getUserRegistrationDomain(user);
        // Either missing link ends in PIPELET_ERROR: no registration domain, or no organization
        // for that domain. The caller cannot tell the two cases apart.
        if (domain == null)
        {
            return PIPELET_ERROR;
        }
        Organization org = this.orgMgr.getOrganizationByOrganizationDomain(domain);
        if (org == null)
        {
            return PIPELET_ERROR;
        }
        // Outputs are written only after both lookups succeed, so an error exit sets neither
        // OrganizationDomain nor Organization.
        dict.put("OrganizationDomain", domain);
        dict.put("Organization", org);
        return PIPELET_NEXT;
    }
}
