/*
 * Reconciles the system-managed entry point definitions of a pagelet model with the stored entry
 * point instances of one repository domain. execute collects the component and page entry point
 * definitions that pass the model's system-managed predicate and sorts them with the
 * synchronizer's element order. It then loads the domain's non-dynamic stored entry points,
 * ordered by qualified definition name with nulls last. Both collections go to a synchronizer
 * obtained from the injector.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.LifeCycleDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelPredicates;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOFactory;
import com.cyrinor.component.pmc.internal.synchronization.SystemElementSynchronizer;
import com.cyrinor.component.pmc.internal.synchronization.SystemPageletEntryPointSynchronizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Pipelet which triggers the synchronization of system {@link ContentEntryPointDefinition}s.
 * 
 *
 */
public class SynchronizeSystemEntryPoints extends Pipelet
{
    private static final String DN_REPOSITORY_DOMAIN = "RepositoryDomain";
    
    /**
     * The injector is kept so the synchronizer can be built with its own injected dependencies
     * when execute runs.
     */
    @Inject
    private Injector injector;
    
    @Inject
    private PageletEntryPointPOFactory factory;

    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Domain repositoryDomain = (Domain)dict.getRequired(DN_REPOSITORY_DOMAIN);   
        PageletModelRepository pageletModel = (PageletModelRepository) dict.getRequired("PageletModel");
        
        /**
         * Get and sort system managed entry point definitions
         */
        List<ContentEntryPointDefinition> definitions = new ArrayList<>();
        // One predicate filters both kinds of definition. Collections2.filter returns filtered
        // views, and addAll copies their elements into the list.
        Predicate<? super LifeCycleDefinition> predicate = PageletModelPredicates.INSTANCE.getSystemManagedPredicate();
        definitions.addAll(Collections2.filter(pageletModel.getComponentEntryPointDefinitions(), predicate));
        definitions.addAll(Collections2.filter(pageletModel.getPageEntryPointDefinitions(), predicate));
        // The sort works because the list is a new ArrayList; a filtered Collection view is not a
        // List and cannot be sorted.
        Collections.sort(definitions, SystemElementSynchronizer.ReferenceableElementOrder.INSTANCE);

        String query;

        // The dialect name is upper-cased so that any letter case selects a branch. Both branches
        // filter by DOMAINID, bound to the repository domain, and DYNAMICFLAG 0; they differ only
        // in how they place null names last.
        switch (JDBCUtils.getSqlDialect().toUpperCase())
        {
            case "ORACLE":
                // NLSSORT with a binary sort compares raw values, so the order does not follow the
                // session's linguistic settings.
                query = "DOMAINID = ? AND DYNAMICFLAG = 0 ORDER BY NLSSORT(DEFINITIONQUALIFIEDNAME, 'NLS_SORT=binary') NULLS LAST";
                break;
            case "MICROSOFT":
                // This dialect has no NULLS LAST, so the CASE term sorts null names after all the
                // others.
                query = "DOMAINID = ? AND DYNAMICFLAG = 0 ORDER BY CASE WHEN DEFINITIONQUALIFIEDNAME IS NULL THEN 1 ELSE 0 END, DEFINITIONQUALIFIEDNAME ";
                break;
            default:
                // Any other dialect stops the synchronization before any rows are read.
                throw new IllegalStateException("No valid database dialect '" + JDBCUtils.getSqlDialect() + "'");
        }
        
        Collection<PageletEntryPoint> instances = factory.getObjectsBySQLWhere(query, new Object[]{repositoryDomain.getDomainID()});

        SystemPageletEntryPointSynchronizer spepSynchronizer = injector.getInstance(SystemPageletEntryPointSynchronizer.class);
        spepSynchronizer.synchronize(repositoryDomain, definitions, instances, pageletModel);
        
        return PIPELET_NEXT;
    }
}
