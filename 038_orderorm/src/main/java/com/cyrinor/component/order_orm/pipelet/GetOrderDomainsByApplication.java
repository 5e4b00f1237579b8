/*
 * Collects the domains of the order repositories that a given application may see and puts them
 * into the pipeline dictionary as a Set under "Domains". The application's type selects the
 * strategy. The system type walks every site below its own site, and the enterprise type covers
 * each application of its own site. The partner type walks sibling sites that host a
 * "partnersystem" application, and any other type uses only the application's own order
 * repository. Every strategy ends in getDomain_ApplicationBased, which maps an OrderBORepository
 * to its domain through DomainMgr, and merging into HashSets drops domains reached more than once.
 */
package com.cyrinor.component.order_orm.pipelet;

import com.google.inject.Inject;
import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class GetOrderDomainsByApplication extends Pipelet
{

    /**
     * Resolves the repository ID of an order repository to its domain.
     */
    @Inject
    DomainMgr domainMgr;

    /**
     * These application type IDs are compared with the ApplicationBO's type ID to pick the
     * collection strategy.
     */
    protected static final String SYSTEM_APPLICATION_TYPE = "cyrinor.System";

    protected static final String ENTERPRISE_APPLICATION_TYPE = "cyrinor.EnterpriseBackoffice";

    protected static final String PARTNER_APPLICATION_TYPE = "cyrinor.PartnerBackoffice";

    /**
     * This application ID marks a site as hosting a partner system.
     */
    protected static final String PARTNER_ORGANIZATION_IDENTIFIER = "partnersystem";

    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ApplicationBO applicationBO = (ApplicationBO) dict.getRequired("ApplicationBO");
        // The type ID must match a case constant exactly; any other value falls to the
        // application-based default.
        final String applicationType = applicationBO.getApplicationType().getID();

        Logger.debug(this, "Start collecting OrderBORepositories starting with '{}'", applicationBO);

        // The order domains are collected depending on the application type.
        switch (applicationType)
        {
            case SYSTEM_APPLICATION_TYPE:
                // A system backoffice traverses the site trees starting with the root .
                dict.put("Domains", getDomain_RootBased(applicationBO.getSite()));
                break;
            case ENTERPRISE_APPLICATION_TYPE:
                // An enterprise backoffice.
                dict.put("Domains", getDomain_SiteBased(applicationBO.getSite()));
                break;
            case PARTNER_APPLICATION_TYPE:
                // A partner backoffice.
                dict.put("Domains", getDomain_PartnerBased(applicationBO.getSite()));
                break;
            // all other frontend and backoffice applications
            default:
                dict.put("Domains", getDomain_ApplicationBased(applicationBO));
        }

        // The pipelet returns 1 whichever strategy was used.
        return 1;
    }

    /**
     * Depth-first walk: for each direct sub site, its own sub sites are collected first by
     * recursion, then its applications through getDomain_SiteBased. The site passed in contributes
     * only through its descendants, and a site without a sub site iterator yields an empty set.
     * For a root with sub sites A and B, where A has sub site A1, the result holds the order
     * domains of A1, A and B.
     */
    private Set<Domain> getDomain_RootBased(Domain site)
    {
        Logger.debug(this, "Traversing '{}'", site.getDomainName());
        Set<Domain> collectedOrderDomains = new HashSet<>();
        Iterator<Domain> subSites = site.createSubSitesIterator();
        if (subSites != null)
        {
            while (subSites.hasNext())
            {
                // Get the current sub site.
                Domain subSite = subSites.next();
                // If the subsite has also sub sites traverse these first
                if (subSite.createSubSitesIterator() != null)
                {
                    Set<Domain> subSiteDomains = getDomain_RootBased(subSite);
                    collectedOrderDomains.addAll(subSiteDomains);
                }
                // Process the current site.
                Set<Domain> domains = getDomain_SiteBased(subSite);
                collectedOrderDomains.addAll(domains);
            }
        }

        return collectedOrderDomains;
    }

    /**
     * Scans the sites under the application site's parent and traverses each one that hosts an
     * application with the partner-system ID through getDomain_RootBased. As a result, only the
     * sites below such a partner site are collected, not the partner site itself.
     */
    private Set<Domain> getDomain_PartnerBased(Domain applicationSite)
    {
        Logger.debug(this, "Traversing partners in '{}'", applicationSite.getDomainName());
        Set<Domain> collectedOrderDomains = new HashSet<>();

        Iterator<Domain> subSites = applicationSite.getParentSite().createSubSitesIterator();

        while (subSites.hasNext())
        {
            // Get the current sub site.
            Domain site = subSites.next();

            // Check if the site hosts a partner system.
            Iterator<Application> applications = site.createApplicationsIterator();

            while (applications.hasNext())
            {
                // A site hosting several matching applications is traversed once per match, and
                // the set keeps the result free of duplicates.
                if (applications.next().getId().equals(PARTNER_ORGANIZATION_IDENTIFIER))
                {
                    // traverse the partner site
                    Set<Domain> domains = getDomain_RootBased(site);
                    collectedOrderDomains.addAll(domains);
                }
            }
        }

        return collectedOrderDomains;
    }

    /**
     * Reads the ApplicationBORepository from the business object repository context of the current
     * app context. It then turns each application of the site into its ApplicationBO by UUID and
     * collects each one's order domain; applications without an order repository add nothing.
     */
    private Set<Domain> getDomain_SiteBased(Domain site)
    {
        Logger.debug(this, "Traversing applications of site '{}'", site.getDomainName());
        Set<Domain> collectedOrderDomains = new HashSet<>();
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        BusinessObjectRepositoryContext boRepositoryContext = (BusinessObjectRepositoryContext) appContext
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        ApplicationBORepository applicationBORepository = (ApplicationBORepository) boRepositoryContext
                        .getRepository("ApplicationBORepository");

        // apps in the site
        final Iterator<Application> appIterator = site.createApplicationsIterator();
        while (appIterator.hasNext())
        {
            final Set<Domain> domains = getDomain_ApplicationBased(applicationBORepository
                            .getApplicationBOByID(appIterator.next().getUUID()));
            collectedOrderDomains.addAll(domains);
        }

        return collectedOrderDomains;
    }

    private Set<Domain> getDomain_ApplicationBased(ApplicationBO applicationBO)
    {
        Logger.debug(this, "Processing application '{}'", applicationBO);
        // Returns at most one domain: the one whose UUID equals the order repository's repository
        // ID, or an empty set when the application has no OrderBORepository.
        final BusinessObjectRepository orderBORepository = applicationBO.getRepository("OrderBORepository");
        if (orderBORepository != null)
        {
            Domain domain = domainMgr.getDomainByUUID(orderBORepository.getRepositoryID());
            Logger.debug(this, "Found OrderBORepository '{}'", domain.getDomainName());
            return Collections.singleton(domain);
        }
        return Collections.emptySet();
    }

}
