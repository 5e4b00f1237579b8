package com.cyrinor.component.organization.internal.rest;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.Relation;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.rest.capi.resource.RestDispatcherConfigurationHandler;

import java.util.Iterator;

import javax.inject.Inject;

/**
 * This handler initializes the information regarding the current organization.
 */
public class RestDispatcherOrganizationConfigurationHandler implements RestDispatcherConfigurationHandler
{
    private static final String REPOSITORY = "REPOSITORY";

    @Inject
    private OrganizationStructureMgr organizationStructureMgr;

    /**
     * Adds the organization domain and its name to the pipeline dictionary of the request.
     * Falls back to the site domain if no organization domain is found.
     */
    public void addInfoToRequest(Request request, Domain siteDomain, String appID, Application application)
    {
        PipelineDictionary dict = request.getPipelineDictionary();

        // This is null when the application has no organization relation, or when the related
        // domain does not belong to an organization.
        Domain organizationDomain = getOrganizationDomain(application);

        if (organizationDomain != null)
        {
            dict.put("CurrentOrganization", organizationDomain);
            dict.put("CurrentOrganizationName", organizationDomain.getDomainName());
        }
        else
        {
            // siteDomain must not be null here, because the fallback dereferences it.
            dict.put("CurrentOrganization", siteDomain);
            dict.put("CurrentOrganizationName", siteDomain.getDomainName());
        }
    }

    /**
     * Return the organization domain based on the data in the application context.
     * In case there is a business object repository defined then this organization is to be used.
     * Otherwise the default repository is examined (the repository of the channel which refers to
     * the organization via the relation of named type 'REPOSITORY').
     *
     * @param application - the application which is the base for the search
     * @return organization domain object
     */
    protected Domain getOrganizationDomain(Application application)
    {
        // An explicit business object repository relation takes precedence over the channel-based
        // lookup.
        Domain orgDomain = application.getRelatedDomain("OrganizationBORepository");
        if (orgDomain == null)
        {
            Domain channel = application.getRelatedDomain("DefaultRepository");
            if (channel == null)
            {
                return null;
            }
            String name;
            // The first relation named REPOSITORY wins; if there is none, orgDomain stays null and
            // is still passed to the manager below.
            for (Iterator<Relation> iterator = channel.createDomain1RelationsIterator(); iterator.hasNext();)
            {
                Relation relation = iterator.next();
                name = relation.getRelationDefinitionName();
                if (REPOSITORY.equals(name))
                {
                    orgDomain = relation.getDomain1();
                    break;
                }
            }
        }
        // Only a domain that maps to an organization is returned, so a REPOSITORY target without
        // an organization yields null.
        Organization organization = organizationStructureMgr.getOrganizationByOrganizationDomain(orgDomain);

        return null != organization ? organization.getOrganizationDomain() : null;
    }

}
