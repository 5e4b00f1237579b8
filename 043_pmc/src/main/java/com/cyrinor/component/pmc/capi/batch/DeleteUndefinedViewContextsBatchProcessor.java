/*
 * For a view-context definition qualified name, this code adds missing fallback entry points to
 * each view context whose definition still has a context object relation in the pagelet model, or
 * removes every such view context once that relation is gone. execute(Object) casts its argument
 * to a String and delegates to execute(String). Any exception is logged, and the transaction
 * opened so far is rolled back. The transaction is kept in a field across execute calls and is
 * committed only by finish(), so several names can be processed before one commit.
 */
package com.cyrinor.component.pmc.capi.batch;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPOFactory;
import com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentPO;
import com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentPOFactory;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Removes view contexts that are not defined anymore.
 * 
 */
public class DeleteUndefinedViewContextsBatchProcessor extends AbstractBatchProcessor
{

    private Domain repositoryDomain;
    /**
     * Stays null until the first create or remove step opens it; the rollback in execute(Object)
     * and the commit in finish() both act on this shared value.
     */
    private Transaction txn;

    @Inject
    private ViewContextPOFactory factory;
    @Inject
    private PageletEntryPointViewContextAssignmentPOFactory pepvcFactory;
    @Inject
    private PageletEntryPointMgr pepMgr;

    private PageletModelRepository pageletModel;


    /**
     * Creates a batch processor ready to run. Initiate {@link #execute(Object)} to run it.
     */
    public DeleteUndefinedViewContextsBatchProcessor(PageletModelRepository pageletModel, Domain domain)
    {
        this.repositoryDomain = domain;
        this.pageletModel = pageletModel;
    }

    public void execute(Object object)
    {
        try
        {
            execute(cast(String.class, object));
        }
        catch(Exception e)
        {
            Logger.error(this, "Error when executing view context deletion steps.", e);
            // The transaction is still null when the failure happens before any create or remove
            // step, for example a rejected null name.
            if(txn != null)
                txn.rollback();
        }
    }

    private void execute(String qualifiedName)
    {
        // A null name throws IllegalArgumentException, which execute(Object) catches and logs like
        // any other failure.
        Preconditions.checkArgument(qualifiedName != null);

        ContextObjectRelation<ContentEntryPointDefinition> cor = null;

        cor = pageletModel.getContextObjectRelation(qualifiedName);

        // A relation still found for the name means the definition exists, so its view contexts
        // are kept and only completed; null means the definition is undefined.
        if(cor != null)
        {
            // create missing fallback entry points
            for(final ViewContextPO vc : factory.getObjectsByDefinitionQualifiedName(qualifiedName, repositoryDomain))
            {
                // Each view context gets its own fallback comparison against the same relation.
                synchronizeFallbacks(vc, cor);
            }
        }
        else
        {
            // remove the whole view context
            txn = beginORMTransaction(txn);

            // The transaction is opened before the loop, so every removal below joins it.
            for(final ViewContextPO vc : factory.getObjectsByDefinitionQualifiedName(qualifiedName, repositoryDomain))
            {
                vc.remove();
            }
        }
    }


    /**
     * Compares the relation's inclusions with the view context's existing fallback assignments by
     * qualified name. Inclusions already assigned are skipped, and assignments the relation no
     * longer lists are left in place.
     */
    private void synchronizeFallbacks(ViewContextPO vc,
                    ContextObjectRelation<ContentEntryPointDefinition> cor)
    {
        // fetch viewContext inclusions defined by the viewcontext
        Set<String> cepdiQnames = getContentEntryPointDefinitionInclusionsByViewContext(vc);

        for(ContentEntryPointDefinitionInclusion<?> cepdi : cor.getContentEntryPointDefinitionInclusions())
        {
            String qName = cepdi.getContentEntryPointDefinition().getReferencedName();

            // An inclusion counts as missing only when no fallback assignment of this view context
            // carries its qualified name.
            if(!cepdiQnames.contains(cepdi.getQualifiedName()))
            {
                // create pointcut...
                ContentEntryPointDefinition cepd = getContextEntryPointDefinition(vc.isPage(), qName);
                // Opened only when something is actually created, so fully synchronized view
                // contexts start no transaction.
                txn = beginORMTransaction(txn);
                // The new entry point's name is the view context id, a slash and the inclusion
                // name, e.g. "vc1/header".
                PageletEntryPoint pep = pepMgr.createPageletEntryPoint(repositoryDomain, cepd.getQualifiedName(),
                                vc.getId() + "/" + cepdi.getName());

                // Records the new entry point as this view context's fallback for the inclusion,
                // which makes the next comparison skip it.
                pepvcFactory.create(repositoryDomain, cepdi.getQualifiedName(), (PageletEntryPointPO)pep, vc);
            }
        }
    }

    /**
     * Page view contexts resolve the name as a page entry point definition; all others resolve it
     * as a component entry point definition.
     */
    private ContentEntryPointDefinition getContextEntryPointDefinition(boolean page, String qName)
    {
        if(page)
        {
            return pageletModel.getPageEntryPointDefinition(qName);
        }
        return pageletModel.getComponentEntryPointDefinition(qName);
    }

    private Set<String> getContentEntryPointDefinitionInclusionsByViewContext(ViewContextPO vc)
    {
        // Set with existing fallbacks
        final HashSet<String> ret = new HashSet<String>();
        for(PageletEntryPointViewContextAssignmentPO assignment : vc.getFallbackPageletEntryPointAssignmentPOs())
        {
            // Non-fallback assignments are not read, so they never stop a fallback from being
            // created.
            ret.add(assignment.getDefinitionQualifiedName()); // only fallbacks
        }
        return ret;
    }

    public void finish()
    {
        // Commits everything the execute calls have done since the transaction was opened.
        commitORMTransaction(txn);
    }
}
