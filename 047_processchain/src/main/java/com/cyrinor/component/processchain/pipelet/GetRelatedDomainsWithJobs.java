package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.domain.DomainPOFactory;
import com.cyrinor.component.organization.capi.Organization;

import java.util.TreeSet;

import javax.inject.Inject;

/**
 * Get a set of eligible domains for selection.
 * Eligible domains are the domain of the current organization and all domains
 * whose name contains the domain name of the current organization.
 * The eligible domains are filtered to pick only domains that have at least one job
 * configuration.
 */
public class GetRelatedDomainsWithJobs extends Pipelet
{

    @Inject
    private DomainPOFactory mDomainPOFactory;

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // A missing organization makes the pipelet take exit 2 instead of failing.
        Organization organization = (Organization)dict.getOptional("CurrentOrganization");

        if (organization == null)
        {
            return 2;
        }

        // The set is ordered and deduplicated by domain name alone, so two domains with the same
        // name count as one entry. If a join row repeats a domain, as with several job
        // configurations in one domain, that domain still appears only once.
        TreeSet<Domain> results = new TreeSet<>(
                        (a, b) -> a.getDomainName().compareTo(b.getDomainName()));

        // get the domains that have a job configuration and are either with the same name as the
        // given domain or with "name like base-domain-name" where base-domain-name is the domain
        // name of the organization

        results.addAll(mDomainPOFactory.getObjectsBySQLJoin("jobconfiguration j",
                        "this.domainid = j.domainid and j.domainid in(select domainid from domaininformation where domainname = ? or domainname like ?)",
                        new Object[] { organization.getDomain().getDomainName(),
                                        "%" + organization.getDomain().getDomainName() + "%" }));

        // An organization whose domains have no job configuration still takes exit 1, with an
        // empty set.
        dict.put("EligibleDomains", results);

        return 1;
    }

}
