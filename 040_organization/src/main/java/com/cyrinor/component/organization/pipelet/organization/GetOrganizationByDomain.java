package com.cyrinor.component.organization.pipelet.organization;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

/**
 * This pipelet consumes an organization domain object and returns the
 * organization object which is assigned to this domain. <br>
 *
 * Input dictionary parameter: <br>
 * "OrganizationDomain" - the domain of the organization.
 *
 * Output dictionary parameter: <br>
 * "Organization" - the organization the domain is assigned to.
 *
 */
public class GetOrganizationByDomain
    extends Pipelet
{

    public static final String IO_ORGANIZATIONDOMAIN_NAME = "OrganizationDomain";

    public static final String IO_ORGANIZATION_NAME = "Organization";

    /**
     * Nothing to initialize.
     */
    public void init()
        throws PipelineInitializationException, SystemException
    {
    }

    /**
     * This pipelet consumes an organization domain object and returns the
     * organization object which is assigned to this domain. <br>
     *
     * @param dict Pipeline dictionary containing the keys, as defined in this
     *        class.
     * @returns Returncode (1/PIPELET_NEXT, or 2/PIPELET_ERROR if no organization was found).
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {
        // The parameters of this pipelet are processed here.
        // - Retrieve the parameters to process
        Domain organizationDomain = (Domain)dict.getRequired(IO_ORGANIZATIONDOMAIN_NAME);
        // get the organization structure manager
        OrganizationStructureMgr orgStructMgr = (OrganizationStructureMgr)NamingMgr.getInstance()
                        .lookupManager(
                                        com.cyrinor.component.organization.capi.OrganizationStructureMgr.class
                                                        .getName());

        // Only a domain that belongs to an organization yields a result; any other domain, such as
        // a site, gives null here.
        Organization organization = orgStructMgr.getOrganizationByOrganizationDomain(organizationDomain);

        if (organization == null)
        {
            // No dictionary entry is written on this path, so "Organization" keeps whatever value
            // it held before.
            return PIPELET_ERROR;
        }

        dict.put(IO_ORGANIZATION_NAME, organization);

        return PIPELET_NEXT;
    }
}
