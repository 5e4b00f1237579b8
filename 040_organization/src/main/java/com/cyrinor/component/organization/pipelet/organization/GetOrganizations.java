/*
 * Lists the organizations owned by a domain, optionally restricted to one organization type, and
 * puts the resulting iterator into the dictionary. The type comes from the dictionary, or else
 * from the DefaultOrganizationType configuration. With neither, the unfiltered getOrganizations
 * overload is used.
 */
package com.cyrinor.component.organization.pipelet.organization;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.util.Iterator;

public class GetOrganizations extends Pipelet
{

    public static final String IO_OWNER_NAME = "Owner";

    public static final String IO_ORGANIZATIONTYPE_NAME = "OrganizationType";

    public static final String IO_ORGANIZATIONS_NAME = "Organizations";

    /**
     * This is parsed once in init, and is 0 when the setting is missing or is not a valid integer.
     */
    private int cfg_defaultOrganizationType = 0;

    public void init()
                    throws PipelineInitializationException, SystemException
    {
        if (getConfiguration()
                        .get("DefaultOrganizationType") != null)
        {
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
        Domain owner = (Domain)dict.get("Owner");
        // Owner is mandatory and checked by hand, so its absence throws instead of returning an
        // error code.
        if (owner == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + "Owner"
                            + "' not available in pipeline dictionary.");
        }

        Integer organizationType = (Integer)dict.get("OrganizationType");
        // The check uses the raw configuration entry rather than the parsed field. A configured
        // but invalid value such as "x" therefore still filters, by type 0, while an absent entry
        // means no type filter.
        if ((organizationType == null) && (getConfiguration()
                        .get("DefaultOrganizationType") != null))
        {
            organizationType = new Integer(this.cfg_defaultOrganizationType);
        }
        OrganizationStructureMgr orgMgr = (OrganizationStructureMgr)NamingMgr.getInstance()
                        .lookupManager(OrganizationStructureMgr.class.getName());

        Iterator organizations = null;
        if (organizationType != null)
        {
            organizations = orgMgr.getOrganizations(owner, organizationType.intValue());
        }
        else
        {
            organizations = orgMgr.getOrganizations(owner);
        }
        // The iterator from the manager is stored as returned, with no paging applied.
        dict.put("Organizations", organizations);
        return PIPELET_NEXT;
    }
}
