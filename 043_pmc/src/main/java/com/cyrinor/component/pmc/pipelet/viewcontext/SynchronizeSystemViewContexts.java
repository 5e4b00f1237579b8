/*
 * Reconciles the system-managed view contexts stored for a repository domain with the
 * system-managed context object relations of a pagelet model. The model's relations are filtered
 * to the system-managed ones, and the stored view contexts of the domain are loaded with a
 * dialect-specific SQL where clause that orders them by definition qualified name with null names
 * last. The relations are then sorted by ReferenceableElementOrder, and both ordered collections
 * are handed to a SystemViewContextSynchronizer built from the injected locale and view context
 * managers.
 */
package com.cyrinor.component.pmc.pipelet.viewcontext;

import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.model.PageletModelPredicates;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;
import com.cyrinor.component.pmc.internal.synchronization.SystemElementSynchronizer;
import com.cyrinor.component.pmc.internal.synchronization.SystemViewContextSynchronizer;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPOFactory;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Synchronizes the system managed view contexts of a Domain with the system managed {@link ContextObjectRelation}
 * definitions of the pagelet model.
 */
public class SynchronizeSystemViewContexts<U extends ContentEntryPointDefinition> extends Pipelet
{
    /**
     * Key of the required domain whose view contexts are loaded and synchronized.
     */
    private static final String DN_REPOSITORY_DOMAIN = "RepositoryDomain";

    @Inject
    private LocaleMgr lMgr;

    @Inject
    private ViewContextMgr vcMgr;

    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        final Domain repositoryDomain = (Domain) dict.getRequired(DN_REPOSITORY_DOMAIN);
        final PageletModelRepository pageletModel = (PageletModelRepository) dict.getRequired("PageletModel");

        Collection<ContextObjectRelation<U>> definitions;
        definitions = pageletModel.getContextObjectRelations();
        // Collections2.filter returns a live filtered view over the model's collection, not a
        // copy; the sortedCopy call below materializes it.
        definitions = Collections2.filter(definitions, PageletModelPredicates.INSTANCE.getSystemManagedPredicate());

        final ViewContextPOFactory vcFactory = (ViewContextPOFactory) NamingMgr.getInstance().lookupFactory(ViewContextPO.class);

        String query;

        // The dialect name is upper-cased so that, for example, "oracle" and "Oracle" both select
        // the first case.
        switch (JDBCUtils.getSqlDialect().toUpperCase()) {
            case "ORACLE":
                // NLSSORT with NLS_SORT=binary makes Oracle compare names by their binary values
                // rather than by a linguistic sort, and NULLS LAST puts rows without a definition
                // name at the end.
                query = "DOMAINID =? AND SYSTEMMANAGEDFLAG=1" + " ORDER BY NLSSORT(DEFINITIONQUALIFIEDNAME, 'NLS_SORT=binary') NULLS LAST";
                break;
            case "MICROSOFT":
                // This dialect has no NULLS LAST clause, so the CASE expression gives null names
                // the key 1 and others 0, sorting nulls after all named rows before ordering by
                // the name itself.
                query = "DOMAINID =? AND SYSTEMMANAGEDFLAG=1"
                        + " ORDER BY CASE WHEN DEFINITIONQUALIFIEDNAME IS NULL THEN 1 ELSE 0 END, "
                        + "DEFINITIONQUALIFIEDNAME ";
                break;
            // Any other dialect stops the pipelet with an IllegalStateException before a query is
            // run.
            default:
                throw new IllegalStateException("No valid database dialect '" + JDBCUtils.getSqlDialect() + "'");
        }

        // The single placeholder is bound to the repository domain's UUID, limiting the result to
        // that domain.
        final Collection<ViewContext> instances = vcFactory.getObjectsBySQLWhere(query, new Object[] { repositoryDomain.getUUID() });

        // A new synchronizer is built for each execution, so no state is carried over between
        // pipeline runs.
        final SystemViewContextSynchronizer<U> svcSynchronizer = new SystemViewContextSynchronizer<>(lMgr, vcMgr);

        svcSynchronizer.synchronize(repositoryDomain, SystemElementSynchronizer.ReferenceableElementOrder.INSTANCE.sortedCopy(definitions), instances, pageletModel);

        return PIPELET_NEXT;
    }

}
