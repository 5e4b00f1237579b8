/*
 * Narrows a pageable list of organizations to those whose domain is in a given set of domains, and
 * returns the result as a new pageable. The filter domains are first collapsed into a set of
 * UUIDs, so each organization costs one hash lookup. The organizations are then walked in their
 * original order. Matches are copied into a list, which PagingHelper wraps using the configured
 * page size.
 */
package com.cyrinor.component.organization.pipelet.organization;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.foundation.capi.paging.PagingHelper;
import com.cyrinor.component.organization.capi.Organization;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class FilterOrganization extends Pipelet
{

    public static final String IO_ORGANIZATIONS_NAME = "Organizations";

    public static final String IO_FILTERDOMAINS_NAME = "FilterDomains";

    public static final String IO_FILTEREDORGANIZATIONS_NAME = "FilteredOrganizations";

    /**
     * This is the page size passed to PagingHelper; it stays 0 when Pagesize is unset or is not a
     * valid integer.
     */
    private int cfg_pagesize = 0;

    public void init()
                    throws PipelineInitializationException, SystemException
    {
        if (getConfiguration()
                        .get("Pagesize") != null)
        {
            try
            {
                this.cfg_pagesize = Integer.valueOf((String)getConfiguration()
                                .get("Pagesize"));
            }
            catch (NumberFormatException ex)
            {
                Logger.error(this, "Invalid number format", ex);
                this.cfg_pagesize = 0;
            }
        }
    }

    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException, SystemException
    {
        PageableIterator organizations = (PageableIterator)dict.get("Organizations");
        if (organizations == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + "Organizations"
                            + "' not available in pipeline dictionary.");
        }

        Iterator filterDomains = (Iterator)dict.get("FilterDomains");
        if (filterDomains == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + "FilterDomains"
                            + "' not available in pipeline dictionary.");
        }
        // Domains are matched by UUID, not by object identity. Duplicate domains in the input
        // collapse into one entry, and an empty FilterDomains iterator yields an empty result. The
        // input iterator is left exhausted by this loop.
        HashSet<String> domains = new HashSet<>();
        while (filterDomains.hasNext())
        {
            Domain domain = (Domain)filterDomains.next();
            domains.add(domain.getUUID());
        }

        Vector<Organization> newOrgElements = new Vector<>();
        Iterator iterAllOrganizations = organizations.toSequence();
        // An organization is kept if its own domain's UUID is in the set. For example, filter
        // domains {A, B} keep organizations in A or B, drop one in C, and preserve their order.
        while (iterAllOrganizations.hasNext())
        {
            Organization oneOrganization = (Organization)iterAllOrganizations.next();
            if (domains.contains(oneOrganization.getDomain()
                            .getUUID()) == true)
            {
                newOrgElements.add(oneOrganization);
            }
        }

        PageableIterator pageable = PagingHelper.createPageable(newOrgElements, this.cfg_pagesize);
        dict.put("FilteredOrganizations", pageable);
        return PIPELET_NEXT;
    }
}
