/*
 * Turns a view context persistent object into a web object and attaches dependent web objects in a
 * fixed order: its configuration parameters, then the pagelet entry point assignments found
 * through the site's assignment strategy, then those same assignments mapped through
 * ViewContextPO's mapper. The domain that picks the strategy and limits the assignment search
 * comes from the "DomainID" request parameter, or else from the view context's own domain.
 */
package com.cyrinor.component.pmc.internal.viewcontext;

import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.ExtensibleObjectWOProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletEntryPointAssignmentLookupStrategy;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignment;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

import java.util.Collection;
import java.util.Map;

/**
 * 
 * Provider to create a web object from a persistent object. Creates and returns
 * all the web objects for the view-context, its configuration parameters, and
 * its assigned pagelet{@link PageletEntryPoint}s.
 * 
 * 
 * 
 */
public class ViewContextWOProvider extends ExtensibleObjectWOProvider
{

    @Override
    public WebObject create(final Object orm, final Map<String, Object> parameters)
    {
        // A null object yields no web object rather than an exception.
        if (orm == null)
        {
            return null;
        }

        final ViewContextPO viewContext = (ViewContextPO)orm;
        final Domain viewContextDomain = viewContext.getDomain();
        Domain domain = getDomain(parameters);
        // The request domain wins, so with a valid "DomainID" the strategy and search use that
        // domain, not the one that owns the view context.
        domain = (domain != null) ? domain : viewContextDomain;

        Logger.debug(this, "Creating webobject from {}.", viewContext);

        final WebObject wo = createExtensibleWebObject(viewContext, parameters);

        createAndAddDependentWebObjects(wo, viewContext.createConfigurationParametersIterator(), parameters);

        final AssignmentStrategyProvider asp = (AssignmentStrategyProvider)NamingMgr.getProvider(AssignmentStrategyProvider.class);
        // The strategy is chosen per site of the chosen domain, for the pair of pagelet entry
        // point and view context.
        final AssignmentStrategy as = asp.getAssignmentStrategy(domain.getSite(), PageletEntryPoint.class,
                        ViewContext.class);

        // The lookup strategy comes back untyped, so it is cast to the generic type whose
        // getAssignments result is used below; the entry point argument is null and only the view
        // context is given.
        @SuppressWarnings({ "unchecked", "rawtypes" })
        final AbstractPageletEntryPointAssignmentLookupStrategy<ViewContext, ContentEntryPointDefinitionInclusion<ContentEntryPointDefinition>, PageletEntryPointAssignment<ViewContext, ContentEntryPointDefinitionInclusion<ContentEntryPointDefinition>>> als = (AbstractPageletEntryPointAssignmentLookupStrategy)as.getAssignmentLookupStrategy((PageletEntryPoint)null,
                        viewContext);

        // Must be set before getAssignments so that the search covers the chosen domain.
        als.setSearchParameterDomain(domain);

        final Collection<PageletEntryPointAssignment<ViewContext, ContentEntryPointDefinitionInclusion<ContentEntryPointDefinition>>> assignments = als.getAssignments();
        createAndAddDependentWebObjects(wo, assignments.iterator(), parameters);

        // A lazy view over the same assignment collection; each element is mapped only when the
        // iterator reaches it.
        final Collection<?> fallbacks = Collections2.transform(assignments, ViewContextPO.PepAssignment2PepMapper.INSTANCE);
        createAndAddDependentWebObjects(wo, fallbacks.iterator(), parameters);

        Logger.debug(this, "Successfully created WebObject[{}] from {}.", wo.getName(), viewContext);
        return wo;
    }

    /**
     * Getter for the domain from the request parameters
     * 
     * @param parameters
     * @return domain for the given request parameters, <b>null</b> otherwise
     */
    private Domain getDomain(final Map<String, Object> parameters)
    {
        Domain domain = null;

        // Returns null when the map is null, empty or has no "DomainID" entry, which makes the
        // caller fall back to the view context's domain.
        if ((parameters != null) && !parameters.isEmpty() && (parameters.get("DomainID") != null))
        {
            final DomainMgr domainMgr = (DomainMgr)NamingMgr.getManager(DomainMgr.class);
            return domainMgr.getDomainByUUID((String)parameters.get("DomainID"));
        }

        return domain;
    }
}
