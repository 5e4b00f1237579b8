/*
 * Builds and checks the replication web object for one pagelet entry point. create lets the
 * superclass build the base web object, then adds dependents in a fixed order: configuration
 * parameters, and for the domain named by the "DomainID" parameter, that domain's pagelet
 * assignments, its pagelets, the assignments between entry points together with their "from" ends,
 * and the view context assignments. validate walks the dependents of a web object and reports the
 * first view context assignment whose view context cannot be found through ViewContextMgr. The two
 * private helpers serve validate, and the enum mapper serves create.
 */
package com.cyrinor.component.pmc.capi.pagelet;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.CircularReferenceWebObjectProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebAttribute;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.AbstractPageletEntryPointViewContextObjectAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;

import java.util.Collection;
import java.util.Map;

public class PageletEntryPointWOProvider extends CircularReferenceWebObjectProvider
{

    @Override
    public WebObject create(Object orm, Map<String, Object> parameters)
    {
        // A null ORM object yields no web object, before any cast or lookup happens.
        if (orm == null)
        {
            return null;
        }

        // Any object that is not a PageletEntryPointPO fails here with a ClassCastException.
        PageletEntryPointPO pageletEntryPoint = (PageletEntryPointPO)orm;
        WebObject webObject = super.create(pageletEntryPoint, parameters);

        Logger.info(this, "replicate pageletEntryPoint '{}'", new Object[] { pageletEntryPoint.getDisplayName() });

        // Handle ConfigurationParametersPO.
        createAndAddDependentWebObjects(webObject, pageletEntryPoint.createConfigurationParametersIterator(), parameters);

        // A non-empty parameter map with a DomainID is required; every other case ends in one of
        // the two RuntimeExceptions below, after the base object and configuration parameters were
        // already built.
        if ((parameters != null) && !parameters.isEmpty() && (parameters.get("DomainID") != null))
        {
            DomainMgr domainMgr = (DomainMgr)NamingMgr.getInstance().lookupManager("DomainMgr");
            // The DomainID value is cast to String, so it must be stored as a String UUID.
            Domain domain = domainMgr.getDomainByUUID((String)parameters
                            .get("DomainID"));

            if (domain != null)
            {
                // Add the pagelet assignments of the domain.
                createAndAddDependentWebObjects(webObject, pageletEntryPoint.getPageletAssignments(domain).iterator(),
                                parameters);

                // Loop over all pagelets and add/remove it to the object tree.
                createAndAddDependentWebObjects(webObject, pageletEntryPoint.getPagelets(domain).iterator(), parameters);

                // getPagelets is called a second time here only to log the count.
                Logger.debug(this, "found {} pagelets for pagelet entry point '{}'",
                                pageletEntryPoint.getPagelets(domain).size(), pageletEntryPoint.getUUID());

                AssignmentStrategyProvider provider = NamingMgr.getProvider(AssignmentStrategyProvider.class);
                AssignmentStrategy as = provider.getAssignmentStrategy(domain.getSite(), PageletEntryPoint.class,
                                PageletEntryPoint.class);
                // The lookup gets no first-side object and this entry point as the second side;
                // the domain set on the next line narrows the search.
                AssignmentLookupStrategy<PageletEntryPoint, PageletEntryPoint> als = as.getAssignmentLookupStrategy((PageletEntryPoint)null,
                                pageletEntryPoint);
                als.setSearchParameterDomain(domain);

                Collection<? extends Assignment<PageletEntryPoint, PageletEntryPoint>> assignments = als.getAssignments();
                createAndAddDependentWebObjects(webObject, assignments.iterator(), parameters);
                // Collections2.transform returns a lazy view, so both the iteration below and
                // size() apply the mapper to the assignments collection again rather than to a
                // copy.
                Collection<PageletEntryPoint> subPages = Collections2.transform(assignments, PageletEntryPointAssignment2FromMapper.INSTANCE);
                createAndAddDependentWebObjects(webObject, subPages.iterator(), parameters);

                Logger.debug(this, "found {} sub PageletEntryPoints for PageletEntryPoint '{}'", subPages.size(),
                                pageletEntryPoint.getUUID());

                // The double cast through the raw Collection is unchecked; element types are not
                // verified at runtime.
                Collection<AbstractPageletEntryPointViewContextObjectAssignmentPO<?>> viewContextAssignments = (Collection<AbstractPageletEntryPointViewContextObjectAssignmentPO<?>>)(Collection)pageletEntryPoint
                                .getPageletEntryPointViewContextObjectAssignmentPOs();
                createAndAddDependentWebObjects(webObject, viewContextAssignments.iterator(), parameters);

            }
            else
            {
                // Domain has to be not null.
                throw new RuntimeException("Failed to get a valid domain for " + parameters.get("DomainID"));
            }
        }
        else
        {
            // If domain parameters are missing, something is wrong.
            throw new RuntimeException("Missing domain parameter " + parameters);
        }

        return webObject;
    }

    /**
     * Returns "valid" or an error message. Every view context assignment dependent that carries a
     * view context ID is examined; the first one whose view context is missing decides the result.
     */
    public String validate(WebObject wo)
    {
        // Check if any associated view context assignment points to a view context that does not exist
        // at the target system.

        if (wo.getDependents() == null)
        {
            // With no dependents there is nothing to check.
            return "valid";
        }

        for (WebObject dependentWo : wo.getDependents())
        {
            // An unloadable dependent name throws AssertionError from getClazz, which aborts the
            // whole validation.
            Class<?> clazz = getClazz(dependentWo.getName());
            if (AbstractPageletEntryPointViewContextObjectAssignmentPO.class.isAssignableFrom(clazz))
            {
                // search for view context id value
                for (WebAttribute woAttribute : dependentWo.getAttributes())
                {
                    // Only the attribute whose name equals the view context ID attribute of the
                    // assignment type is checked.
                    if (woAttribute.getName().equals(AbstractPageletEntryPointViewContextObjectAssignmentPO.viewContextIDAttribute.getAttributeName()))
                    {
                        // check target view context
                        ViewContextMgr vcMgr = NamingMgr.getManager(ViewContextMgr.class);
                        ViewContext vc = vcMgr.getViewContext(woAttribute.getValue());
                        if (vc != null)
                        {
                            // break leaves only the attribute loop, so checking continues with the
                            // next dependent.
                            break;
                        }
                        // The error message takes the entry point id and domain from the outer web
                        // object's own attributes, not from the dependent.
                        Object pepID = getAttributeValue(wo, PageletEntryPointPO.idAttribute.getAttributeName());
                        Object domainID = getAttributeValue(wo, PageletEntryPointPO.domainIDAttribute.getAttributeName());
                        Domain domain = ((DomainMgr)NamingMgr.getManager(DomainMgr.class)).getDomainByUUID(domainID.toString());
                        return "The view context the pagelet entry point is assigned to does not exist at the target system: " + "PageletEntryPoint[id='" + pepID + "', domain='" + domain.getDomainName() + "']";
                    }
                }
            }
        }
        // Reached only when every examined view context ID resolved to an existing view context.
        return "valid";
    }

    private Object getAttributeValue(WebObject wo, String attributeName)
    {
        // Linear scan that returns the first attribute with a matching name, or null when none
        // matches.
        for (WebAttribute wa : wo.getAttributes())
        {
            if (wa.getName().equals(attributeName))
            {
                return wa.getValue();
            }
        }
        return null;
    }

    private Class<?> getClazz(String name)
    {
        try
        {
            // Dependent names are expected to be fully qualified class names loadable from this
            // class's loader.
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex)
        {
            Logger.error(this, "Cannot load web object class", ex);
            // Logged first so the cause is kept, since the AssertionError carries no message.
            throw new AssertionError();
        }        
    }

    /**
     * Stateless singleton mapper that turns an entry-point-to-entry-point assignment into its
     * "from" entry point.
     */
    private static enum PageletEntryPointAssignment2FromMapper implements Function<Assignment<PageletEntryPoint, PageletEntryPoint>, PageletEntryPoint>
    {
        INSTANCE;

        /** 
        * {@inheritDoc}
        */
        @Override
        public PageletEntryPoint apply(Assignment<PageletEntryPoint, PageletEntryPoint> assignment)
        {
            return assignment.getFrom();
        }

    }
}
