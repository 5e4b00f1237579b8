/*
 * Removes pagelet entry points that are tied to assignment IDs no longer resolving to a visible
 * entry point definition. For each ID from the dictionary's iterator, execute looks for a page
 * definition inclusion, then a component one. If neither exists, or the repository filter hides
 * the one found, the ID counts as orphaned. For every class the assignment strategy provider lists
 * for PageletEntryPoint in the current application, it passes the matching strategy to
 * determineAndDeletePEPA. That method searches assignments by the ID as qualified name within the
 * repository domain and removes the entry point on the from-side of each hit. init must run first,
 * because it supplies the provider.
 */
package com.cyrinor.component.pmc.pipelet.pagelet.entrypoint;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignmentLookupStrategy;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;

import java.util.Iterator;

/**
 * The DetermineAndDeleteOrphanedPEPAs pipelet deletes the pagelet entry point
 * assignments from the database if they belong to an orphaned PageletModel.
 * 
 */
public class DetermineAndDeleteOrphanedPEPAs extends Pipelet
{
    /**
     * PageletEntryPointAssignment IDs.
     */
    public static final String DN_PAGELET_ENTRY_POINT_ASSIGNMENT_IDS = "ContextObjectRelationExtensionIDs"; //$NON-NLS-1$

    /**
     * The repository domain.
     */
    public static final String DN_REPOSITORY_DOMAIN = "RepositoryDomain"; //$NON-NLS-1$

    /**
     * The site.
     */
    public static final String DN_SITE = "Site"; //$NON-NLS-1$

    /**
     * Set only in init. execute dereferences it, so execute needs init to have run on this
     * instance.
     */
    private AssignmentStrategyProvider provider;

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The application comes from the current app context, not from the dictionary, and is the
        // key for both provider calls below.
        final Application ca = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application"); //$NON-NLS-1$
        PageletModelRepository filter = null;
        filter = (PageletModelRepository)dict.getRequired("PageletModelRepository"); //$NON-NLS-1$
        final Domain repositoryDomain = (Domain)dict.getRequired(DN_REPOSITORY_DOMAIN);
        // The iterator is consumed by the loop below, so it is exhausted once this pipelet
        // returns.
        final Iterator<String> pageletEntryPointAssignmentIDs = (Iterator<String>)dict
                        .getRequired(DN_PAGELET_ENTRY_POINT_ASSIGNMENT_IDS);

        while (pageletEntryPointAssignmentIDs.hasNext())
        {
            final String id = pageletEntryPointAssignmentIDs.next();

            ContentEntryPointDefinitionInclusion<? extends ContentEntryPointDefinition> inclusion = null;
            
            // Page definitions are checked first. The component lookup runs only when no page
            // inclusion exists for this ID.
            inclusion = PageletLoader.INSTANCE.getPageEntryPointDefinitionInclusion(id);

            if (inclusion == null)
            {
                inclusion = PageletLoader.INSTANCE.getComponentEntryPointDefinitionInclusion(id);
            }

            // An inclusion that exists but is not visible to the repository filter is handled
            // exactly like one that does not exist.
            if (inclusion == null || !filter.isVisible(inclusion))
            {
                for (final Class<?> c : this.provider.getClassesByFrom(ca, PageletEntryPoint.class))
                {
                    final AssignmentStrategy as = this.provider.getAssignmentStrategy(ca, PageletEntryPoint.class, c);
                    determineAndDeletePEPA(id, as, repositoryDomain);
                }
            }
        }

        // The result is 1 whether zero or many entry points were removed.
        return 1;
    }


    private void determineAndDeletePEPA(String id, AssignmentStrategy as, Domain domain)
    {
        // No concrete from or to object is given. The search is narrowed afterwards through the
        // setters on the lookup strategy.
        final AssignmentLookupStrategy<PageletEntryPoint, Object> als = as.getAssignmentLookupStrategy((PageletEntryPoint)null,
                        null);

        // Lookup strategies of any other type are skipped without logging, and nothing is removed
        // for them.
        if (als instanceof PageletEntryPointAssignmentLookupStrategy<?>)
        {
            final PageletEntryPointAssignmentLookupStrategy<Object> pepals = PageletEntryPointAssignmentLookupStrategy.class
                            .cast(als);
            // The assignment ID is used directly as the definition qualified name to search for.
            pepals.setSearchParameterDefinitionQualifiedName(id);
            pepals.setSearchParameterDomain(domain);
            for (final Assignment<PageletEntryPoint, Object> assignment : pepals.getAssignments())
            {

                ((PageletEntryPointMgr)NamingMgr.getManager(PageletEntryPointMgr.class)).removePageletEntryPoint(
                                assignment.getFrom());
            }
        }
    }


    @Override
    public void init() throws PipelineInitializationException
    {
        // The provider is fetched once per pipelet instance and reused by every execute call.
        this.provider = (AssignmentStrategyProvider)NamingMgr.getProvider(AssignmentStrategyProvider.class);
    }
}
