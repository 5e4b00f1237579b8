/*
 * Collects the assignments that link pagelet entry points to a context object under a given
 * relation and puts them in the dictionary as "Assignments". execute requires Domain,
 * ContextObjectRelation and ContextObject, and throws PipeletExecutionException if any of them is
 * missing. The entry point definition is optional. The assignment strategy is chosen by the
 * domain's site and the context object's runtime class. Its lookup strategy is then narrowed by
 * domain, target object and the relation's qualified name before the search runs. With a
 * definition given, the result becomes a filtered view that keeps only entry points of that
 * definition, and a null result becomes an empty set.
 */
package com.cyrinor.component.pmc.pipelet.pagelet.entrypoint;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignmentLookupStrategy;

import java.util.Collection;
import java.util.Collections;

/**
 * The GetPageletEntryPointAssignments pipelet gets the pagelet entry point
 * assignments of a given context object and context object relation,
 * optionally filtered by a pagelet entry point definition.
 */
public class GetPageletEntryPointAssignments extends Pipelet
{

    /**
     * The PageletEntryPoint.
     */
    public static final String DN_PAGELET_ENTRY_POINT = "PageletEntryPoint"; //$NON-NLS-1$

    /**
     * The ContextObject.
     */
    public static final String DN_CONTEXT_OBJECT = "ContextObject"; //$NON-NLS-1$

    /**
     * The ContextObjectRelation.
     */
    public static final String DN_CONTEXT_OBJECT_RELATION = "ContextObjectRelation"; //$NON-NLS-1$

    /**
     * The PageletEntryPointDefinition.
     */
    public static final String DN_PAGELET_ENTRY_POINT_DEFINITION = "PageletEntryPointDefinition"; //$NON-NLS-1$

    /**
     * The collection of the assignments.
     */
    public static final String DN_ASSIGNMENTS = "Assignments"; //$NON-NLS-1$

    /**
     * An {@link com.cyrinor.beehive.core.capi.domain.Domain}.
     */
    public static final String DN_DOMAIN = "Domain"; //$NON-NLS-1$


    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Domain is checked first, so when several inputs are missing, the error names Domain.
        final Domain domain = (Domain)dict.get(DN_DOMAIN);
        if (null == domain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        // Optional: when absent, no definition filter is applied and every assignment found is
        // returned.
        final ReferenceableElement pageletEntryPointDefinition = (ReferenceableElement)dict
                        .get(DN_PAGELET_ENTRY_POINT_DEFINITION);

        final ContextObjectRelation contextObjectRelation = (ContextObjectRelation)dict.get(DN_CONTEXT_OBJECT_RELATION);
        if (null == contextObjectRelation)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ContextObjectRelation' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        final PersistentObject contextObject = (PersistentObject)dict.get(DN_CONTEXT_OBJECT);
        if (null == contextObject)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ContextObject' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        final AssignmentStrategyProvider asp = (AssignmentStrategyProvider)NamingMgr
                        .getProvider(AssignmentStrategyProvider.class);

        // The strategy is keyed by the context object's concrete runtime class, not by any
        // declared type.
        final AssignmentStrategy assignmentStrategy = asp.getAssignmentStrategy(domain.getSite(),
                        PageletEntryPoint.class, contextObject.getClass());
        // This is an unchecked cast. A lookup strategy of another type fails here with
        // ClassCastException before any search runs.
        final PageletEntryPointAssignmentLookupStrategy<PersistentObject> als = (PageletEntryPointAssignmentLookupStrategy<PersistentObject>)assignmentStrategy
                        .getAssignmentLookupStrategy((PageletEntryPoint)null,
                                        contextObject);

        als.setSearchParameterDomain(domain);
        als.setSearchParameterTo(contextObject);
        // The relation's qualified name, not the entry point definition's, is the definition
        // parameter of the search. The optional definition is applied only afterwards, in memory.
        als.setSearchParameterDefinitionQualifiedName(contextObjectRelation.getQualifiedName());
        final Collection<? extends Assignment<PageletEntryPoint, PersistentObject>> assignments = als.getAssignments();

        // Filtering needs both a definition and a non-null result. A null result with a definition
        // given falls through to the empty set below.
        if ((pageletEntryPointDefinition != null) && (assignments != null))
        {
            // Collections2.filter returns a live view, so the predicate runs each time the
            // collection is iterated rather than once here.
            dict.put(DN_ASSIGNMENTS, Collections2.filter(assignments, PageletEntryPointDefinitionFilter
                            .valueOf(pageletEntryPointDefinition)));
        }
        else
        {
            if (assignments != null)
            {
                dict.put(DN_ASSIGNMENTS, assignments);
            }
            else
            {
                // Downstream nodes always find a collection under "Assignments", even when the
                // search returned null.
                dict.put(DN_ASSIGNMENTS, Collections.emptySet());
            }
        }

        return 1;
    }

    /**
     * Keeps an assignment only when its entry point's definition qualified name matches the one
     * captured from the given definition.
     */
    private static final class PageletEntryPointDefinitionFilter
                    implements
                    Predicate<Assignment<PageletEntryPoint, PersistentObject>>
    {

        private String qualifiedName;


        static Predicate<Assignment<PageletEntryPoint, PersistentObject>> valueOf(ReferenceableElement def)
        {
            final PageletEntryPointDefinitionFilter ret = new PageletEntryPointDefinitionFilter();
            // The qualified name is read once, when the filter is created, and later calls to
            // apply do not consult the definition again.
            ret.qualifiedName = def.getQualifiedName();
            return ret;
        }


        @Override
        public boolean apply(Assignment<PageletEntryPoint, PersistentObject> assignment)
        {
            // The call runs equals on the entry point's name against the captured one. Example:
            // the captured name "a.b" keeps an entry point whose definition name is "a.b" and
            // drops one named "a.c".
            return assignment.getFrom().getDefinitionQualifiedName().equals(
                            this.qualifiedName);
        }
    }
}
