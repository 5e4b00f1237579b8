/*
 * Creates a new organization with a given ID and type under a site domain, optionally owned by
 * another domain, and puts it into the dictionary. init reads a fallback ID and type from the
 * pipelet configuration once. execute prefers the dictionary values and uses those defaults only
 * when the key is absent. An ID that already names an organization is not updated: execute returns
 * PIPELET_ERROR, as it does when creation fails.
 */
package com.cyrinor.component.organization.pipelet.organization;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainNameNotUniqueException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

public class CreateOrganization extends Pipelet
{

    public static final String IO_SITE_NAME = "Site";

    public static final String IO_OWNER_NAME = "Owner";

    public static final String IO_ORGANIZATIONID_NAME = "OrganizationID";

    public static final String IO_ORGANIZATIONTYPE_NAME = "OrganizationType";

    public static final String IO_ORGANIZATION_NAME = "Organization";

    private String cfg_defaultOrganizationID;

    /**
     * This stays 0 when DefaultOrganizationType is not configured or is not a valid integer.
     */
    private int cfg_defaultOrganizationType = 0;

    public void init()
                    throws PipelineInitializationException, SystemException
    {
        this.cfg_defaultOrganizationID = (String)getConfiguration()
                        .get("DefaultOrganizationID");
        if (getConfiguration()
                        .get("DefaultOrganizationType") != null)
        {
            // A malformed number is logged and does not stop initialization; for example, "abc"
            // yields type 0.
            try
            {
                this.cfg_defaultOrganizationType = Integer.valueOf((String)getConfiguration()
                                .get("DefaultOrganizationType"));
            }
            catch (NumberFormatException ex)
            {
                Logger.error(this, "Invalid number format", ex);
                this.cfg_defaultOrganizationType = 0;
            }
        }
    }

    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException, SystemException
    {
        Domain site = (Domain)dict.getRequired("Site");

        Domain owner = (Domain)dict.get("Owner");

        String organizationID = (String)dict.get("OrganizationID");

        Integer organizationType = (Integer)dict.get("OrganizationType");

        // The dictionary value wins even when it is blank. OrganizationID " " with
        // DefaultOrganizationID "Main" still fails the check below, because the default is used
        // only when the key is null.
        String orgID = organizationID != null? organizationID : this.cfg_defaultOrganizationID;

        if ((orgID == null) || (orgID.trim()
                        .length() == 0))
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + "OrganizationID" + "' not available.");
        }

        Integer orgType = organizationType != null? organizationType : new Integer(this.cfg_defaultOrganizationType);
        if (orgType == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + "OrganizationType"
                            + "' not available.");
        }

        OrganizationStructureMgr orgMgr = (OrganizationStructureMgr)NamingMgr.getInstance()
                        .lookupManager(OrganizationStructureMgr.class.getName());

        // If an organization with this ID already exists, execute falls through to PIPELET_ERROR
        // without touching it or setting Organization.
        Organization org = orgMgr.getOrganizationByID(orgID);

        if (org == null)
        {
            try
            {
                // Without an Owner, the site-only overload is used; otherwise the owner is passed
                // as well.
                if (owner == null)
                {
                    org = orgMgr.createOrganization(site, orgID, orgType.intValue());
                }
                else
                {
                    org = orgMgr.createOrganization(site, owner, orgID, orgType.intValue());
                }
            }
            catch (DomainNameNotUniqueException ex)
            {
                // A duplicate domain name is logged only at debug level and reported as
                // PIPELET_ERROR, the same exit as an existing ID.
                Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1", ex);
                return PIPELET_ERROR;
            }
            if (org == null)
            {
                return PIPELET_ERROR;
            }
            dict.put("Organization", org);
            return PIPELET_NEXT;
        }
        return PIPELET_ERROR;
    }
}
